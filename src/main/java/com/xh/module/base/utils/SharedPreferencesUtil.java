package com.xh.module.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.xh.module.base.entity.Role;
import com.xh.module.base.entity.UserBase;

/**
 * The app's saved settings: plain strings by key, and the logged-in user and the chosen role as
 * JSON.
 */
public class SharedPreferencesUtil {

    private static final String FILE = "school_app";
    private static final String KEY_LOGIN = "SAVE_LOGIN_USER";
    private static final String KEY_ROLE = "SAVE_LOGIN_ROLE";

    private static final Gson gson = new Gson();

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The string saved under key, or "" when there is none. */
    public static String get(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void save(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void saveLogin(Context context, UserBase user) {
        save(context, KEY_LOGIN, gson.toJson(user));
    }

    /** The saved user, or null when none is saved. */
    public static UserBase loadLogin(Context context) {
        return gson.fromJson(preferences(context).getString(KEY_LOGIN, null), UserBase.class);
    }

    public static void saveRole(Context context, Role role) {
        save(context, KEY_ROLE, gson.toJson(role));
    }

    /** The saved role, or null when none is saved. */
    public static Role getRole(Context context) {
        return gson.fromJson(preferences(context).getString(KEY_ROLE, null), Role.class);
    }
}
