/*
 * Holds the state behind a WebView JavaScript bridge; the constructor takes a Context and an
 * SBAWebViewJsBridge. Results return through mHandler: the three call...Handler methods written in
 * Java turn a string map into {pluginHeader, pluginBody} JSON text and post it as a Message tagged
 * with one of the constants. Two helpers create a JPEG file in app storage and find the manifest's
 * FileProvider entry, while the remaining methods pass their arguments to JniLib1722581082.
 */
package com.fenrevex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.location.Location;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.fastjsonsccba.JSONObject;
import com.fort.andJni.JniLib1722581082;
import com.fenrevex.sdk.jsbridge.SBAWVJBResponseCallback;
import com.fenrevex.sdk.jsbridge.SBAWebViewJsBridge;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

// Most bodies are implemented natively; the trailing int selects the native routine.
public class SBAAndroidJavaScript {
    private String TAG;

    private Context mContxt;
    private String uuid;
    private boolean isForbid;
    /**
     * These two headers are sent back as pluginHeader by callUPPayHandler and callAuthCheckHandler
     * respectively; the WX pay path builds its own header instead.
     */
    private JSONObject upPayPluginHeader;
    private JSONObject authCheckPluginHeader;
    private SBAWebViewJsBridge mJsBridge;

    /**
     * Values for Message.what; AUTH_CHECK, UPPAY_CHECK and WXPAY_CHECK are set by the three
     * call...Handler methods below.
     */
    public static final int REQUEST_OVER = 1001;
    public static final int SHOW_KEYBOARD = 1002;
    public static final int AUTH_CHECK = 1003;
    public static final int UPPAY_CHECK = 1004;
    public static final int WXPAY_CHECK = 1005;

    /**
     * This field, staticJSCallback and appId are static, so every instance shares one value and
     * whichever writes last wins.
     */
    public static File photoFile;

    public static SBAWVJBResponseCallback staticJSCallback;

    public static String appId;

    /**
     * Must be set before any call...Handler method runs, because they call sendMessage on it with
     * no null check.
     */
    public Handler mHandler;

    public void callRequestHandler(final String backData) {
        JniLib1722581082.cV(this, backData, 969);
    }

    public void callKeyBoardtHandler(final String backData) {
        JniLib1722581082.cV(this, backData, 968);
    }

    /**
     * Copies every entry of backData into pluginBody, so a map holding code=0 gives a pluginBody
     * of {"code":"0"}. An empty map gives an empty pluginBody, and a null map throws at keySet.
     */
    public void callAuthCheckHandler(HashMap<String, String> backData) {
        JSONObject rootData = new JSONObject();
        JSONObject bodyData = new JSONObject();
        Set<String> keys = backData.keySet();
        for (String s : keys) {
            bodyData.put(s, backData.get(s));
        }
        rootData.put("pluginHeader", authCheckPluginHeader);
        rootData.put("pluginBody", bodyData);
        Message message = new Message();
        message.what = AUTH_CHECK;
        message.obj = rootData.toString();
        mHandler.sendMessage(message);
    }

    /**
     * Same steps as callAuthCheckHandler, but with upPayPluginHeader and UPPAY_CHECK.
     */
    public void callUPPayHandler(HashMap<String, String> backData) {
        JSONObject rootData = new JSONObject();
        JSONObject bodyData = new JSONObject();
        Set<String> keys = backData.keySet();
        for (String s : keys) {
            bodyData.put(s, backData.get(s));
        }
        rootData.put("pluginHeader", upPayPluginHeader);
        rootData.put("pluginBody", bodyData);
        Message message = new Message();
        message.what = UPPAY_CHECK;
        message.obj = rootData.toString();
        mHandler.sendMessage(message);
    }

    public void callWXPayHandler(HashMap<String, String> backData) {
        JSONObject rootData = new JSONObject();
        JSONObject bodyData = new JSONObject();

        // Unlike the other two, the header is built here and holds only the current uuid.
        JSONObject resHeader = new JSONObject();
        resHeader.put("uuid", uuid);

        Set<String> keys = backData.keySet();
        for (String s : keys) {
            bodyData.put(s, backData.get(s));
        }
        rootData.put("pluginHeader", resHeader);
        rootData.put("pluginBody", bodyData);
        Message message = new Message();
        message.what = WXPAY_CHECK;
        message.obj = rootData.toString();
        mHandler.sendMessage(message);
    }

    /**
     * The Java body is only this call: this object, the context and the bridge go to
     * JniLib1722581082.cV.
     */
    public SBAAndroidJavaScript(Context context, SBAWebViewJsBridge jsBridge) {
        JniLib1722581082.cV(this, context, jsBridge, 974);
    }

    public void registerAllHandler() {
        JniLib1722581082.cV(this, 971);
    }

    /**
     * 调起ocr
     */
    private void openHexOCRIdCard(String data, SBAWVJBResponseCallback callback) {
        JniLib1722581082.cV(this, data, callback, 982);
    }

    public void callHexOcr(String backData, int engineType) {
        JniLib1722581082.cV(this, backData, engineType, 966);
    }

    public void callJs() {
        JniLib1722581082.cV(this, 967);
    }

    public void request(String content) {
        JniLib1722581082.cV(this, content, 972);
    }

    /**
     * js调原生 显示键盘
     */
    public void showKeyBoard(final String data, final SBAAndroidJavaScript javaScript) {
        JniLib1722581082.cV(this, data, javaScript, 973);
    }

    /**
     * 发起认证检查
     */
    public void doAuthCheck(String content) {
        JniLib1722581082.cV(this, content, 970);
    }

    private void startLocation(final SBAWVJBResponseCallback callback) {
        JniLib1722581082.cV(this, callback, 985);
    }

    /**
     * Returns a new, empty .jpg file in the app's external Pictures directory, or null when that
     * directory is unavailable or the file cannot be created.
     */
    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile puts random digits between this prefix and the .jpg suffix, so two calls
        // in the same second still get distinct names.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = mContxt.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is not available.
        if (storageDir == null) {
            return null;
        }
        // The mkdirs result is ignored; if it fails, createTempFile throws IOException and null is
        // returned through the catch below.
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        File image = null;
        try {
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    storageDir      /* directory */
            );
            Log.d("AndroidJavaScript", "createImageFile: " + image);
        } catch (IOException e) {
            // Error occurred while creating the File
            e.printStackTrace();
            Log.d("AndroidJavaScript", "createImageFileerr: " + e.toString());
        }

        return image;
    }

    /**
     * Casts whatever cL returns to String; a non-String result would throw ClassCastException.
     */
    private static String getFileProviderAuthority(Context context) {
        return (String) JniLib1722581082.cL(context, 977);
    }

    /**
     * Scans this app's manifest providers and returns the first whose class name is exactly
     * androidx FileProvider, or null; a subclass registered under its own name does not match.
     */
    private static ProviderInfo getProviderInfo(Context context) {
        ProviderInfo retInfo = null;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            if (packageinfo.providers != null) {
                for (ProviderInfo providerInfo : packageinfo.providers) {
                    if (providerInfo.name.equals(FileProvider.class.getName())) {
                        retInfo = providerInfo;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return retInfo;
    }

    private String getLocation(Location location) {
        return (String) JniLib1722581082.cL(this, location, 978);
    }

    private void openFenrevexBank(final String data) {
        JniLib1722581082.cV(this, data, 983);
    }

    private void openCWFace(final String data, final SBAWVJBResponseCallback jsCallback) {
        JniLib1722581082.cV(this, data, jsCallback, 980);
    }

    private void gotoWXPay(final String data) {
        JniLib1722581082.cV(this, data, 979);
    }

    private void getApkInfo(SBAWVJBResponseCallback jsCallback) {
        JniLib1722581082.cV(this, jsCallback, 975);
    }

    private  void openCamera(SBAWVJBResponseCallback jsCallback) {
        JniLib1722581082.cV(this, jsCallback, 981);
    }

    private void setForbidScreenShot(String data) {
        JniLib1722581082.cV(this, data, 984);
    }

    private String getAppId() {
        return (String) JniLib1722581082.cL(this, 976);
    }

    private void startUPPay(final String data) {
        JniLib1722581082.cV(this, data, 986);
    }
}
