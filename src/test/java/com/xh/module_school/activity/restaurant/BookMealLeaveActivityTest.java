/*
 * Tests meal leave requests on BookMealLeaveActivity as the parent against a local server. setUp
 * waits until the screen has filled in its start date and listed the existing requests, then keeps
 * that date in first. askLeaveUntil picks an end date, submits, confirms, and lets the main looper
 * run. Each test compares the screen's dialog or list with the booking states for the three days
 * from first, read back through the API.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.result.BoredMeetRecord;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;

import school.server.SchoolServer;

/** A parent asks meal leave for at most seven days; the requests are listed. */
@RunWith(RobolectricTestRunner.class)
public class BookMealLeaveActivityTest {

    private BookMealLeaveActivity activity;
    private RecyclerView list;
    /**
     * The leave start date the screen chose itself, so end dates are computed from it rather than
     * from today.
     */
    private LocalDate first;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
        activity = AppTestSupport.start(BookMealLeaveActivity.class, null);
        TextView start = activity.findViewById(R.id.orderFoodTimeTv);
        list = activity.findViewById(R.id.recyclerView);
        // The start field shows - until the screen has set a date.
        AppTestSupport.idleUntil(() -> !"-".equals(start.getText().toString()));
        // A seeded request dated two days ago marks the list as loaded.
        AppTestSupport.waitFor(list, LocalDate.now().minusDays(2).toString());
        first = LocalDate.parse(start.getText().toString());
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    private void askLeaveUntil(LocalDate end) {
        activity.findViewById(R.id.cancelOrderFoodTimeTv).performClick();
        // pickDate answers the date picker that the click on the end field opened.
        AppTestSupport.pickDate(end);
        activity.findViewById(R.id.orderFoodBtn).performClick();
        // Idling lets the confirm dialog appear before its 是 button is looked for.
        ShadowLooper.idleMainLooper();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eightDays_areRefused() {
        // first to first plus 7, counting both ends, spans 8 days, one over the limit.
        askLeaveUntil(first.plusDays(7));
        assertTrue(AppTestSupport.dialogText().contains("单次退餐时长不能超过7天"));
        // State 1 on the first day shows the refused request changed nothing on the server.
        assertEquals(1, states(first).get(0).getState().intValue());
    }

    @Test
    public void leaveOfTwoDays_isListedAndHeld() {
        // first to first plus 1, counting both ends, is two days.
        askLeaveUntil(first.plusDays(1));
        // Both the adapter count and the laid-out child count must be 2, so the new row is on
        // screen before its texts are read.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The new request is the list's first row, showing 请假 and both dates.
        assertTrue(AppTestSupport.texts(list.getChildAt(0)).containsAll(List.of("请假", first.toString(), first.plusDays(1).toString())));
        List<BoredMeetRecord> days = states(first);
        // The two leave days hold state 2, while the following day keeps state 1.
        assertEquals(2, days.get(0).getState().intValue());
        assertEquals(2, days.get(1).getState().intValue());
        assertEquals(1, days.get(2).getState().intValue());
    }

    /** The booking state of the three days from day on. */
    private static List<BoredMeetRecord> states(LocalDate day) {
        // Queries id 4001 from day to day plus 2 and blocks until the answer arrives, returning
        // its data list.
        return AppTestSupport.<SimpleResponse<List<BoredMeetRecord>>>await(cb -> SchoolApiClient.getInstance()
                .queryBookMealRecords(4001L, day.toString(), day.plusDays(2).toString(), cb)).getData();
    }
}
