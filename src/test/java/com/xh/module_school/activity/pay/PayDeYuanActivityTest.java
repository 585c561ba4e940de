/*
 * Signs in as a parent on a fresh test server and opens the moral-education fee orders. It starts
 * one order's detail from the intent the list queued and presses pay. The server must then record
 * a payment of kind deyuan for order 9201, while the order row keeps payStatus 0.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A student's moral-education fee orders and paying one by bank (not paid here). */
@RunWith(RobolectricTestRunner.class)
public class PayDeYuanActivityTest {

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
    public void payAnOrderByBank_thePaymentStartsAndTheOrderStaysUnpaid() throws Exception {
        PayDeYuanActivity list = AppTestSupport.start(PayDeYuanActivity.class, new Intent());
        AppTestSupport.waitFor(list, "德育实践活动费");
        AppTestSupport.click(list.getWindow().getDecorView(), "德育实践活动费");
        PayInfoDeYuanActivity info = AppTestSupport.start(PayInfoDeYuanActivity.class, PayTestSupport.next(list));
        // Waiting for the amount text ensures the detail has loaded before the pay button is
        // pressed.
        AppTestSupport.waitFor(info, "80.0元");

        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();

        // startedPayment waits for the payment row and runs the main looper once, so the unpaid
        // answer is handled before the order is read.
        assertEquals("deyuan", PayTestSupport.startedPayment("9201").get("kind").getAsString());
        assertEquals(0, PayTestSupport.rows("deYuanOrders", "id", "9201").get(0).get("payStatus").getAsInt());
    }
}
