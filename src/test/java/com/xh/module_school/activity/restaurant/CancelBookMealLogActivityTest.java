/*
 * Creates a meal leave on the server through SchoolApiClient, opens CancelBookMealLogActivity with
 * that leave's id and creation time, and takes days back from its list. openLeave must run first
 * in each test, because it sets the log field that serverDays queries. The checks read the per-day
 * state the server reports: 2 for a day taken back, 1 for a day still on leave.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.BookMealLeaveLog;
import com.xh.module.base.entity.ReservationMealCancelLog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import school.server.SchoolServer;

/** The days of one meal leave are taken back one by one (请逐一取消). */
@RunWith(RobolectricTestRunner.class)
public class CancelBookMealLogActivityTest {

    /**
     * The leave's first day (tomorrow); the first server day is expected to carry this date.
     */
    private final String first = LocalDate.now().plusDays(1).toString();
    /**
     * Set by openLeave and read by serverDays; null until openLeave runs.
     */
    private BookMealLeaveLog log;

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

    /** Asks for a leave from tomorrow over the given days and opens its days, all of them shown. */
    private CancelBookMealLogActivity openLeave(int days) {
        // A leave from tomorrow to today+days spans exactly days dates; for example, days = 2
        // covers tomorrow and the day after.
        AppTestSupport.<SimpleResponse<String>>await(cb -> SchoolApiClient.getInstance().addBookMealLeave(4001L,
                DataRepository.userInfo.getUid(), first, LocalDate.now().plusDays(days).toString(), cb));
        // Element 0 of the first page (up to ten logs) is taken as the leave just added, so the
        // list is expected newest first.
        log = AppTestSupport.<SimpleResponse<List<BookMealLeaveLog>>>await(cb -> SchoolApiClient
                .getInstance().getBookMealLeaveLogs(4001L, 3, 1, 10, cb)).getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelBookMealLogActivity.class);
        intent.putExtra("logId", log.getId());
        intent.putExtra("createTime", log.getCreateTime());
        CancelBookMealLogActivity screen = AppTestSupport.start(CancelBookMealLogActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for both the adapter count and the laid-out children, so each row view exists to
        // be clicked.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == days && list.getChildCount() == days);
        return screen;
    }

    private List<ReservationMealCancelLog> serverDays() {
        return AppTestSupport.<SimpleResponse<List<ReservationMealCancelLog>>>await(
                cb -> SchoolApiClient.getInstance().getCancelMealLogs(log.getId(), cb)).getData();
    }

    @Test
    public void leaveDays_areTakenBackOneByOne() {
        CancelBookMealLogActivity screen = openLeave(2);
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        screen.findViewById(R.id.selectAllView).performClick();
        screen.findViewById(R.id.deleteTv).performClick();
        // With every day selected, delete is refused with this toast and nothing is sent.
        assertEquals("请逐一取消", ShadowToast.getTextOfLatestToast());

        // The second click on select-all clears the selection, leaving only the first row ticked.
        screen.findViewById(R.id.selectAllView).performClick();
        list.getChildAt(0).findViewById(R.id.selectCb).performClick();
        screen.findViewById(R.id.deleteTv).performClick();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        // The row text 已取消请假 marks the delete as done on screen.
        AppTestSupport.waitFor(list, "已取消请假");
        List<ReservationMealCancelLog> days = serverDays();
        assertEquals(first, days.get(0).getMealTime());
        // The first day is now taken back (2) while the second stays on leave (1).
        assertEquals(2, days.get(0).getState().intValue());
        assertEquals(1, days.get(1).getState().intValue());
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void aTickedDay_isTheOneTakenBack_afterTheRowsAreRedrawn() {
        CancelBookMealLogActivity screen = openLeave(7);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.getChildAt(6).findViewById(R.id.selectCb).performClick();
        screen.findViewById(R.id.deleteTv).performClick();
        // 否 dismisses the confirm dialog; the seventh day's tick must survive the rows being
        // redrawn.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "否");
        // Waits for the pending layout pass, so the rows are redrawn before the second delete.
        AppTestSupport.idleUntil(() -> !list.isLayoutRequested());

        screen.findViewById(R.id.deleteTv).performClick();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        AppTestSupport.waitFor(list, "已取消请假");
        List<ReservationMealCancelLog> days = serverDays();
        // Only the ticked seventh day is taken back; the fifth stays on leave.
        assertEquals(2, days.get(6).getState().intValue());
        assertEquals(1, days.get(4).getState().intValue());
    }
}
