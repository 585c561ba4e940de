/*
 * Collects permission names into constants and offers static calls that check permissions and open
 * the app details screen. Each call hands its arguments and a fixed number to JniLib1722581082.cV.
 * Callers supply an IRequestPermissionResult, whose two methods cover the granted and the denied
 * outcome.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fort.andJni.JniLib1722581082;

public class PayPermissionUtils {
    /**
     * Single-name constants that suit the one-name checkPermission overload; CAMERA_PERMISSION
     * also appears inside FACE_OCR_PERMISSION.
     */
    public static final String TELEPHONE_PERMISSION = "android.permission.CALL_PHONE";
    public static final String CAMERA_PERMISSION = "android.permission.CAMERA";

    public static final String[] SPLASH_PERMISSION = {
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * GPS定位依赖的权限申请
     */
    public static final String[] LOCATION_PERMISSION = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"
    };

    /**
     * 权限组
     */
    public static final String[] FACE_OCR_PERMISSION = {
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"
    };

    /**
     * Both entries are the last two of SPLASH_PERMISSION, which only adds READ_PHONE_STATE in
     * front of them.
     */
    public static final String[] STORAGE_PERMISSION = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * Has zero entries, so passing it to the array overload supplies no permission names.
     */
    public static final String[] PAY_SDK_PERMISSIONS = new String[0];

    public PayPermissionUtils() {
        JniLib1722581082.cV(this, 1157);
    }

    /**
     * Two-method callback taken by both checkPermission overloads; implementers supply the
     * reaction to a granted and to a denied result.
     */
    public interface IRequestPermissionResult {
        void onGranted();

        void onDenied();
    }

    /**
     * 校验单个权限
     */
    public static void checkPermission(final Context context, final String permisson, final IRequestPermissionResult requestPermissionResult) {
        JniLib1722581082.cV(context, permisson, requestPermissionResult, 1158);
    }

    /**
     * 校验权限
     */
    public static void checkPermission(final Context context, final String[] permissons, final IRequestPermissionResult requestPermissionResult) {
        JniLib1722581082.cV(context, permissons, requestPermissionResult, 1159);
    }

    /**
     * 去校验权限
     */
    private static void goCheckPermissions(Activity activity, String[] permissons, final IRequestPermissionResult requestPermissionResult) {
        JniLib1722581082.cV(activity, permissons, requestPermissionResult, 1160);
    }

    /**
     * 打开应用详情
     */
    public static void openAppDetails(final Context context) {
        JniLib1722581082.cV(context, 1161);
    }

    /**
     * Overload that also carries a message string to cV alongside the Context.
     */
    public static void openAppDetails(final Context context, String msg) {
        JniLib1722581082.cV(context, msg, 1162);
    }
}
