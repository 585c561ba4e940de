/*
 * A response callback tied to a MessageHandler; its constructor and callback both pass this object
 * and their argument to JniLib1722581082.cV.
 */
package com.fenrevex.sdk;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;

class MessageHandlerCallback5 implements SBAWVJBResponseCallback {
    MessageHandler handler;

    MessageHandlerCallback5(MessageHandler handler) {
        JniLib1722581082.cV(this, handler, 917);
    }

    @Override
    public void callback(String data) {
        JniLib1722581082.cV(this, data, 916);
    }
}
