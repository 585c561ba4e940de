/*
 * Global-layout listener that loadLayout_123 registers on the keypad_container of each newly
 * inflated layout; the constructor and onGlobalLayout each only call JniLib1722581082.cV with
 * their arguments and an integer constant.
 */
package com.fenrevex.keyboard;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$15 implements ViewTreeObserver.OnGlobalLayoutListener {
    FenrevexKeyPad keyPad;
    LinearLayout linear;

    FenrevexKeyPad$15(FenrevexKeyPad keyPad, LinearLayout linear) {
        JniLib1722581082.cV(this, keyPad, linear, 744);
    }

    @Override
    public void onGlobalLayout() {
        JniLib1722581082.cV(this, 743);
    }
}
