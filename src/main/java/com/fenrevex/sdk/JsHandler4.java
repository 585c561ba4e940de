/*
 * A bridge handler whose constructor and handle method both pass this instance and their arguments
 * to JniLib1722581082.cV, each with a different int, so no Java logic runs here.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBHandler;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class JsHandler4 implements SBAWVJBHandler {
    SBAAndroidJavaScript javaScript;

    JsHandler4(SBAAndroidJavaScript javaScript) {
        JniLib1722581082.cV(this, javaScript, 955);
    }

    @Override
    public void handle(String data, final SBAWVJBResponseCallback jsCallback) {
        JniLib1722581082.cV(this, data, jsCallback, 954);
    }
}
