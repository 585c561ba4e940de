/*
 * Long-click listener that initKeypadSpecial sets on ibtn_special_del; the constructor and
 * onLongClick each only call JniLib1722581082, and onLongClick returns that call's boolean.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$6 implements View.OnLongClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$6(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 769);
    }

    @Override
    public boolean onLongClick(View v) {
        return JniLib1722581082.cZ(this, v, 768);
    }
}
