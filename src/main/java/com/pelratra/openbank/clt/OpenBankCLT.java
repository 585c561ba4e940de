package com.pelratra.openbank.clt;

import android.app.Application;

/**
 * Holds the host application; init must run before any CLTApiManage call, which keeps its keys in
 * this application's preferences.
 */
public class OpenBankCLT {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
