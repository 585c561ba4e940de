/*
 * Dialog click listener holding a Context; the constructor and onClick forward their arguments,
 * including the clicked button index, to JniLib1722581082.cV with a fixed number.
 */
package com.fenrevex.sdk.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.fort.andJni.JniLib1722581082;

class PayPermissionUtils$4 implements DialogInterface.OnClickListener {
    Context val$context;

    PayPermissionUtils$4(final Context context) {
        JniLib1722581082.cV(this, context, 1154);
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        JniLib1722581082.cV(this, dialog, which, 1153);
    }
}
