/*
 * Signs in as a teacher on a fresh test server, opens the teacher's pay orders, and starts one
 * order's detail from the list's queued intent. After the pay button is pressed, the server must
 * hold a payment for order 9121 with uid 3002. Both the detail's state text and the order row must
 * still show the order unpaid.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A teacher's own pay orders and paying one (the payment service answers not paid). */
@RunWith(RobolectricTestRunner.class)
public class PayQueryTeacherActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("teacher", "teach123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void teacherPaysAnOrder_itStaysUnpaid() throws Exception {
        PayQueryTeacherActivity list = AppTestSupport.start(PayQueryTeacherActivity.class, new Intent());
        AppTestSupport.waitFor(list, "2024年度工会会费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024年度工会会费");
        PayInfoTeacherActivity info = AppTestSupport.start(PayInfoTeacherActivity.class, PayTestSupport.next(list));
        // No wait comes before this read, so the amount must be on screen as soon as the detail
        // has started.
        assertEquals("100.0元", ((TextView) info.findViewById(com.xh.module_school.R.id.amountTv)).getText().toString());

        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();

        assertEquals("3002", PayTestSupport.startedPayment("9121").get("uid").getAsString());
        // The state is read after startedPayment has run the main looper, so the screen has
        // already handled the unpaid answer.
        assertEquals("未支付", ((TextView) info.findViewById(com.xh.module_school.R.id.stateTv)).getText().toString());
        assertEquals(0, PayTestSupport.rows("payOrders", "id", "9121").get(0).get("payStatus").getAsInt());
    }
}
