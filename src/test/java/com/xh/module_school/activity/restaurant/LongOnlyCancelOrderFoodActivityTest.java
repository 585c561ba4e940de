/*
 * Enters the long-term cancel screen through the parent's "取消订餐" tile. The test waits for the
 * state and the ordering log to load, then cancels from the date the screen proposes. It checks
 * the confirm text, the screen's new state, and the reservation the server now holds. setUp only
 * starts a server, and the session comes from the tile helper's path.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xh.module.base.entity.ReservationInfo;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** From the grid's tile, a parent cancels the long-term ordering from the first day that can be cancelled. */
@RunWith(RobolectricTestRunner.class)
public class LongOnlyCancelOrderFoodActivityTest {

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
    public void cancelsFromTheDate() {
        MenuTesting.parentTile("取消订餐");
        LongOnlyCancelOrderFoodActivity screen = AppTestSupport.startNext(LongOnlyCancelOrderFoodActivity.class);
        // The state text and a "预订" log row must both be present, so the cancel button acts on
        // loaded data.
        AppTestSupport.waitFor(screen, "未退餐");
        AppTestSupport.waitFor(screen.findViewById(R.id.recyclerView), "预订");
        TextView date = screen.findViewById(R.id.orderFoodTimeTv);
        // The proposed start date is kept before cancelling, because the dialog, the screen and
        // the server are all checked against it.
        String from = date.getText().toString();

        AppTestSupport.tap(screen.findViewById(R.id.orderFoodBtn));
        assertTrue(AppTestSupport.dialogText().contains("是否取消 " + from + " 至 长期 订餐？"));
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        AppTestSupport.waitFor(screen, "已取消长期订餐，可在订餐页重新开启");
        // This waits out any requests still running, so the server query below reads the final
        // state.
        AppTestSupport.idleUntilAnswered();

        assertEquals("已退餐", ((TextView) screen.findViewById(R.id.orderStateTv)).getText().toString());
        assertEquals(from, date.getText().toString());
        ReservationInfo info = AppTestSupport.<SimpleResponse<ReservationInfo>>await(
                cb -> BoredMeetApi.getInstance().getReservationInfo(cb)).getData();
        // Type 2 is the value the server reports once the long-term ordering is cancelled, and its
        // start time must be the date the screen offered.
        assertEquals(2, info.getType());
        assertEquals(from, info.getStartTime());
    }
}
