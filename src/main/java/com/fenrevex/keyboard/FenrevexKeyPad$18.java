/*
 * Dismisses the key pad with Dismiss_Type_Other on every touch action, not only ACTION_DOWN, and
 * returns true so the touched view consumes the event.
 */
package com.fenrevex.keyboard;

import android.view.MotionEvent;
import android.view.View;

class FenrevexKeyPad$18 implements View.OnTouchListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$18(FenrevexKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    public boolean onTouch(View v, MotionEvent event) {
        keyPad.dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Other);
        return true;
    }
}
