/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served by any registry), with the
 * members the code calls. The page calls the app with
 * window.WebViewJavascriptBridge.callHandler(name, data, callback) and registers its own handlers with
 * registerHandler(name, function(data, callback)); the app does the same through registerHandler and
 * callHandler here. Messages go through a JavascriptInterface and evaluateJavascript.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},next=1;"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(n,d,cb){var id=0;if(cb){id=next++;callbacks[id]=cb;}"
            + "window.__jsBridge.send(n,d==null?null:String(d),id);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "_answer:function(id,d){var cb=callbacks[id];delete callbacks[id];if(cb)cb(d);},"
            + "_handle:function(n,d,id){var h=handlers[n];"
            + "if(h)h(d,function(r){window.__jsBridge.answer(id,r==null?null:String(r));});}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<Integer, CallBackFunction> callbacks = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int nextCallbackId = 1;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageSide(), "__jsBridge");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** Calls the page's handler name with data; callback (may be null) gets its answer. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        int id = 0;
        if (callback != null) {
            id = nextCallbackId++;
            callbacks.put(id, callback);
        }
        evaluateJavascript("WebViewJavascriptBridge._handle(" + JSONObject.quote(name) + ","
                + (data == null ? "null" : JSONObject.quote(data)) + "," + id + ")", null);
    }

    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
    }

    /** Runs a page's call of an app handler (main thread), answering the page's callback. */
    void dispatch(String name, String data, final int callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> {
            if (callbackId != 0) {
                evaluateJavascript("WebViewJavascriptBridge._answer(" + callbackId + ","
                        + (answer == null ? "null" : JSONObject.quote(answer)) + ")", null);
            }
        });
    }

    private class PageSide {

        @JavascriptInterface
        public void send(final String name, final String data, final int callbackId) {
            main.post(() -> dispatch(name, data, callbackId));
        }

        @JavascriptInterface
        public void answer(final int callbackId, final String data) {
            main.post(() -> {
                CallBackFunction callback = callbacks.remove(callbackId);
                if (callback != null) {
                    callback.onCallBack(data);
                }
            });
        }
    }
}
