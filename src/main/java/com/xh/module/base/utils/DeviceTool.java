/*
 * Returns a device identifier string. On Android Q and later it reads the ANDROID_ID setting;
 * earlier versions ask TelephonyManager for the device ID. A null or empty result, or any
 * exception, falls back to the literal "other".
 */
package com.xh.module.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.android.arouter.utils.TextUtils;

/**
 * 定义一个所有获取方式都失败后的返回IMEI
 */
public class DeviceTool {

    public static String getIMEI(Context context) {
        String deviceId = "other";
        try {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                id = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }else {
                id = phone.getDeviceId();

            }
            if (id != null && !TextUtils.isEmpty(id)) {
                return id;
            }
        } catch (Exception e) {
            // Exceptions are swallowed here so that the fallback below is still returned, for
            // example when the phone-state permission is missing.
            e.printStackTrace();
        }
        return deviceId;
    }

}
