/*
 * Follows a parent paying an order on a fresh test server: the orders list, then the order detail
 * started from the list's queued intent, then the pay button. The test waits for the server's
 * payment row for order 9101 to turn unpaid and checks that the order keeps payStatus 0. It then
 * opens a new list and reads the state text on that order's row.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A parent's fee orders, an order's detail and paying it (the payment service answers not paid, for that payment). */
@RunWith(RobolectricTestRunner.class)
public class PayQueryParentsActivityTest {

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
    public void parentPaysAnOrder_thePaymentEndsNotPaidAndTheListShowsTheOrderUnpaid() throws Exception {
        PayQueryParentsActivity list = AppTestSupport.start(PayQueryParentsActivity.class, new Intent());
        AppTestSupport.waitFor(list, "2024秋季校服费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024秋季校服费");
        // The queued intent is checked to target the detail screen before the detail is started
        // from it.
        Intent detail = PayTestSupport.next(list);
        assertEquals(PayInfoParentsActivity.class.getName(), detail.getComponent().getClassName());

        PayInfoParentsActivity info = AppTestSupport.start(PayInfoParentsActivity.class, detail);
        // Waits for the order's description so the detail has loaded before paying.
        AppTestSupport.waitFor(info, "秋季校服两套，按学生身高发放。");
        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();

        // The payment started for order 9101 must carry uid 3003 for this account.
        assertEquals("3003", PayTestSupport.startedPayment("9101").get("uid").getAsString());
        // the unpaid answer names its payment, so the server settles it as not made
        AppTestSupport.idleUntil(() -> "unpaid".equals(PayTestSupport.rows("payments", "orderId", "9101").get(0).get("status").getAsString()));
        assertEquals(0, PayTestSupport.rows("payOrders", "id", "9101").get(0).get("payStatus").getAsInt());
        // A second list is started so that its state comes from a fresh load, not from the screen
        // opened before paying.
        PayQueryParentsActivity again = AppTestSupport.start(PayQueryParentsActivity.class, new Intent());
        AppTestSupport.waitFor(again, "2024秋季校服费");
        // clickable returns the row holding the title, so that row's own state text is read and
        // not another row's.
        View row = AppTestSupport.clickable(again.getWindow().getDecorView(), "2024秋季校服费");
        assertEquals("未支付", ((TextView) row.findViewById(com.xh.module_school.R.id.stateTv)).getText().toString());
    }
}
