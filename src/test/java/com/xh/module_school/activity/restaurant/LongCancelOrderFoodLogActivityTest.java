/*
 * Checks that the cancelled days under one meal cancellation can all be deleted from the log
 * screen. The test makes a two-day cancellation through the API and reads the newest log back. It
 * opens the screen on that log's id and creation time, selects every day and deletes them. It then
 * asks the server again until the log has no days left. Each test starts its own server and parent
 * sign-in in setUp, and tearDown shuts both down, so no test sees another's data.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.xh.module.base.entity.ReservationCancelLog;
import com.xh.module.base.entity.ReservationLog;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.api.BoredMeetApi;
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

/** The days of one meal cancellation; the chosen ones are deleted (the meals are ordered again). */
@RunWith(RobolectricTestRunner.class)
public class LongCancelOrderFoodLogActivityTest {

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
        // The range runs from tomorrow to the day after, so both days are in the future.
        String first = LocalDate.now().plusDays(1).toString();
        String last = LocalDate.now().plusDays(2).toString();
        AppTestSupport.<SimpleResponse<String>>await(cb -> BoredMeetApi.getInstance().cancelReservation(
                DataRepository.school.getId(), 0L, DataRepository.userInfo.getUid(), first, last, first, 1, cb));
        // get(0) assumes the cancellation just made comes back first in the type-2 log list. An
        // empty list fails here with an index error rather than an assertion.
        ReservationLog log = AppTestSupport.<SimpleResponse<List<ReservationLog>>>await(
                cb -> BoredMeetApi.getInstance().getReservationLogs(2, cb)).getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LongCancelOrderFoodLogActivity.class);
        intent.putExtra("logId", log.getId());
        intent.putExtra("createTime", log.getCreateTime());
        LongCancelOrderFoodLogActivity screen = AppTestSupport.start(LongCancelOrderFoodLogActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        // Waiting for the later date makes sure the days have loaded before select-all. Otherwise
        // the delete could run on an empty selection and remove nothing.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).toString().contains(last));

        screen.findViewById(R.id.selectAllView).performClick();
        screen.findViewById(R.id.deleteTv).performClick();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        // days() queries the server afresh on each poll, so the loop ends only once the deletion
        // has reached the server, not just the screen.
        AppTestSupport.idleUntil(() -> days(log.getId()).isEmpty());
        assertEquals(0, days(log.getId()).size());
    }

    private static List<ReservationCancelLog> days(Long logId) {
        return AppTestSupport.<SimpleResponse<List<ReservationCancelLog>>>await(
                cb -> BoredMeetApi.getInstance().getReservationCancelLogs(logId, cb)).getData();
    }
}
