/*
 * Receives the outcome of a permission request made through PayPermissionUtils, keeping the
 * handler, the request data and the JS callback together until the answer arrives. The
 * constructor, onDenied and onGranted each hand this object to JniLib1722581082.cV with their own
 * int.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.utils.PayPermissionUtils;

// Permission result callback for JsHandler13
class JsHandler13Permission implements PayPermissionUtils.IRequestPermissionResult {
    String data;
    SBAWVJBResponseCallback callback;
    JsHandler13 handler;

    JsHandler13Permission(JsHandler13 handler, String data, SBAWVJBResponseCallback callback) {
        JniLib1722581082.cV(this, handler, data, callback, 926);
    }

    @Override
    public void onDenied() {
        JniLib1722581082.cV(this, 924);
    }

    @Override
    public void onGranted() {
        JniLib1722581082.cV(this, 925);
    }
}
