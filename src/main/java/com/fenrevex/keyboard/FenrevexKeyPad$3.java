/*
 * Click listener that initKeypadABC creates anew for each of the 26 letter buttons; the
 * constructor and onClick each only call JniLib1722581082.cV with their arguments and an integer
 * constant.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$3 implements View.OnClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$3(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 763);
    }

    @Override
    public void onClick(View v) {
        JniLib1722581082.cV(this, v, 762);
    }
}
