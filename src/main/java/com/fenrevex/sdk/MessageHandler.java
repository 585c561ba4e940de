/*
 * An Android Handler bound to the given Looper, so handleMessage runs on that Looper's thread;
 * every Message is passed to JniLib1722581082.cV.
 */
package com.fenrevex.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fort.andJni.JniLib1722581082;

class MessageHandler extends Handler {
    final SBAAndroidJavaScript javaScript;

    MessageHandler(SBAAndroidJavaScript javaScript, Looper looper) {
        super(looper);
        this.javaScript = javaScript;
    }

    @Override
    public void handleMessage(Message msg) {
        JniLib1722581082.cV(this, msg, 950);
    }
}
