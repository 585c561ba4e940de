/*
 * A WebViewClient for a JavaScript bridge. It is built from an SBAWebViewJsBridge, keeps that
 * bridge and its base, and can store another WebViewClient. Its page start and finish, error, SSL
 * error and URL override callbacks each pass their arguments, with a fixed integer per callback,
 * to JniLib1722581082.
 */
package com.fenrevex.sdk.jsbridge;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fort.andJni.JniLib1722581082;

// Callback bodies are dispatched to native code by index.
public class SBAWebViewJsBridgeClient extends WebViewClient {
    private WebViewClient mWebViewClient;
    private SBAWebViewJsBridge bridge;
    private SBAWebViewJsBridgeBase base;

    /**
     * A null bridge is accepted; base then stays null as well.
     */
    public SBAWebViewJsBridgeClient(SBAWebViewJsBridge bridge) {
        this.bridge = bridge;
        if (bridge != null) {
            base = bridge.base;
        }
    }


    /**
     * Only stores the client; no Java code in this class reads mWebViewClient again.
     */
    public void setWebViewClient(WebViewClient client) {
        mWebViewClient = client;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        JniLib1722581082.cV(this, view, url, 1086);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        JniLib1722581082.cV(this, view, url, favicon, 1087);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        JniLib1722581082.cV(this, view, errorCode, description, failingUrl, 1088);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The handler is passed on, so whether the load proceeds or is cancelled is left to the
        // native routine.
        JniLib1722581082.cV(this, view, handler, error, 1089);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The boolean from cZ is returned unchanged; for WebViewClient, true means the WebView
        // does not load the URL itself.
        return JniLib1722581082.cZ(this, webView, url, 1090);
    }
}
