/*
 * Listens to FenrevexKeyPad events for a script object, keeping a plugin header JSON and a caller
 * script object alongside it. inputChar receives each typed character with the current input
 * length. dismiss receives how the pad closed, the entered value, its length, an id, a timestamp,
 * two flags and an error message. Both forward everything unchanged to JniLib1722581082.cV.
 */
package com.fenrevex.sdk;

import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.FenrevexKeyPad;

class KeyPadListener implements FenrevexKeyPad.FenrevexKeyPadListener {
    SBAAndroidJavaScript javaScript;
    SBAAndroidJavaScript callerJavaScript;
    JSONObject pluginHead;

    KeyPadListener(SBAAndroidJavaScript javaScript, JSONObject pluginHeader, SBAAndroidJavaScript callerJavaScript) {
        JniLib1722581082.cV(this, javaScript, pluginHeader, callerJavaScript, 949);
    }

    @Override
    public void inputChar(String character, int length) {
        JniLib1722581082.cV(this, character, length, 948);
    }

    @Override
    public void dismiss(FenrevexKeyPad.DismissType dismissType, String inputValue, int length, String dId,
                        String timeStamp, boolean equalsLast, boolean simplePsw, final String errorMsg) {
        JniLib1722581082.cV(this, dismissType, inputValue, length, dId, timeStamp, equalsLast, simplePsw, errorMsg, 947);
    }
}
