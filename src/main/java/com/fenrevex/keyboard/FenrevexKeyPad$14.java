/*
 * Touch listener that loadLayout_abc sets on keypad_container; the constructor and onTouch each
 * only call JniLib1722581082, and onTouch returns that call's boolean as its consumed flag.
 */
package com.fenrevex.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$14 implements View.OnTouchListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$14(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 742);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return JniLib1722581082.cZ(this, v, event, 741);
    }
}
