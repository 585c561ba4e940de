package com.pelratra.openbank.clt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelratra.openbank.clt.OpenBankCLT;

/**
 * String values in the SDK's own preferences file.
 */
public class PreferencesUtils {

    public static final String PREFERENCE_NAME = "openbank_clt";

    /**
     * @return the stored value, or null when there is none
     */
    public static String getString(Context context, String key) {
        SharedPreferences settings = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, null);
    }

    /**
     * Stores into the preferences of OpenBankCLT.getApp().
     */
    public static void putString(String key, String value) {
        SharedPreferences settings = OpenBankCLT.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        settings.edit().putString(key, value).apply();
    }
}
