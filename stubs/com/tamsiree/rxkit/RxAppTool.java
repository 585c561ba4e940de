/*
 * Stand-in for com.tamsiree.rxkit.RxAppTool, the app-information helper of the RxTool (RxKit)
 * utility library; the library is not served by any registry. Only the member the code calls:
 * getAppVersionName(context) reads the app's versionName from the package manager ("" when it
 * can't be read).
 */
package com.tamsiree.rxkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class RxAppTool {

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
