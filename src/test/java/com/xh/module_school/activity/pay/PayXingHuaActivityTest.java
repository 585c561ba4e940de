/*
 * Signs in as a parent on a fresh test server, opens the items paid in parts, and starts one
 * item's detail from the list's queued intent. The first test presses pay with an empty amount and
 * then with 0.001, expecting a toast each time. It then pays 100 and checks both the payment and
 * the item row on the server. The second test checks that a lone decimal point is refused with the
 * too-small toast and starts no payment for order 9301.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.shadows.ShadowToast;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A fee item paid in parts, paying an entered amount; the amount's checks. */
@RunWith(RobolectricTestRunner.class)
public class PayXingHuaActivityTest {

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
    public void payAnEnteredAmount_checksTheAmount_thenStartsThePayment() throws Exception {
        PayXingHuaActivity list = AppTestSupport.start(PayXingHuaActivity.class, new Intent());
        AppTestSupport.waitFor(list, "2024秋季学期餐费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024秋季学期餐费");
        PayInfoXingHuaActivity info = AppTestSupport.start(PayInfoXingHuaActivity.class, PayTestSupport.next(list));
        EditText amount = info.findViewById(com.xh.module_school.R.id.payAmount);

        // With an empty amount, the toast must ask for an amount.
        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();
        assertEquals("请输入要缴费的金额", ShadowToast.getTextOfLatestToast());
        // 0.001 is below the 0.01 minimum the toast names, so it must be refused.
        amount.setText("0.001");
        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();
        assertEquals("金额不能小于0.01元", ShadowToast.getTextOfLatestToast());

        amount.setText("100");
        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();
        // The payment must store the amount as 100, the value that was entered.
        assertEquals("100", PayTestSupport.startedPayment("9301").get("amount").getAsString());
        // After the payment has started, the item row's yamount must read 200.00.
        assertEquals("200.00", PayTestSupport.rows("xingHuaPays", "id", "9301").get(0).get("yamount").getAsString());
    }

    @Test
    public void aLoneDecimalPoint_isRefusedAsTooSmall() {
        // guards the amount check: "." alone is refused with a message, not a crash, and starts no payment
        PayXingHuaActivity list = AppTestSupport.start(PayXingHuaActivity.class, new Intent());
        AppTestSupport.waitFor(list, "2024秋季学期餐费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024秋季学期餐费");
        PayInfoXingHuaActivity info = AppTestSupport.start(PayInfoXingHuaActivity.class, PayTestSupport.next(list));
        EditText amount = info.findViewById(com.xh.module_school.R.id.payAmount);

        amount.setText(".");
        // Confirms the field holds the dot itself, so the refusal below comes from the pay check
        // and not from the input.
        assertEquals(".", amount.getText().toString());
        info.findViewById(com.xh.module_school.R.id.payBtn).performClick();
        assertEquals("金额不能小于0.01元", ShadowToast.getTextOfLatestToast());
        // Waits out pending answers, so a payment started by mistake would already be on the
        // server when the rows are read.
        AppTestSupport.idleUntilAnswered();
        assertTrue(PayTestSupport.rows("payments", "orderId", "9301").isEmpty());
    }
}
