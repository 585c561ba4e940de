/*
 * Connects one WebView to its page. Construction creates the SBAWebViewJsBridgeBase that keeps
 * handlers and callbacks, and exposes this object to the page. Page messages are moved to the main
 * thread before the base handles them, and the base sends calls and replies back through
 * dispatchMessage.
 */
package com.fenrevex.sdk.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * WebView 与页面之间的 JS 桥。
 * 页面 -> 原生：window.SBANativeBridge.postMessage(JSON 串)，见 SBAWebViewJsBridgeBase 的消息格式；
 * 原生 -> 页面：调用页面的 window.SBAWebViewJsBridge._handleMessageFromNative(JSON 串)。
 */
public class SBAWebViewJsBridge {
    /** 注入页面的原生对象名 */
    private static final String JS_INTERFACE_NAME = "SBANativeBridge";

    SBAWebViewJsBridgeBase base;
    private final WebView mWebView;
    /**
     * Bound to the main looper, so page messages, which arrive on a WebView thread, are handled on
     * the thread that owns the WebView and the base's maps.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SBAWebViewJsBridge(WebView webView) {
        mWebView = webView;
        base = new SBAWebViewJsBridgeBase(this);
        webView.addJavascriptInterface(this, JS_INTERFACE_NAME);
    }

    /**
     * 按名称登记页面可调用的处理器
     */
    public void registerHandler(String handlerName, SBAWVJBHandler handler) {
        base.registerHandler(handlerName, handler);
    }

    /**
     * 调用页面登记的处理器，responseCallback 收页面的应答（可为 null）
     */
    public void callHandler(String handlerName, String data, SBAWVJBResponseCallback responseCallback) {
        base.sendData(handlerName, data, responseCallback);
    }

    /**
     * 页面发来的消息；在 WebView 的 JS 线程上调用，转到主线程处理
     */
    @JavascriptInterface
    public void postMessage(final String messageJson) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                base.flushMessage(messageJson);
            }
        });
    }

    void dispatchMessage(String messageJson) {
        // JSONObject.quote turns the message into a JS string literal, escaping quotes and
        // backslashes.
        mWebView.evaluateJavascript("window.SBAWebViewJsBridge._handleMessageFromNative("
                + JSONObject.quote(messageJson) + ");", null);
    }
}
