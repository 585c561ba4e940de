/*
 * Enters the payment record screen through the parent tile. It checks the latest deduction date,
 * which is yesterday, along with its amount and the "1次" count of failures. Tapping calendarView
 * must start the failed-deduction screen, and that screen is started by hand from the recorded
 * intent. Its list must hold the one unpaid, "余额不足" entry.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import school.server.SchoolServer;

/** From the grid's tile, a parent sees the latest deduction and the failed ones. */
@RunWith(RobolectricTestRunner.class)
public class LongPayRecordActivityTest {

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
    public void latestAndFailedDeductions() {
        MenuTesting.parentTile("订餐缴费记录");
        LongPayRecordActivity screen = AppTestSupport.startNext(LongPayRecordActivity.class);
        // Both texts are awaited before the fields are read, so the date and amount assertions see
        // loaded values.
        AppTestSupport.waitFor(screen, "1次");
        AppTestSupport.waitFor(screen, "未付款");
        assertEquals(LocalDate.now().minusDays(1).toString(),
                ((TextView) screen.findViewById(R.id.dataTv)).getText().toString());
        assertEquals("120.00元", ((TextView) screen.findViewById(R.id.textView111)).getText().toString());

        AppTestSupport.tap(screen.findViewById(R.id.calendarView));
        // Robolectric records the intent instead of starting the activity, so the next screen is
        // built from it below.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LongPayFallRecordActivity.class.getName(), next.getComponent().getClassName());
        LongPayFallRecordActivity failed = AppTestSupport.start(LongPayFallRecordActivity.class, next);
        RecyclerView list = failed.findViewById(R.id.recyclerView);
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(list, "余额不足"));
        // The count is checked after the row text shows up, so one entry means exactly one failed
        // deduction.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(AppTestSupport.shows(list, "未付款"));
    }
}
