/*
 * Handles clicks on the symbol keyboard's function keys, vibrating before the id is read. It then
 * switches to the digit or letter layout via setStyle, which inflates a new layout, dismisses with
 * Dismiss_Type_Next, or removes the last input character; other ids only vibrate.
 */
package com.fenrevex.keyboard;

import android.view.View;

import com.fenrevex.sdk.R;

class FenrevexKeyPad$7 implements View.OnClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$7(FenrevexKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    public void onClick(View v) {
        keyPad.vibrator();
        int id = v.getId();
        if(id == R.id.btn_special_to_123){
            keyPad.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123);
        }else if(id == R.id.btn_special_to_abc){
            keyPad.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_Char);
        }else if(id == R.id.btn_special_next){
            keyPad.dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Next);
        }else if(id == R.id.ibtn_special_del){
            keyPad.removeInputTail();
        }
    }
}
