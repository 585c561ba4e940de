/*
 * Holds static entry points for a third-party entry request. Each method, including the
 * constructor, passes its arguments to JniLib1722581082, and requestThirdPartEntry also passes on
 * the caller's KBHttpEventCallBack.
 */
package com.fenrevex.sdk;

import android.app.Activity;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;

public class SBASdkAuth {
    /**
     * Has the same value, 9009, as FenrevexSDK.IC_RequestCode.
     */
    public static final int RequestID_Auth = 9009;

    private static String urlAuth = "";

    public SBASdkAuth() {
        JniLib1722581082.cV(this,987);
    }

    public static void initAuthEnvir(int envir) {
        JniLib1722581082.cV(envir,989);
    }

    private static String getThirdPartEntryReqHead(Activity mContxt, String serviceName, String serviceType, String extInfo) {
        return (String) JniLib1722581082.cL(mContxt,serviceName,serviceType,extInfo,988);
    }

    public static void requestThirdPartEntry(Activity mContxt, String serviceName, String serviceType, String extInfo, KBHttpEventCallBack httpCallBack) {
        JniLib1722581082.cV(mContxt,serviceName,serviceType,extInfo,httpCallBack,990);
    }
}
