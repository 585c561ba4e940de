/*
 * Receives Tencent location callbacks on behalf of a JS response callback. onLocationChanged gets
 * the location with an error code and reason, and onStatusUpdate gets a name, a status code and a
 * description. Each forwards its arguments with this object to JniLib1722581082.cV.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

class LocationListener implements TencentLocationListener {
    SBAWVJBResponseCallback callback;
    SBAAndroidJavaScript javaScript;

    LocationListener(SBAAndroidJavaScript javaScript, SBAWVJBResponseCallback callback) {
        JniLib1722581082.cV(this, javaScript, callback, 946);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        JniLib1722581082.cV(this, location, error, reason, 944);
    }

    @Override
    public void onStatusUpdate(String name, int status, String desc) {
        JniLib1722581082.cV(this, name, status, desc, 945);
    }
}
