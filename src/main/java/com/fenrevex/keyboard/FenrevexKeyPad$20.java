/*
 * Click listener that holds the key pad; onClick only calls JniLib1722581082.cV with the clicked
 * view and an integer constant.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fort.andJni.JniLib1722581082;

class FenrevexKeyPad$20 implements View.OnClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$20(FenrevexKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    public void onClick(View v) {
        JniLib1722581082.cV(this, v, 753);
    }
}
