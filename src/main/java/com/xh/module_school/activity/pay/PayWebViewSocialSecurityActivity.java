/*
 * Sets up a bridge-capable web view and then loads one page into it. Script and DOM storage are
 * turned on, and the wide viewport is fitted to the screen, all before the first load. The screen
 * first shows a fixed title, which the chrome client replaces with each usable title the page
 * reports. A missing address stops setup before any load, and key handling steps in only while the
 * web view has history.
 */
package com.xh.module_school.activity.pay;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.xh.module.base.BackActivity;
import com.xh.module.base.common.JsBridgeWebViewClient;
import com.xh.module_school.R;

/**
 * The social-security payment page: the web page of the "url" extra in a JS-bridge web view,
 * titled with the page's title; back goes back in the page first.
 */
public class PayWebViewSocialSecurityActivity extends BackActivity {

    public static final String URL = "url";

    private BridgeWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_webview);
        setTitle("社保缴费");
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The bridge client is given the same web view and is installed before loadUrl, so the
        // first page already runs under it.
        webView.setWebViewClient(new JsBridgeWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Null, empty and "about:blank" titles are ignored, so the fixed title stays until
                // the page reports a real one.
                if (title != null && !title.isEmpty() && !"about:blank".equals(title)) {
                    setTitle(title);
                }
            }
        });
        String url = getIntent().getStringExtra(URL);
        // With no address a dialog is shown and onCreate returns. webView is already assigned, so
        // onKeyDown still works: canGoBack is false and back falls through to the default.
        if (url == null || url.isEmpty()) {
            showInfoDialogAndDismiss("页面地址为空");
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The null check covers a key event arriving while webView is unset; with no page history,
        // back goes to the activity as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
