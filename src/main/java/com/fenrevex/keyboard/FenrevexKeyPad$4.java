/*
 * Long-click listener that initKeypadABC sets on ibtn_char_del; the constructor and onLongClick
 * each only call JniLib1722581082, and onLongClick returns that call's boolean.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$4 implements View.OnLongClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$4(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 765);
    }

    @Override
    public boolean onLongClick(View v) {
        return JniLib1722581082.cZ(this, v, 764);
    }
}
