/*
 * Click listener that loadLayout_123 attaches to ibtn_shutdown; the constructor and onClick each
 * only call JniLib1722581082.cV with their arguments and an integer constant.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$17 implements View.OnClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$17(FenrevexKeyPad keyPad) {
        JniLib1722581082.cV(this, keyPad, 748);
    }

    @Override
    public void onClick(View v) {
        JniLib1722581082.cV(this, v, 747);
    }
}
