/*
 * Drives the bridge from the page side. A handler is registered by name, and postMessage gets a
 * JSON message with handlerName, data and callbackId. After the main looper runs, the handler has
 * seen the data, and its callback reply has been evaluated as JavaScript in the web view.
 */
package com.fenrevex.sdk.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fenrevex.sdk.SBAWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page message reaches the handler registered under its name, and the reply goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class SBAWebViewJsBridgeTest {

    @Test
    public void pageMessageIsHandledAndAnswered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SBAWebView webView = new SBAWebView(activity);
        SBAWebViewJsBridge bridge = new SBAWebViewJsBridge(webView);
        // A one-slot array lets the anonymous handler store a value that the test can read.
        final String[] received = new String[1];
        bridge.registerHandler("getApkInfo", new SBAWVJBHandler() {
            @Override
            public void handle(String data, SBAWVJBResponseCallback jsCallback) {
                received[0] = data;
                jsCallback.callback("ok");
            }
        });

        bridge.postMessage("{\"handlerName\":\"getApkInfo\",\"data\":\"v1\",\"callbackId\":\"cb_7\"}");
        // Runs anything the bridge posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("v1", received[0]);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // The match is loose: the _handleMessageFromNative call must carry the callback id cb_7
        // and the reply ok, without fixing the JSON layout.
        assertTrue(js, js.contains("_handleMessageFromNative(") && js.contains("cb_7") && js.contains("ok"));
    }
}
