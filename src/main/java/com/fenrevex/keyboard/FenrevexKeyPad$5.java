/*
 * Click listener that initKeypadSpecial creates anew for each of the 32 symbol buttons; the
 * constructor and onClick each only call JniLib1722581082.cV with their arguments and an integer
 * constant.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$5 implements View.OnClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$5(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 767);
    }

    @Override
    public void onClick(View v) {
        JniLib1722581082.cV(this, v, 766);
    }
}
