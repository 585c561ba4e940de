/*
 * Opens the fee order list, taps an order, and opens the detail screen with the intent the list
 * started. It then checks that paying starts a payment while the order stays unpaid, both on
 * screen and on the server. PayTestSupport supplies that intent, the started payment and the
 * server's order rows.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xh.module_school.R;
import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import school.server.SchoolServer;

/** The child's canteen fee orders; paying one starts its payment, which the payment stand-in leaves unpaid. */
@RunWith(RobolectricTestRunner.class)
public class FoodYanZhouActivityTest {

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
    public void feeOrder_payIsStartedAndStaysUnpaid() {
        FoodYanZhouActivity orders = AppTestSupport.start(FoodYanZhouActivity.class, null);
        // Waits for the fee order's title before checking its unpaid label.
        AppTestSupport.waitFor(orders, "2024秋季餐费");
        assertTrue(AppTestSupport.texts(orders.getWindow().getDecorView()).contains("未支付"));
        AppTestSupport.click(orders.getWindow().getDecorView(), "2024秋季餐费");

        // Robolectric does not launch started activities by itself, so the detail screen is
        // started from the intent the list recorded.
        RestaurantYanZhouInfoActivity info = AppTestSupport.start(RestaurantYanZhouInfoActivity.class, PayTestSupport.next(orders));
        View root = info.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("九月至十二月午餐费。", "2024-09-01 至 2024-12-31", "未支付")));
        AppTestSupport.tap(info.findViewById(R.id.payBtn));
        // The payment started for order 9113 carries uid 3003.
        assertEquals("3003", PayTestSupport.startedPayment("9113").get("uid").getAsString());
        // The server's order row keeps payStatus 0.
        assertEquals(0, PayTestSupport.rows("payOrders", "id", "9113").get(0).get("payStatus").getAsInt());
        // The detail screen's state still reads 未支付 after paying.
        assertEquals("未支付", AppTestSupport.texts(info.findViewById(R.id.stateTv)).get(0));
    }
}
