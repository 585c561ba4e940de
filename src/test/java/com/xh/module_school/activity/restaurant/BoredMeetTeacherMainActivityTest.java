/*
 * Checks the teacher's own meals on BoredMeetTeacherMainActivity. After a teacher sign-in, the
 * screen must reach the booked state, and a range ending today+7 is cancelled through the dialog.
 * The server's records for that range are then read back, using Collect from the student test to
 * gather the answer. The server is started and stopped for each test.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.xh.module.base.entity.result.UnsubscribeRecord;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;

/** A teacher sees the own meal booked and cancels a range of it. */
@RunWith(RobolectricTestRunner.class)
public class BoredMeetTeacherMainActivityTest {

    /**
     * Kept so tearDown can destroy the main activity opened by signInOnMain.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        main = AppTestSupport.signInOnMain("teacher", "teach123");
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        SchoolServer.stop();
    }

    @Test
    public void teacherCancelsTheOwnMeals() {
        BoredMeetTeacherMainActivity activity = Robolectric.buildActivity(BoredMeetTeacherMainActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.registrationStatusTv);
        // The leave button is used only after the screen shows 已订, so the booking has loaded.
        AppTestSupport.idleUntil(() -> "已订".equals(state.getText().toString()));

        activity.findViewById(R.id.herLeaveBtn).performClick();
        // The teacher's dialog counts 总数:2 before the end date is set.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("总数:2"));
        // The end date is typed straight into the dialog's field, without the picker.
        TextView end = ShadowDialog.getLatestDialog().findViewById(R.id.temNumTv2);
        end.setText(LocalDate.now().plusDays(7).toString());
        // 确定退餐 opens the confirm dialog; 确定 then sends the range.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定退餐");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("退餐成功"));

        List<UnsubscribeRecord> answer = new ArrayList<>();
        // Queried with 0 and 3002, where the student test passes 4001 and 3003.
        BoredMeetApi.getInstance().getUnsubscribeRecords(0L, 1, 100, 3002L,
                new BoredMeetStudentMainActivityTest.Collect<>(answer));
        AppTestSupport.idleUntil(() -> !answer.isEmpty());
        // The test expects the records in ascending day order, so the last one is the range's end,
        // today+7.
        assertEquals(LocalDate.now().plusDays(7).toString(),
                answer.get(0).getList().get(answer.get(0).getList().size() - 1).getMealTime());
    }
}
