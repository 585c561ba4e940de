/*
 * Handles clicks on the letter keyboard's function keys. Each click vibrates first, then the view
 * id picks one action on the shared key pad: switch layout through setStyle, dismiss with
 * Dismiss_Type_Next, delete the last character, or toggle the case. Ids that match no branch,
 * including the space key, only vibrate.
 */
package com.fenrevex.keyboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.fenrevex.sdk.R;

class FenrevexKeyPad$10 implements View.OnClickListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$10(FenrevexKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    public void onClick(View v) {
        final int id = v.getId();
        keyPad.vibrator();
        if(id == R.id.char_space){
            // 空格键不产生输入
        }else if(id == R.id.btn_char_to_123){
            keyPad.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_123);
        }else if(id == R.id.btn_char_to_special){
            keyPad.setStyle(FenrevexKeyPad.KeyPadStyle.KeyPadStyle_Special);
        }else if(id == R.id.btn_char_next){
            keyPad.dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Next);
        }else if(id == R.id.ibtn_char_upper_lower){
            // The branch is chosen by isUpperCaseState as it was before the click, every label in
            // array26Chars is rewritten, and only then is the flag flipped, so labels and flag
            // stay in step. Example: with the flag false, "a" becomes "A", the icon shows the
            // upper-case lock, and the flag becomes true.
            if(keyPad.isUpperCaseState){ //点击之前：大写状态
                ((ImageButton)v).setImageResource(R.drawable.keypad_icon_lowercase);
                for (Button btn : keyPad.array26Chars){
                    btn.setText(btn.getText().toString().toLowerCase());
                }
            }else{ //点击之前：小写状态
                ((ImageButton)v).setImageResource(R.drawable.keypad_icon_uppercase_lock);
                for (Button btn : keyPad.array26Chars) {
                    btn.setText(btn.getText().toString().toUpperCase());
                }
            }
            keyPad.isUpperCaseState = !keyPad.isUpperCaseState;
        }else if(id == R.id.ibtn_char_del){
            keyPad.removeInputTail();
        }
    }
}
