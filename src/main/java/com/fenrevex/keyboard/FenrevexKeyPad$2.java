/*
 * Long-click listener that initKeypad123 sets on numpad_del_btn; the constructor and onLongClick
 * each only call JniLib1722581082, and onLongClick returns that call's boolean.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$2 implements View.OnLongClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$2(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 761);
    }

    @Override
    public boolean onLongClick(View v) {
        return JniLib1722581082.cZ(this, v, 760);
    }
}
