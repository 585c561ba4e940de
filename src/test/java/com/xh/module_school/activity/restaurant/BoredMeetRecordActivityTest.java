/*
 * Checks BoredMeetRecordActivity for two users against a local server. As the parent, a
 * reservation for tomorrow is cancelled through the API, and the screen must list exactly one 取消订餐
 * entry with that date; the entry is gone once the calendar is twelve months ahead. As the
 * teacher, with no set-up, the screen must list a row dated today.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import school.server.SchoolServer;

/** The month's meal records list the cancelled meal days, a parent's child's or a teacher's own. */
@RunWith(RobolectricTestRunner.class)
public class BoredMeetRecordActivityTest {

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
    public void listsTheCancelledDay() {
        AppTestSupport.signIn("parent", "parent123");
        LocalDate day = LocalDate.now().plusDays(1);
        // Cancels with uid 3003 and tomorrow for all three dates, so exactly one day is cancelled
        // on the server.
        AppTestSupport.<SimpleResponse<String>>await(cb -> BoredMeetApi.getInstance().cancelReservation(
                1001L, 0L, 3003L, day.toString(), day.toString(), day.toString(), 1, cb));
        BoredMeetRecordActivity screen = AppTestSupport.start(BoredMeetRecordActivity.class, null);
        // On a month's last day, tomorrow belongs to the next month, so the calendar is moved
        // forward once.
        if (day.getMonthValue() != LocalDate.now().getMonthValue()) {
            AppTestSupport.tap(screen.findViewById(R.id.rightImg));
        }
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(list, "取消订餐");
        // One row only: the cancelled day must be the month's only record for this parent.
        assertEquals(1, list.getAdapter().getItemCount());
        AppTestSupport.waitFor(list, day.toString());

        // the same month a year on has nothing of it
        for (int month = 0; month < 12; month++) {
            AppTestSupport.tap(screen.findViewById(R.id.rightImg));
            AppTestSupport.idleUntilAnswered();
        }
        // The year plus 1 is summed before the string is joined, giving year, " - ", and the
        // unpadded month.
        assertEquals(day.getYear() + 1 + " - " + day.getMonthValue(),
                ((TextView) screen.findViewById(R.id.dateTv)).getText().toString());
        assertFalse(AppTestSupport.texts(list).contains(day.toString()));
    }

    @Test
    public void teacher_seesTheirOwnCancelledDay() {
        AppTestSupport.signIn("teacher", "teach123");
        BoredMeetRecordActivity screen = AppTestSupport.start(BoredMeetRecordActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // No data is added in this test, so a row dated today must already be on the server for
        // the teacher.
        AppTestSupport.waitFor(list, LocalDate.now().toString());
    }
}
