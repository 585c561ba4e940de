/*
 * A response callback whose callback method ignores its data; only the constructor does any work,
 * passing this object and the script object to JniLib1722581082.cV.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class EmptyResponseCallback implements SBAWVJBResponseCallback {
    SBAAndroidJavaScript javaScript;

    EmptyResponseCallback(SBAAndroidJavaScript javaScript) {
        JniLib1722581082.cV(this, javaScript, 951);
    }

    @Override
    public void callback(String data) {
    }
}
