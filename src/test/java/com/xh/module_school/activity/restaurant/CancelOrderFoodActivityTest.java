/*
 * Opens CancelOrderFoodActivity for the signed-in parent and waits for its start date and its
 * existing list of cancellations. It then picks an end date with the date picker and submits
 * through the confirm dialog. Results are read back with bookCookingLogByUserStudent (the user's
 * cancellation logs) and getCancelLogs (one log's days).
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.ReservationCancelLog2;
import com.xh.module.base.entity.ReservationLog;
import com.xh.module.base.repository.DataRepository;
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

/** A parent cancels the booked meals of a few days (at most seven); the new cancellation is listed. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderFoodActivityTest {

    private CancelOrderFoodActivity activity;
    /**
     * The start date the screen offers, parsed once it no longer shows "-".
     */
    private LocalDate first;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
        activity = AppTestSupport.start(CancelOrderFoodActivity.class, null);
        TextView start = activity.findViewById(R.id.orderFoodTimeTv);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> !"-".equals(start.getText().toString()));
        // A row dated four days ago shows that the existing cancellations have loaded.
        AppTestSupport.waitFor(list, LocalDate.now().minusDays(4).toString());
        first = LocalDate.parse(start.getText().toString());
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    /** Picks the end date in the end date's picker, as the user does. */
    private void pickEnd(LocalDate end) {
        // Opens the end-date picker, picks a date, then submits and confirms with 是. The main
        // looper is idled after each step so the next dialog exists.
        activity.findViewById(R.id.cancelOrderFoodTimeTv).performClick();
        AppTestSupport.pickDate(end);
        activity.findViewById(R.id.orderFoodBtn).performClick();
        ShadowLooper.idleMainLooper();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eightDays_areRefused() {
        pickEnd(first.plusDays(7));
        // first to first+7 counts as 8 days inclusive, over the 7-day limit.
        assertEquals("8天", ((TextView) activity.findViewById(R.id.countTv)).getText().toString());
        assertTrue(AppTestSupport.dialogText().contains("单次退餐时长不能超过7天"));
        // Only the cancellation present before stays listed; nothing is stored.
        assertEquals(1, logs().size());
    }

    @Test
    public void cancelsTheDaysOfTheRange() {
        pickEnd(first.plusDays(2));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list grows from one row to two.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // The new range is drawn in the top row, with its start and end dates.
        assertTrue(AppTestSupport.texts(list.getChildAt(0)).containsAll(List.of(first.toString(), first.plusDays(2).toString())));
        // Element 0 is the new cancellation, matching the top row.
        ReservationLog log = logs().get(0);
        List<ReservationCancelLog2> days = AppTestSupport.<SimpleResponse<List<ReservationCancelLog2>>>await(
                cb -> SchoolApiClient.getInstance().getCancelLogs(log.getId(), cb)).getData();
        // first to first+2 gives 3 days, one row per day, with first+1 in the middle.
        assertEquals(3, days.size());
        assertEquals(first.plusDays(1).toString(), days.get(1).getRecordTime());
    }

    private static List<ReservationLog> logs() {
        return AppTestSupport.<SimpleResponse<List<ReservationLog>>>await(cb -> SchoolApiClient.getInstance()
                .bookCookingLogByUserStudent(DataRepository.userInfo.getUid(), 4001L, cb)).getData();
    }
}
