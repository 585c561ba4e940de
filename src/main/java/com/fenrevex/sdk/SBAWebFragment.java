/*
 * Hosts one bank page. newInstance stores the url and package name in the arguments; onCreateView
 * then builds a fresh SBAWebView with its JS bridge and handlers, wraps a navigation check in the
 * bridge client and loads the url. The optional delegate decides, per url, whether the WebView
 * skips loading it.
 */
package com.fenrevex.sdk;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrevex.sdk.jsbridge.SBAWebViewJsBridge;
import com.fenrevex.sdk.jsbridge.SBAWebViewJsBridgeClient;

/**
 * 银行页面容器：SBAWebView + JS 桥（处理器由 SBAAndroidJavaScript 登记），加载 url。
 */
public class SBAWebFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_PKG_NAME = "pkgName";

    /**
     * 宿主页面决定是否拦截页面跳转
     */
    public interface WebFragmentDelegate {
        boolean shouldInterceptWebViewRequest(WebView webView, String url);
    }

    private WebFragmentDelegate mDelegate;

    /**
     * Values travel in the arguments Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static SBAWebFragment newInstance(String url, String pkgName) {
        SBAWebFragment fragment = new SBAWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_PKG_NAME, pkgName);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDelegate(WebFragmentDelegate delegate) {
        mDelegate = delegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SBAWebView webView = new SBAWebView(getActivity());
        SBAWebViewJsBridge jsBridge = new SBAWebViewJsBridge(webView);
        SBAAndroidJavaScript javaScript = new SBAAndroidJavaScript(getActivity(), jsBridge);
        // Registering before loadUrl means any message the page posts already finds its handler.
        javaScript.registerAllHandler();

        SBAWebViewJsBridgeClient client = new SBAWebViewJsBridgeClient(jsBridge);
        client.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true makes the WebView skip the url, and with no delegate set every
                // url loads in place; mDelegate is read on each navigation, so setDelegate may
                // come after the view exists.
                return mDelegate != null && mDelegate.shouldInterceptWebViewRequest(view, url);
            }
        });
        webView.setWebViewClient(client);
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }
}
