/*
 * Each test creates a cancellation from tomorrow with bookCookingCancelCookings and reads back the
 * newest log. It opens CancelOrderFoodLogActivity with that log's id and creation time, as the
 * cancel screen does, then deletes days from the list. getCancelLogs then returns the days the
 * server still keeps for that log, to compare with the screen.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.CheckBox;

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
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import school.server.SchoolServer;

/** The days of one short-term cancellation; the chosen ones are deleted (the meals are booked again), and no other stays chosen. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderFoodLogActivityTest {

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
    public void cancelledDays_allChosenAreDeleted() {
        // Tomorrow to today+2 gives two days, so the list must show two rows.
        String last = LocalDate.now().plusDays(2).toString();
        ReservationLog log = cancelUntil(last);
        CancelOrderFoodLogActivity screen = open(log);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Waits until the last day's date is drawn, so the rows hold their data before selecting.
        AppTestSupport.waitFor(screen, last);

        screen.findViewById(R.id.selectAllView).performClick();
        screen.findViewById(R.id.deleteTv).performClick();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        // The empty-list text 暂无记录 shows that the list has reloaded with no days.
        AppTestSupport.waitFor(screen, "暂无记录");
        // The server agrees that no day of the log is left.
        assertEquals(0, days(log.getId()).size());
    }

    /** After one chosen day is deleted, the reloaded days show none chosen: the next 删除 takes only what the user picks. */
    @Test
    public void afterADelete_noDayStaysChosen() {
        // Tomorrow to today+3 gives three days, so three rows.
        ReservationLog log = cancelUntil(LocalDate.now().plusDays(3).toString());
        CancelOrderFoodLogActivity screen = open(log);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        AppTestSupport.tap(list.getChildAt(0).findViewById(R.id.selectCb));
        screen.findViewById(R.id.deleteTv).performClick();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        // After the delete, the list reloads with the two remaining days.
        AppTestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals(2, days(log.getId()).size());
        // Every reloaded row's checkbox must be unchecked, so no tick carries over into the
        // reloaded rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertFalse(((CheckBox) list.getChildAt(i).findViewById(R.id.selectCb)).isChecked());
        }
    }

    /** Cancels the child's meals from tomorrow until last; the new cancellation's log. */
    private static ReservationLog cancelUntil(String last) {
        String first = LocalDate.now().plusDays(1).toString();
        // Uses the signed-in school's id and the user's uid, with the range from tomorrow to last.
        AppTestSupport.<SimpleResponse<String>>await(cb -> SchoolApiClient.getInstance().bookCookingCancelCookings(
                DataRepository.school.getId(), 4001L, DataRepository.userInfo.getUid(), first, last, cb));
        // Element 0 of the logs is taken as the cancellation just made.
        return AppTestSupport.<SimpleResponse<List<ReservationLog>>>await(cb -> SchoolApiClient.getInstance()
                .bookCookingLogByUserStudent(DataRepository.userInfo.getUid(), 4001L, cb)).getData().get(0);
    }

    /** The log's screen, opened with the extras that the cancel screen (CancelOrderFoodActivity) gives it. */
    private static CancelOrderFoodLogActivity open(ReservationLog log) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CancelOrderFoodLogActivity.class);
        intent.putExtra("logId", log.getId());
        intent.putExtra("createTime", log.getCreateTime());
        return AppTestSupport.start(CancelOrderFoodLogActivity.class, intent);
    }

    /**
     * One log's cancelled days as the server returns them.
     */
    private static List<ReservationCancelLog2> days(Long logId) {
        return AppTestSupport.<SimpleResponse<List<ReservationCancelLog2>>>await(
                cb -> SchoolApiClient.getInstance().getCancelLogs(logId, cb)).getData();
    }
}
