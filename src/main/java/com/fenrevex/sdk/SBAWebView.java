/*
 * Provides a WebView preset for the SDK's pages. All three constructors end in init, which
 * installs a WebChromeClient and turns on JavaScript and DOM storage. It also fits pages to a wide
 * viewport, turns zoom off, allows mixed content in compatibility mode and accepts third-party
 * cookies. Finally it appends SDK tags to the default user agent. Scroll changes, progress, title
 * events and cookie syncing go to JniLib1722581082. A title listener can be registered, but the
 * shown code only stores it.
 */
package com.fenrevex.sdk;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.fort.andJni.JniLib1722581082;

public class SBAWebView extends WebView {
    /**
     * Starts empty for each instance, so init builds the tag string exactly once per view.
     */
    private String UA_SDK = "";

    /**
     * 进度条
     */
    private ProgressBar mProgressBar;

    public SBAWebView(Context context) {
        this(context, null);
    }

    public SBAWebView(Context context, AttributeSet attrs) {
        // Passing the platform webViewStyle attribute lets theme defaults for WebView still apply.
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public SBAWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the WebView superclass constructor, because the settings calls need a built
        // view.
        init();
    }



    private void init() {
        setWebChromeClient(new WebClient());

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        // 支持js
        getSettings().setJavaScriptEnabled(true);
        // 开启dom storage api功能
        getSettings().setDomStorageEnabled(true);

        // 适应屏幕
        getSettings().setUseWideViewPort(true);
        getSettings().setLoadWithOverviewMode(true);
        // 不支持缩放
        getSettings().setSupportZoom(false);
        getSettings().setBuiltInZoomControls(false);
        // setDisplayZoomControls exists only from Honeycomb, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getSettings().setDisplayZoomControls(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.x混合内容模式设置为兼容模式
            getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The cookie sync runs before third-party cookies are allowed, and both happen before any
        // page is loaded.
        syncCookie();
        //支持第三方cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }

        String osVersion = "osVer(" + android.os.Build.VERSION.RELEASE + ")";

        // Example: with RELEASE "14", the tag string becomes " @(SDK_Ver:2.0.4)# @osVer(14)#
        // @fenrevex-sdk#@version(2.0.1)#@uppay(Android)#".
        UA_SDK = UA_SDK + " @" + "(SDK_Ver:2.0.4)" + "# @" + osVersion + "# @"+"fenrevex-sdk"+"#@"+"version(2.0.1)"+"#@"+"uppay(Android)"+"#";
        Log.d("SBAWebView","UA: "+ getSettings().getUserAgentString()+UA_SDK);
        // The tags are appended to the system user agent rather than replacing it, so servers
        // still receive the normal browser string.
        getSettings().setUserAgentString(getSettings().getUserAgentString()+UA_SDK);
    }

    public interface OnTitleReadyListener {
        public void onTitleReady(String title);
    }

    /**
     * Set only through setOnTitleReadyListener; null until then.
     */
    private OnTitleReadyListener mOnTitleReadyListener;

    public void setOnTitleReadyListener(OnTitleReadyListener lis) {
        mOnTitleReadyListener = lis;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        JniLib1722581082.cV(this,l,t,oldl,oldt,1006);
    }

    /**
     * Is an inner class, so each instance is bound to the SBAWebView that created it in init.
     */
    public class WebClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            JniLib1722581082.cV(this,view,newProgress,1004);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            JniLib1722581082.cV(this,view,title,1005);
        }
    }


    private void syncCookie() {
        JniLib1722581082.cV(this,1007);
    }
}
