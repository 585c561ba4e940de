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

/** PY9: the payable orders, paying one at the bank cashier (not paid here), and the paid orders. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        PayTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        SchoolServer.stop();
    }

    @Test
    public void payAnOrderAtTheCashier_thePaymentStartsAndTheOrderStaysUnpaid() throws Exception {
        MainActivity list = PayTestSupport.start(MainActivity.class, new Intent());
        PayTestSupport.waitFor(list, "2024秋季餐费");
        PayTestSupport.click(list.getWindow().getDecorView(), "2024秋季餐费");
        InfoActivity info = PayTestSupport.start(InfoActivity.class, PayTestSupport.next(list));
        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();

        assertEquals("paying", PayTestSupport.startedPayment("9113").get("status").getAsString());
        assertEquals(0, PayTestSupport.rows("payOrders", "id", "9113").get(0).get("payStatus").getAsInt());

        RecordActivity records = PayTestSupport.start(RecordActivity.class, new Intent());
        PayTestSupport.waitFor(records, "2024暑期托管费");
    }
}
