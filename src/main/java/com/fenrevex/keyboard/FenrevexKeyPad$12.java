/*
 * Touch listener that loadLayout_special sets on keypad_container; the constructor and onTouch
 * each only call JniLib1722581082, and onTouch returns that call's boolean as its consumed flag.
 */
package com.fenrevex.keyboard;

import android.view.MotionEvent;
import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$12 implements View.OnTouchListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$12(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 738);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return JniLib1722581082.cZ(this, v, event, 737);
    }
}
