/*
 * Stand-in for com.tamsiree.rxkit.RxTool, the entry class of the RxTool (RxKit) utility library;
 * the library is not served by any registry. Only the members the code calls: init(Context) keeps
 * the application context, getContext() returns it.
 */
package com.tamsiree.rxkit;

import android.content.Context;

public class RxTool {

    private static Context context;

    /**
     * Keeps the application context for getContext(); call it once from Application.onCreate.
     */
    public static void init(Context context) {
        RxTool.context = context.getApplicationContext();
    }

    /**
     * The context stored by init(Context).
     *
     * @throws NullPointerException when init(Context) has not been called
     */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        throw new NullPointerException("RxTool.init(context) has not been called");
    }
}
