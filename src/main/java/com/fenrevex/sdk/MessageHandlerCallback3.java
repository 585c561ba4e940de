/*
 * A response callback tied to a MessageHandler whose callback discards its data; only the
 * constructor calls JniLib1722581082.cV.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class MessageHandlerCallback3 implements SBAWVJBResponseCallback {
    MessageHandler handler;

    MessageHandlerCallback3(MessageHandler handler) {
        JniLib1722581082.cV(this, handler, 913);
    }

    @Override
    public void callback(String data) {
    }
}
