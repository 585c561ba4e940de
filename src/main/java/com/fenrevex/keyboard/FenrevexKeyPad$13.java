/*
 * Global-layout listener that loadLayout_abc registers on the keypad_container of each newly
 * inflated layout; the constructor and onGlobalLayout each only call JniLib1722581082.cV with
 * their arguments and an integer constant.
 */
package com.fenrevex.keyboard;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$13 implements ViewTreeObserver.OnGlobalLayoutListener {
    FenrevexKeyPad keyPad;
    LinearLayout linear;

    FenrevexKeyPad$13(FenrevexKeyPad keyPad, LinearLayout linear) {
        JniLib1722581082.cV(this, keyPad, linear, 740);
    }

    @Override
    public void onGlobalLayout() {
        JniLib1722581082.cV(this, 739);
    }
}
