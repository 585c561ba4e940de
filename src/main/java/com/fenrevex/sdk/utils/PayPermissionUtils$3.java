/*
 * Dialog click listener with no stored state; its constructor and onClick pass themselves, the
 * dialog and the button index to JniLib1722581082.cV.
 */
package com.fenrevex.sdk.utils;

import android.content.DialogInterface;

import com.fort.andJni.JniLib1722581082;

class PayPermissionUtils$3 implements DialogInterface.OnClickListener {
    PayPermissionUtils$3() {
        JniLib1722581082.cV(this, 1152);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        JniLib1722581082.cV(this, dialog, which, 1151);
    }
}
