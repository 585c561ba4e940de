/*
 * Dismisses the key pad with Dismiss_Type_Hide on every touch action and returns false, so the
 * touched view still runs its own handling of the event.
 */
package com.fenrevex.keyboard;

import android.view.MotionEvent;
import android.view.View;

class FenrevexKeyPad$19 implements View.OnTouchListener {
    FenrevexKeyPad keyPad;

    FenrevexKeyPad$19(FenrevexKeyPad keyPad) {
        this.keyPad = keyPad;
    }

    public boolean onTouch(View v, MotionEvent event) {
        keyPad.dismiss(FenrevexKeyPad.DismissType.Dismiss_Type_Hide);
        return false;
    }
}
