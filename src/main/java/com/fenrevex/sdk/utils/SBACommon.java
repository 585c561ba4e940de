/*
 * Implements BankConfigInterface and offers static helpers whose String results all come from
 * JniLib1722581082.cL.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.BankConfigInterface;

public class SBACommon implements BankConfigInterface {
    public SBACommon() {
        JniLib1722581082.cV(this, 1163);
    }

    public static String encryptJSon(final Activity act, final boolean isManufacture, final String jsonStr) {
        // The value returned by cL is cast to String, so null passes through and any other type
        // throws ClassCastException.
        return (String) JniLib1722581082.cL(act, isManufacture, jsonStr, 1164);
    }

    public static String getBaseUrl(final int bkID) {
        return (String) JniLib1722581082.cL(bkID, 1165);
    }

    public static String getStime() {
        return (String) JniLib1722581082.cL(1166);
    }
}
