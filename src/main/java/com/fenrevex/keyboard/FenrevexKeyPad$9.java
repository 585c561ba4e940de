package com.fenrevex.keyboard;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenrevex.sdk.R;
import com.third.tooltip.SimpleTooltip;

/**
 * Touch listener on each of the 26 letter keys. ACTION_DOWN replaces the shared tooltip with one
 * above the key showing its label and appends that label to the input; ACTION_UP or ACTION_CANCEL
 * dismisses it.
 */
class FenrevexKeyPad$9 implements View.OnTouchListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$9(FenrevexKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        final SimpleTooltip.Builder builder = new SimpleTooltip.Builder(keyPad.mAct).anchorView(view).text(((Button)view).getText());
        builder.gravity(Gravity.TOP).dismissOnOutsideTouch(true).dismissOnInsideTouch(true)
                .showArrow(false).contentView(R.layout.tooltip_custom, R.id.tv_text).focusable(false);
        // Only btn_char_Q gets direction -111 and only btn_char_P gets 111; every other letter
        // gets 0.
        if(keyPad.btn_char_Q.equals(view)){
            builder.setCustomTextBgDirection(-111);
        }else if(keyPad.btn_char_P.equals(view)){
            builder.setCustomTextBgDirection(111);
        }else{
            builder.setCustomTextBgDirection(0);
        }
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            if(keyPad.tooltip != null){
                keyPad.tooltip.dismiss();
            }
            keyPad.tooltip = builder.build();
            keyPad.tooltip.show();
            // The text appended is the label as currently shown, so after the case toggle in
            // FenrevexKeyPad$10 an upper-case letter is entered; it bypasses inputNum's length
            // limits.
            keyPad.appendInput(((Button)view).getText().toString());
        }else if(motionEvent.getAction() == MotionEvent.ACTION_UP
                || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            keyPad.tooltip.dismiss();
        }
        // Returning false lets the button's own click listener from initKeypadABC run as well.
        return false;
    }
}
