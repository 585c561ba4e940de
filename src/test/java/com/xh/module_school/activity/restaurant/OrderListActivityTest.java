/*
 * Opens a parent's order list, which must show an unpaid and a paid order with their ids and
 * totals. The test opens order 2's detail from its recorded intent and checks the countdown to pay
 * and the price breakdown. Tapping to pay must leave that one order in the cart helper's list of
 * unpaid orders.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import school.server.SchoolServer;

/** The parent's food orders; an unpaid one's detail counts down the time to pay and starts paying it. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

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
    public void orders_anUnpaidOnesDetail_countsDownAndPays() {
        OrderListActivity list = AppTestSupport.start(OrderListActivity.class, null);
        View root = list.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).containsAll(List.of("未支付", "支付成功")));
        // Ids and totals are matched as separate texts: order 2 at "￥ 12" and order 1 at "￥ 15".
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("2", "￥ 12", "1", "￥ 15")));

        // Clicking the text "2" opens that order, and later the cart check expects id 2.
        AppTestSupport.click(root, "2");
        OrderInfoActivity info = AppTestSupport.start(OrderInfoActivity.class, shadowOf(list).getNextStartedActivity());
        View infoRoot = info.getWindow().getDecorView();
        TextView left = info.findViewById(R.id.mealTimeTv2);
        // The wait needs both a dish name and a visible countdown, since the countdown view is
        // shown only once the detail loads.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(infoRoot).contains("清炒西兰花") && left.isShown());
        // The pattern allows 13 or 14 minutes plus two-digit seconds, so the check still holds
        // when a minute boundary passes while the test runs.
        assertTrue(left.getText().toString(), left.getText().toString().matches("1[34]分\\d\\d秒"));
        assertEquals("￥ 12", ((TextView) info.findViewById(R.id.moneySumTv)).getText().toString());
        // The breakdown text is the unit price times the count: 6 x 2 gives 12.
        assertEquals("￥ 12 = ￥ 6 x 2", ((TextView) info.findViewById(R.id.moneyTv)).getText().toString());

        info.findViewById(R.id.toPayCl).performClick();
        // notPaid() is shared with CartActivityTest and polled until the paying request has been
        // recorded.
        AppTestSupport.idleUntil(() -> CartActivityTest.notPaid().size() == 1);
        assertEquals(Long.valueOf(2), CartActivityTest.notPaid().get(0).getId());
    }
}
