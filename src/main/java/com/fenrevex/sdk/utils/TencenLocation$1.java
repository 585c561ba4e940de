/*
 * TencentLocationListener tied to a TencenLocation and an SBAWVJBResponseCallback. Location
 * changes, with their error code and reason, and status updates are each passed to
 * JniLib1722581082.cV together with this listener.
 */
package com.fenrevex.sdk.utils;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;

class TencenLocation$1 implements TencentLocationListener {
    TencenLocation this$0;
    /**
     * The constructor passes this callback to cV rather than assigning it in Java.
     */
    SBAWVJBResponseCallback val$callback;

    TencenLocation$1(final TencenLocation outer, final SBAWVJBResponseCallback callback) {
        JniLib1722581082.cV(this, outer, callback, 1169);
    }

    @Override
    public void onLocationChanged(final TencentLocation tencentLocation, final int error, final String reason) {
        JniLib1722581082.cV(this, tencentLocation, error, reason, 1167);
    }

    @Override
    public void onStatusUpdate(final String name, final int status, final String desc) {
        JniLib1722581082.cV(this, name, status, desc, 1168);
    }
}
