/*
 * Reads device and app facts such as package name, OS release, model, signature, version name,
 * network state and environment data, and offers an MD5 hex helper. Most getters pass a fixed
 * integer to JniLib1722581082.cL and cast the result to String. FENREVEXEvokeSDK uses
 * getEnvDataSdk when it packs launch data.
 */
package com.fenrevex.sdk.openmbank;

import android.content.Context;
import android.os.Build;

import com.fort.andJni.JniLib1722581082;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FENREVEXEvokeUtils {

    public FENREVEXEvokeUtils() {
        JniLib1722581082.cV(this, 1100);
    }

    public static String getPackageName(Context cxt) {
        return cxt.getPackageName();
    }
    
    /**
     * MD5加密
     */
    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            // Masking with 0xFF turns the signed byte into 0–255. Byte -1 becomes 255, giving
            // "ff"; byte 10 gives "a", which is padded to "0a". A successful 16-byte digest
            // therefore yields 32 hex characters.
            for (int i = 0; i < byteArray.length; i++) {
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }
    
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        // Returns the device model string from Build.MODEL.
        return Build.MODEL;
    }
    
    // 以下方法由本地库实现
    public static String getSignature(Context context) {
        return (String) JniLib1722581082.cL(context, 1103);
    }
    
    public static String getVersionName(Context cxt) {
        return (String) JniLib1722581082.cL(cxt, 1104);
    }
    
    public static String isWifi(Context context) {
        return (String) JniLib1722581082.cL(context, 1105);
    }
    
    public static String is_crack() {
        return (String) JniLib1722581082.cL(1106);
    }

    public static String getEnvData(Context cxt) {
        return (String) JniLib1722581082.cL(cxt, 1101);
    }

    public static String getEnvDataSdk(Context cxt) {
        return (String) JniLib1722581082.cL(cxt, 1102);
    }

}
