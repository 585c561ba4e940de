/*
 * Touch listener on each of the 32 symbol keys. ACTION_DOWN replaces the key pad's shared tooltip
 * with a new one above the key showing its label and appends that label to the input; ACTION_UP or
 * ACTION_CANCEL dismisses the tooltip.
 */
package com.fenrevex.keyboard;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.fenrevex.sdk.R;
import com.third.tooltip.SimpleTooltip;

class FenrevexKeyPad$8 implements View.OnTouchListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$8(FenrevexKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A new builder is made for every touch action, including ACTION_MOVE, even though only
        // ACTION_DOWN uses it.
        final SimpleTooltip.Builder builder = new SimpleTooltip.Builder(keyPad.mAct).anchorView(view).text(((Button)view).getText());
        builder.gravity(Gravity.TOP).dismissOnOutsideTouch(true).dismissOnInsideTouch(true)
                .showArrow(false).contentView(R.layout.tooltip_custom, R.id.tv_text).focusable(false);
        // Only these four keys get a non-zero text background direction: btn_special_00 and
        // btn_special_10 get -111, btn_special_09 and btn_special_19 get 111, and every other key
        // gets 0.
        if(keyPad.btn_special_00.equals(view) || keyPad.btn_special_10.equals(view)){
            builder.setCustomTextBgDirection(-111);
        }else if(keyPad.btn_special_09.equals(view) || keyPad.btn_special_19.equals(view)){
            builder.setCustomTextBgDirection(111);
        }else{
            builder.setCustomTextBgDirection(0);
        }
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
            // The previous tooltip is dismissed first because tooltip is one field shared by all
            // keys, so at most one stays tracked.
            if(keyPad.tooltip != null){
                keyPad.tooltip.dismiss();
            }
            keyPad.tooltip = builder.build();
            keyPad.tooltip.show();
            // Appends through appendInput directly rather than inputNum, so the length limits
            // inputNum enforces do not apply to symbols.
            keyPad.appendInput(((Button)view).getText().toString());
        }else if(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
            keyPad.tooltip.dismiss();
        }
        // Returning false leaves the event unconsumed, so the button's click listener from
        // initKeypadSpecial still fires.
        return false;
    }
}
