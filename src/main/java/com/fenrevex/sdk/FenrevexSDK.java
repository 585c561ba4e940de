/*
 * Hosts the SDK's web payment pages in an Activity that shows an SBAWebFragment. Static setup
 * methods such as initPay fill static fields (bank ID, environment, encrypted URL parameters,
 * result callback) before the activity is created. onCreate reads those fields, copying them back
 * from the saved bundle when one exists, and then takes one of two paths. If evokeBySDK returns
 * true, the fragment loads urlWillLoad. Otherwise it loads a URL built from a base address plus
 * param_url, or fullUrl. Most lifecycle and result callbacks hand their arguments straight to
 * JniLib1722581082.
 */
package com.fenrevex.sdk;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fort.andJni.JniLib1722581082;
import com.fenrevex.keyboard.BankConfigInterface;
import com.fenrevex.keyboard.KBPublicReqHead;
import com.fenrevex.keyboard.network.KBHttpEventCallBack;
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils;
import com.fenrevex.sdk.utils.AndroidBug5497Workaround;
import com.fenrevex.sdk.utils.SBACommon;
import com.fenrevex.sdk.wxapi.IPayResultCallback;

import java.util.HashMap;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class FenrevexSDK extends Activity implements SBAWebFragment.WebFragmentDelegate, BankConfigInterface {
    private static final String BASE_WEB_PATH = "finance/h5/entrust/web/";
    public static String mPkgName;
    /**
     * 银行ID
     */
    public static int mBankID;
    /**
     * In the cloud-pay path of onCreate this is the address given to the fragment; no shown Java
     * code assigns it.
     */
    public static String urlWillLoad = "";
    public static boolean webControlBack = false;
    private static boolean isPay = false;
    private static boolean isNewPay = false;
    /**
     * Relative path plus query string that initPay builds; onCreate appends it to a base address.
     */
    private static String param_url = "";
    /**
     * In the isNewPay case, a non-empty value is loaded exactly as it is instead of a built
     * address.
     */
    private static String fullUrl;
    /**
     * Set only by initPay in the shown Java code; while false, onCreate shows a toast and returns
     * before any fragment is attached.
     */
    private static boolean initSuccess = false;
    private static int mEnvir;
    private static String action_IC_check = "";
    private static String action_fingerprint_check = "";
    public static IPayResultCallback mIPayResultCallback;
    public static SBAWebFragment mFragment;
    public static boolean isCloudPay = false;
    public final static int RequestCode_PAY = 8008;

    public static final int HEX_OCR_IDCARD = 2002;
    public static final int HEX_OCR_BANKCARD = 2003;

    public static final int REQUEST_IMAAGE_CAPTURE = 1;

    public static final String OCRCAMERACANCELCODE = "111111";
    public static final String OCRCAMERASUCCESSCODE = "000000";
    public static final String OCRCAMERAFAILCODE = "-1";
    /**
     * Has the same value, 9009, as SBASdkAuth.RequestID_Auth.
     */
    public static final int IC_RequestCode = 9009;

    private final String TAG = "FenrevexActivity";
    private static final int MSG_SHOW_TOAST = 1002;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * activity; messages reach the library call unchanged, with no branching on msg.what in Java.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JniLib1722581082.cV(this,msg,1008);
        }
    };
    /**
     * Assigned in onCreate and used as the context for the toasts shown there.
     */
    private static Context mContext;
    private static final int SSL_ERROR = 1001;
    private static final int MSG_LOAD_URL = 1003;

    public FenrevexSDK() {
    }

    public static void init(Activity activity, int bkId, int envir, String retUrl) {
        JniLib1722581082.cV(activity,bkId,envir,retUrl,1027);
    }

    public static void setICAction(String action) {
        JniLib1722581082.cV(action,1032);
    }

    public static String getICAction() {
        return (String) JniLib1722581082.cL(1026);
    }

    public static void setFingerprintAction(String action) {
        JniLib1722581082.cV(action,1031);
    }

    public static String getFingerprintAction() {
        return (String) JniLib1722581082.cL(1025);
    }

    public static void initPay(Activity activity, String packageName, int bkId, int envir, String url, String pathName, HashMap<String, String> reqhead, HashMap<String, String> reqData, IPayResultCallback payResultCallback) {
        JniLib1722581082.cV(activity,packageName,bkId,envir,url,pathName,reqhead,reqData,payResultCallback,1028);
    }

    public static void initPayNew(Activity activity, int bkId, int envir, String url, IPayResultCallback payResultCallback) {
        JniLib1722581082.cV(activity,bkId,envir,url,payResultCallback,1029);
    }

    /**
     * The bank ID, environment, payment flag and callback are all set before any JSON work, so
     * they stay set even when the catch below clears initSuccess. A null reqhead or reqData throws
     * NullPointerException, which the JSONException catch does not handle.
     */
    public static void initPay(Activity activity, int bkId, int envir, String pathName, String rqId, HashMap<String, String> reqhead, HashMap<String, String> reqData, IPayResultCallback payResultCallback) {
        try {
            // Only the first caller's package name is kept; later calls with a different activity
            // do not replace it.
            if (mPkgName == null) {
                mPkgName = activity.getPackageName();
            }

            mBankID = bkId;
            mEnvir = envir;
            isPay = true;

            mIPayResultCallback = payResultCallback;

            JSONObject jsonDataObj = new JSONObject();
            JSONObject reqHeadObj = KBPublicReqHead.getPublicParameter(activity);
            reqHeadObj.put("bkId", String.valueOf(bkId));
            reqHeadObj.put("stime", SBACommon.getStime());
            reqHeadObj.put("appPackageName", activity.getPackageName());
            // Caller entries are copied after bkId, stime and appPackageName, so a caller key with
            // the same name replaces that value, because JSONObject.put overwrites.
            Set<String> set = reqhead.keySet();
            for (String key : set) {
                reqHeadObj.put(key, reqhead.get(key));
            }
            jsonDataObj.put("reqHead", reqHeadObj);

            JSONObject reqDataObj = new JSONObject();
            Set<String> set1 = reqData.keySet();
            for (String key : set1) {
                reqDataObj.put(key, reqData.get(key));
            }
            jsonDataObj.put("reqData", reqDataObj);

            // Example: pathName "pay/index" and rqId "42" give "pay/index?rqId=42&jsonData=", and
            // the encrypted JSON is appended next.
            String url_param = pathName + "?" + "rqId=" + rqId + "&jsonData=";

            Log.e("FenrevexSDK", "jsonData length=" + jsonDataObj.toString().length());

            // The second argument is true only when mEnvir equals 2016.
            String enJson = SBACommon.encryptJSon(activity, mEnvir == 2016, jsonDataObj.toString());

            url_param += SBACommon.encryptJSon(activity, mEnvir == 2016, jsonDataObj.toString());

            Log.e("FenrevexSDK", "加密:" + enJson);

            param_url = url_param;

            // Both flags are set only after encryption returns, so onCreate treats this call as a
            // finished old-style setup and builds its URL from param_url.
            initSuccess = true;
            isNewPay = false;
        } catch (JSONException e) {
            e.printStackTrace();

            initSuccess = false;
            Log.e("FenrevexSDK", "" + e.getMessage());
        }
    }

    public static void show(Context ct) {
        JniLib1722581082.cV(ct,1033);
    }

    public static void show(Context ct,String uid) {
        JniLib1722581082.cV(ct,uid,1034);
    }

    /**
     * Shows the title bar, which has no other visibility change in the shown code, and puts the
     * given text in it.
     */
    public void setTilte(String name) {
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setVisibility(View.VISIBLE);
        TextView tv = (TextView) titleLayout.findViewById(R.id.child_title_tv_title);
        tv.setText(name);

        LinearLayout leftBtn = (LinearLayout) titleLayout.findViewById(R.id.child_title_btn_left);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JniLib1722581082.cV(this,v,1009);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();

        // The display-cutout setting exists only from Android P, so older versions skip it.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
            mLayoutParams.layoutInDisplayCutoutMode =WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
        }
        // With adjust-resize, the window shrinks when the soft keyboard opens, so the web page
        // resizes instead of being covered.
        mLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

        getWindow().setAttributes(mLayoutParams);
        initFontScale();
        Log.e("FenrevexSDK", "onCreate");
        mContext = this;
        // Static fields do not survive a process restart, so when the activity is recreated these
        // keys are copied back from the bundle before any path reads them.
        if (savedInstanceState != null) {
            mPkgName = savedInstanceState.getString("packageName");
            fullUrl = savedInstanceState.getString("fullUrl");
            param_url = savedInstanceState.getString("param_url");
            mBankID = savedInstanceState.getInt("bankId");
            mEnvir = savedInstanceState.getInt("envir");
            initSuccess = savedInstanceState.getBoolean("initSuccess");
            isNewPay = savedInstanceState.getBoolean("isNewPay");
            isPay = savedInstanceState.getBoolean("isPay");
        }

        isCloudPay = evokeBySDK();

        if (isCloudPay) {

            // A null or empty package name stops creation before setContentView, so the activity
            // stays empty and no fragment transaction runs.
            if (mPkgName == null || "".equals(mPkgName)) {
                Toast.makeText(mContext,"初始化有误，包名为空！",Toast.LENGTH_LONG).show();
                return;
            }

            // The layout must be set before the transaction below, which needs
            // R.id.webview_container.
            setContentView(R.layout.activity_fenrevex);
            if (!initSuccess) {
                Toast.makeText(mContext,"尚未进行初始化！",Toast.LENGTH_LONG).show();
                return;
            }

            mFragment = SBAWebFragment.newInstance(urlWillLoad, mPkgName);

            mFragment.setDelegate(this);
            // Remote WebView debugging is switched on only for builds marked debuggable, on KitKat
            // or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.i("Your app", "Enabling web debugging");
                    WebView.setWebContentsDebuggingEnabled(true);
                }
            }
        } else {
            setContentView(R.layout.activity_fenrevex);

            if (!initSuccess) {
                Toast.makeText(mContext,"尚未进行初始化！",Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = getIntent();
            String uri = intent.getStringExtra("title");
            if (!StringUtils.isEmpty(uri)) {
                setTilte(uri);
            }
            String url;

            // Example: isPay false and an HttpHelper base B give B + "finance/h5/entrust/web/" +
            // param_url. A new-style setup with a non-empty fullUrl skips this building step.
            if (isNewPay) {
                if (TextUtils.isEmpty(fullUrl)) {
                    url = (isPay ? SBACommon.getBaseUrl(mBankID) : com.xh.module.base.net.HttpHelper.getBaseUrl() + BASE_WEB_PATH) + param_url;
                } else {
                    url = fullUrl;
                }
            } else {
                url = (isPay ? SBACommon.getBaseUrl(mBankID) : com.xh.module.base.net.HttpHelper.getBaseUrl() + BASE_WEB_PATH) + param_url;
            }
            Log.e("FenrevexSDK", "url=" + url);
            mFragment = SBAWebFragment.newInstance(url, mPkgName);
            mFragment.setDelegate(this);
        }

        // Both paths reach this point with mFragment set. commitAllowingStateLoss lets the replace
        // go through even if the activity's state has already been saved.
        FragmentTransaction trx = getFragmentManager().beginTransaction();
        trx.replace(R.id.webview_container, mFragment, getClass().getName());
        trx.commitAllowingStateLoss();

        String packageName = FENREVEXEvokeUtils.getPackageName(this);
        // The resize workaround is attached only for the two host package names listed here. A
        // null result from getPackageName would throw here.
        if (packageName.equals("com.xh.school") || packageName.equals("com.xh.school.teacher")) {
            AndroidBug5497Workaround.assistActivity(FenrevexSDK.this);
        }
    }

    /**
     * 计算采样大小
     */
    private int calculateSampleSize(BitmapFactory.Options options, int maxSize) {
        // Finds the smallest power-of-two sample size whose reduced pixel count is at most maxSize
        // × 1024. Example: a 4000×3000 image (12,000,000 pixels) with maxSize 1024 (limit
        // 1,048,576) tries 1 and 2, then returns 4, since 12,000,000 / 16 = 750,000. Width ×
        // height is int arithmetic.
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;
        int dw = outWidth * outHeight;
        int dh = maxSize * 1024;
        int sampleSize = 1;
        while (dw / (sampleSize * sampleSize) > dh) {
            sampleSize *= 2;
        }
        return sampleSize;
    }

    public void initFontScale() {
        JniLib1722581082.cV(this,1015);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        JniLib1722581082.cV(this,requestCode,resultCode,data,1016);
    }

    /**
     * Inside FenrevexSDK this member class hides the top-level MyHttpEventCallBack of the same
     * package. Each instance is tied to its enclosing activity, which its constructor passes
     * along.
     */
    class MyHttpEventCallBack implements KBHttpEventCallBack {
        public MyHttpEventCallBack() {
            JniLib1722581082.cV(this,FenrevexSDK.this,1014);
        }

        @Override
        public void onHttpSuccess(int aRequestID, final Object aResult) {
            JniLib1722581082.cV(this,aRequestID,aResult,1013);
        }

        @Override
        public void onHttpFail(int aRequestID, HttpRetId code, String mesg) {
            JniLib1722581082.cV(this,aRequestID,code,mesg,1012);
        }

        @Override
        public void OnHttpReceived(int aRequestID, int mDataTotalLen, int mReceivedLen) {
            JniLib1722581082.cV(this,aRequestID,mDataTotalLen,mReceivedLen,1011);
        }
    }

    @Override
    public void onBackPressed() {
        JniLib1722581082.cV(this,1017);
    }

    @Override
    protected void onDestroy() {
        JniLib1722581082.cV(this,1018);
    }

    public static void showCloudPay(Context ct, String payUrl) {
        JniLib1722581082.cV(ct,payUrl,1035);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        JniLib1722581082.cV(this,intent,1019);
    }

    @Override
    protected void onPause() {
        JniLib1722581082.cV(this,1020);
    }

    @Override
    protected void onResume() {
        JniLib1722581082.cV(this,1021);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        JniLib1722581082.cV(this,outState,1022);
    }

    /**
     * onCreate uses this boolean to choose the cloud-pay path, and also stores it in isCloudPay.
     */
    private boolean evokeBySDK() {
        return JniLib1722581082.cZ(this,1024);
    }

    private void parseSdkEvoke(Uri uri) {
        JniLib1722581082.cV(this,uri,1030);
    }

    public static void showForResult(Activity activity) {
        JniLib1722581082.cV(activity,1036);
    }

    /**
     * The WebFragmentDelegate hook; the boolean that goes back to the fragment is whatever the
     * library call returns.
     */
    @Override
    public boolean shouldInterceptWebViewRequest(WebView webView, String url) {
        return JniLib1722581082.cZ(this,webView,url,1023);
    }
}
