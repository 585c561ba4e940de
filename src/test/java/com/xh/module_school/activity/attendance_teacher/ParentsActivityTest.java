/*
 * Tests the parent's attendance screen. It shows today's check-ins and the recent days' list, then
 * reloads the check-ins for a picked day. It shows a dialog when the first child has no card or
 * band. Before each test, setUp starts the server and signs in as the parent.
 */
package com.xh.module_school.activity.attendance_teacher;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.repository.DataRepository;
import com.xh.module_school.R;
import com.xh.module_school.activity.AttendanceSession;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import school.server.SchoolServer;

/** A parent sees the child's check-ins of today and of a picked day, and the recent attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ParentsActivityTest {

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
    public void todaysCheckIns_thenAPickedDay() {
        ParentsActivity activity = Robolectric.buildActivity(ParentsActivity.class).setup().get();
        RecyclerView clocks = activity.findViewById(R.id.clockRecyclerView);
        RecyclerView recent = activity.findViewById(R.id.infoRecyclerView);
        // Both lists load asynchronously, so the test waits for both before asserting.
        AppTestSupport.idleUntil(() -> clocks.getAdapter().getItemCount() == 2 && recent.getAdapter().getItemCount() > 2);
        assertEquals("今日打卡", AttendanceSession.text(activity.getWindow().getDecorView(), R.id.dateTv));
        // a header and today's one check-in (in); the recent list holds the last days' in and out
        assertEquals(13, recent.getAdapter().getItemCount());

        activity.findViewById(R.id.dateImg).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // LocalDate months run 1 to 12, but the picker expects 0 to 11, hence the minus one
        // (March: 3 becomes 2).
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Three rows for yesterday: the header plus an in and an out check-in.
        AppTestSupport.idleUntil(() -> clocks.getAdapter().getItemCount() == 3);
        assertEquals("当日打卡", AttendanceSession.text(activity.getWindow().getDecorView(), R.id.dateTv));
        // The label switches from 今日打卡 to 当日打卡, and the field shows the ISO date.
        assertEquals(yesterday.toString(), AttendanceSession.text(activity.getWindow().getDecorView(), R.id.search_edit));
    }

    @Test
    public void aChildWithNoCardOrBand_isTold() {
        // The first child is replaced, before the activity is built, by a record with the same id
        // and name but a blank mac. The screen then shows the no-card-or-band dialog.
        DataRepository.studentList.set(0, AttendanceSession.fromJson("{\"id\":4001,\"name\":\"周小明\",\"mac\":\"\"}",
                com.xh.module.base.entity.request.StudentQueryByParentIdRequest.StudentBean.class));
        Robolectric.buildActivity(ParentsActivity.class).setup();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("没有绑定学生卡或者手环"));
    }
}
