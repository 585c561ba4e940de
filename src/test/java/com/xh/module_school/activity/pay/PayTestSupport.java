package com.xh.module_school.activity.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xh.school.AppTestSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import school.server.ServerTables;

/** What the pay screens' tests share: the server's rows, the started screen, the page side of the web bridge. */
public final class PayTestSupport {

    private PayTestSupport() {
    }

    /** The screen that screen started last. */
    public static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Copies of the server's rows of table whose field is value (all rows when field is null). */
    public static List<JsonObject> rows(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : ServerTables.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (field == null || row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Waits until the server has a payment of the order, started and not paid, and answers it. */
    public static JsonObject startedPayment(String orderId) {
        AppTestSupport.idleUntil(() -> !rows("payments", "orderId", orderId).isEmpty());
        // the payment service's answer (not paid) arrives on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return rows("payments", "orderId", orderId).get(0);
    }

    /** The page calls the app's bridge handler name with data, as WebViewJavascriptBridge.callHandler does. */
    public static void pageCalls(WebView webView, String name, String data) throws Exception {
        Object pageSide = shadowOf(webView).getJavascriptInterface("__jsBridge");
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, int.class);
        send.setAccessible(true);
        send.invoke(pageSide, name, data, 7);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
