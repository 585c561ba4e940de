/*
 * Receives the outcome of a permission request made through PayPermissionUtils, keeping only the
 * handler and the JS callback, with no request data. The constructor, onDenied and onGranted each
 * hand this object to JniLib1722581082.cV with their own int.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.utils.PayPermissionUtils;

// Permission result callback for JsHandler14
class JsHandler14Permission implements PayPermissionUtils.IRequestPermissionResult {
    SBAWVJBResponseCallback callback;
    JsHandler14 handler;

    JsHandler14Permission(JsHandler14 handler, SBAWVJBResponseCallback callback) {
        JniLib1722581082.cV(this, handler, callback, 931);
    }

    @Override
    public void onDenied() {
        JniLib1722581082.cV(this, 929);
    }

    @Override
    public void onGranted() {
        JniLib1722581082.cV(this, 930);
    }
}
