/*
 * Follows the personal payment page from the home screen on a fresh test server. The parent signs
 * in on the main activity, the activity picture is clicked once it is shown, and the main activity
 * is then closed. The page's bridge call to pay must lead the server to a payment of kind channel,
 * settled as unpaid, that carries uid 3003.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;

import java.util.List;

import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import school.server.SchoolServer;

/** The personal payment page, from the home's activity picture: the page asks the app to pay; the payment is settled as not paid. */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void thePageAsksToPay_thePaymentEndsNotPaid() throws Exception {
        // the home's activity picture opens the page once the school's activity has come
        ActivityController<MainActivity> main = AppTestSupport.signInOnMain("parent", "parent123");
        View picture = main.get().findViewById(com.xh.module_school.R.id.school_home_activity);
        AppTestSupport.idleUntil(picture::isShown);
        picture.performClick();
        PayWebViewActivity page = AppTestSupport.startNext(PayWebViewActivity.class);
        // The main screen is paused, stopped and destroyed once the page has started, so the rest
        // of the test runs with only the page left.
        main.pause().stop().destroy();
        WebView webView = page.findViewById(com.xh.module_school.R.id.webView);
        // The page address must end with this user's and student's ids as query values.
        assertTrue(org.robolectric.Shadows.shadowOf(webView).getLastLoadedUrl().endsWith("?userId=3003&studentId=4001"));

        // Calls the page-side bridge handler named pay with no data.
        PayTestSupport.pageCalls(webView, "pay", null);

        // The check repeats until a channel payment exists and reads unpaid, and any exception
        // while reading rows is rethrown as an AssertionError carrying its cause.
        AppTestSupport.idleUntil(() -> {
            try {
                List<JsonObject> payments = PayTestSupport.rows("payments", "kind", "channel");
                return !payments.isEmpty() && "unpaid".equals(payments.get(0).get("status").getAsString());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Only the first channel payment is checked, and its uid must be 3003.
        assertEquals("3003", PayTestSupport.rows("payments", "kind", "channel").get(0).get("uid").getAsString());
    }
}
