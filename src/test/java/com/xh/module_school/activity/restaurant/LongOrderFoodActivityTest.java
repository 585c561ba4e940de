/*
 * Opens the long-term ordering screen for a parent who is already ordering. It waits until the
 * button reads "已订餐" and the log shows a "预订" row. It keeps the offered cancel date, cancels
 * through the dialog, and checks that the button returns to "确认订餐". The server must now report
 * type 2 starting on that same date.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.ReservationInfo;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A parent in long-term ordering sees its log and cancels the ordering from the first day that can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LongOrderFoodActivityTest {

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
    public void cancelsTheLongTermOrdering() {
        LongOrderFoodActivity screen = AppTestSupport.start(LongOrderFoodActivity.class, null);
        TextView order = screen.findViewById(R.id.orderFoodBtn);
        RecyclerView logs = screen.findViewById(R.id.recyclerView);
        // Both conditions are awaited in one loop, because the button text and the log list come
        // from separate loads.
        AppTestSupport.idleUntil(() -> "已订餐".equals(order.getText().toString()) && AppTestSupport.shows(logs, "预订"));
        // This date is read before cancelling, since the server's start time must match what the
        // screen offered.
        String from = ((TextView) screen.findViewById(R.id.cancelOrderFoodTimeTv)).getText().toString();

        AppTestSupport.tap(screen.findViewById(R.id.cancelOrderFoodBtn));
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        // The button text turning back to "确认订餐" is the screen's sign that the cancel finished.
        AppTestSupport.idleUntil(() -> "确认订餐".equals(order.getText().toString()));
        // Pending requests are let finish, so the server read below does not race a refresh that
        // is still running.
        AppTestSupport.idleUntilAnswered();

        assertEquals("确认订餐", order.getText().toString());
        ReservationInfo info = AppTestSupport.<SimpleResponse<ReservationInfo>>await(
                cb -> BoredMeetApi.getInstance().getReservationInfo(cb)).getData();
        assertEquals(2, info.getType());
        assertEquals(from, info.getStartTime());
    }
}
