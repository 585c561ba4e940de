/*
 * Signed in as the parent, opens the payable list, follows an order into InfoActivity and presses
 * its pay button. The server is then queried directly: the payment for order 9113 must be marked
 * paying while the order row's payStatus stays 0, because the cashier step is never completed.
 * Finally the paid-records screen must list an earlier seeded payment.
 */
package com.xh.module_school.activity.pay_new.payment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The payable orders, paying one at the bank cashier (not paid here), and the paid orders. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void payAnOrderAtTheCashier_thePaymentStartsAndTheOrderStaysUnpaid() throws Exception {
        MainActivity list = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.waitFor(list, "2024秋季餐费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024秋季餐费");
        InfoActivity info = AppTestSupport.start(InfoActivity.class, PayTestSupport.next(list));
        // The pay button is found by id and clicked directly, because InfoActivity was started by
        // hand from the captured intent.
        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();

        // A started payment record exists for the order as soon as the button is pressed, before
        // any cashier result.
        assertEquals("paying", PayTestSupport.startedPayment("9113").get("status").getAsString());
        // A payStatus of 0 on the order row means pressing the button only started a payment and
        // did not settle the order.
        assertEquals(0, PayTestSupport.rows("payOrders", "id", "9113").get(0).get("payStatus").getAsInt());

        // The records screen starts with an empty intent, independent of the payment just started.
        RecordActivity records = AppTestSupport.start(RecordActivity.class, new Intent());
        AppTestSupport.waitFor(records, "2024暑期托管费");
    }
}
