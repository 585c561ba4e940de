/*
 * Adds one day of meal leave for tomorrow through the API, opens BookMealRecordActivity, and
 * checks that the month's list marks that day 已请假. If tomorrow falls in the next month, the
 * calendar is first stepped forward. The test then steps forward twelve months and checks that the
 * header shows the same month a year later and that the list no longer contains the date.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

import java.time.LocalDate;
import java.util.List;

import school.server.SchoolServer;

/** The month's calendar of meal bookings lists the days on leave. */
@RunWith(RobolectricTestRunner.class)
public class BookMealRecordActivityTest {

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
    public void aDayOnLeave_isListedInItsMonth() {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // The leave is added straight through the API for id 4001 and the signed-in user's uid, so
        // the screen only has to read it back.
        AppTestSupport.<SimpleResponse<String>>await(cb -> SchoolApiClient.getInstance().addBookMealLeave(
                4001L, DataRepository.userInfo.getUid(), tomorrow.toString(), tomorrow.toString(), cb));
        BookMealRecordActivity screen = AppTestSupport.start(BookMealRecordActivity.class, null);
        // On a month's last day, tomorrow belongs to the next month, so the calendar is moved
        // forward once.
        if (tomorrow.getMonthValue() != LocalDate.now().getMonthValue()) {
            AppTestSupport.tap(screen.findViewById(R.id.rightImg));
        }
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // the latest day is the list's last row: the user scrolls down to it
        AppTestSupport.idleUntil(() -> {
            // The scroll is repeated inside the wait because rows can arrive after the first
            // scroll.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppTestSupport.texts(list).contains(tomorrow.toString());
        });
        List<String> shown = AppTestSupport.texts(list);
        // The status text sits just before the date among the collected texts, so the entry one
        // index earlier must read 已请假.
        assertEquals("已请假", shown.get(shown.indexOf(tomorrow.toString()) - 1));

        // the same month a year on has nothing of it
        for (int month = 0; month < 12; month++) {
            AppTestSupport.tap(screen.findViewById(R.id.rightImg));
            AppTestSupport.idleUntilAnswered();
        }
        // Addition runs left to right, so the year plus 1 is summed before the string is joined;
        // month 3 of year Y gives "Y+1 - 3" with the month unpadded.
        assertEquals(tomorrow.getYear() + 1 + " - " + tomorrow.getMonthValue(),
                ((TextView) screen.findViewById(R.id.dateTv)).getText().toString());
        // Scrolls to the end again so the last rows are bound before the absence is checked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTestSupport.idleUntilAnswered();
        assertFalse(AppTestSupport.texts(list).contains(tomorrow.toString()));
    }
}
