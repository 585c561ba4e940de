package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.util.List;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** PY6: the personal payment page: the page asks the app to pay; the payment is settled as not paid. */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void thePageAsksToPay_thePaymentEndsNotPaid() throws Exception {
        PayWebViewActivity page = AppTestSupport.start(PayWebViewActivity.class, new Intent());
        WebView webView = page.findViewById(com.xh.module_school.R.id.webView);
        assertTrue(org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl().endsWith("?userId=3003&studentId=4001"));

        PayTestSupport.pageCalls(webView, "pay", null);

        AppTestSupport.idleUntil(() -> {
            try {
                List<JsonObject> payments = PayTestSupport.rows("payments", "kind", "channel");
                return !payments.isEmpty() && "unpaid".equals(payments.get(0).get("status").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals("3003", PayTestSupport.rows("payments", "kind", "channel").get(0).get("uid").getAsString());
    }
}
