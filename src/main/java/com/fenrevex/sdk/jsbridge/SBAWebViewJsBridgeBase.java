/*
 * Keeps the handlers the page can call and the callbacks waiting for page replies. sendData builds
 * an outgoing call and stores its callback under a fresh id. flushMessage either matches an
 * incoming reply to that id or runs the named handler with a reply function.
 */
package com.fenrevex.sdk.jsbridge;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 桥接消息的登记与分发。
 * 页面发来的消息：{"handlerName":..., "data":..., "callbackId":...}，交给同名处理器，
 * 处理器的应答以 {"responseId": callbackId, "responseData":...} 发回页面；
 * 页面对原生调用的应答：{"responseId":..., "responseData":...}，交给登记的回调。
 */
public class SBAWebViewJsBridgeBase {
    private static final String TAG = "SBAWebViewJsBridge";

    private final SBAWebViewJsBridge bridge;
    private final Map<String, SBAWVJBHandler> messageHandlers = new HashMap<String, SBAWVJBHandler>();
    private final Map<String, SBAWVJBResponseCallback> responseCallbacks = new HashMap<String, SBAWVJBResponseCallback>();
    /**
     * Counter for outgoing callback ids; each call with a callback increments it first, so ids
     * start at java_cb_1.
     */
    private long uniqueId = 0;

    SBAWebViewJsBridgeBase(SBAWebViewJsBridge bridge) {
        this.bridge = bridge;
    }

    void registerHandler(String handlerName, SBAWVJBHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /**
     * 原生调用页面的处理器，responseCallback 收页面的应答（可为 null）
     */
    void sendData(String handlerName, String data, SBAWVJBResponseCallback responseCallback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
            // A call without a callback carries no callbackId, so the page has nothing to answer.
            bridge.dispatchMessage(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理页面发来的一条消息
     */
    void flushMessage(String messageJson) {
        try {
            JSONObject message = new JSONObject(messageJson);
            // optString with a null fallback returns null only when the key is absent, and that
            // absence is what marks a message as a call rather than a reply.
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                // remove makes each callback fire at most once; a reply with an unknown or already
                // used id is dropped.
                SBAWVJBResponseCallback responseCallback = responseCallbacks.remove(responseId);
                if (responseCallback != null) {
                    responseCallback.callback(message.optString("responseData", null));
                }
                return;
            }

            final String callbackId = message.optString("callbackId", null);
            // The reply function is built before the handler lookup and captures the page's
            // callbackId, so a handler may call it later or not at all.
            SBAWVJBResponseCallback responseCallback = new SBAWVJBResponseCallback() {
                @Override
                public void callback(String data) {
                    // 页面未要应答时不回
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        bridge.dispatchMessage(response.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            String handlerName = message.optString("handlerName");
            SBAWVJBHandler handler = messageHandlers.get(handlerName);
            // Unknown names are logged and dropped; the page gets no reply, so its callback is
            // never answered.
            if (handler == null) {
                Log.e(TAG, "no handler for message from JS: " + handlerName);
                return;
            }
            // For {"handlerName":"pay","data":"x","callbackId":"cb_1"}, the pay handler gets "x",
            // and its callback("ok") sends {"responseId":"cb_1","responseData":"ok"} back.
            handler.handle(message.optString("data", null), responseCallback);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from JS: " + messageJson, e);
        }
    }
}
