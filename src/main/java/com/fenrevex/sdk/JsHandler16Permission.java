/*
 * Receives the outcome of a permission request made through PayPermissionUtils, keeping only the
 * handler and the JS callback, with no request data. The constructor, onDenied and onGranted each
 * hand this object to JniLib1722581082.cV with their own int.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.utils.PayPermissionUtils;

// Permission result callback for JsHandler16
class JsHandler16Permission implements PayPermissionUtils.IRequestPermissionResult {
    SBAWVJBResponseCallback callback;
    JsHandler16 handler;

    JsHandler16Permission(JsHandler16 handler, SBAWVJBResponseCallback callback) {
        JniLib1722581082.cV(this, handler, callback, 941);
    }

    @Override
    public void onDenied() {
        JniLib1722581082.cV(this, 939);
    }

    @Override
    public void onGranted() {
        JniLib1722581082.cV(this, 940);
    }
}
