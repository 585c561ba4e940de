/*
 * Robolectric tests for the class teacher's homework screens, run against a local school server:
 * the list for today and for a picked day, the homework detail with its two tabs, the check screen
 * where a comment is saved, and the commit-or-check variant. Before each test, setUp starts the
 * server and signs in as the class teacher. After each test, tearDown closes the test support and
 * stops the server. The screens fill in asynchronously, so every check on loaded content first
 * waits with idleUntil.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.xh.module_school.R;
import com.xh.module_school.fragment.school.TeacherHomewordCompFragment;
import com.xh.module_school.fragment.school.TeacherHomewordNotCompFragment;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import school.server.SchoolServer;

/** The class teacher's homework list by day, a homework's completion tabs, the comment, the check variant. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeWorkActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("classteacher", "class123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void classHomeworkOfToday_thenOfThePickedDay_andARowOpensItsDetail() {
        TeacherHomeWorkActivity activity = Robolectric.buildActivity(TeacherHomeWorkActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // The list is filled after setup returns, so the test waits for today's completed count
        // before it reads the class label.
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "已完成： 0人"));
        assertTrue(AppTestSupport.shows(root, "班    级： 一年级(1)班"));

        activity.findViewById(R.id.dateImg).performClick();
        // Clicking dateImg opens a DatePickerDialog, which the test takes as the latest shown
        // dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar.MONTH is zero-based, and updateDate also expects a zero-based month, so it
        // passes straight through (March gives 2 in both).
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the picker reloads the list for yesterday. The assertFalse checks that
        // today's row was replaced rather than kept alongside.
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "已完成： 1人"));
        assertFalse(AppTestSupport.shows(root, "已完成： 0人"));

        // The shadow only records the started intent and does not launch the screen, so the test
        // reads the intent back instead.
        activity.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherHomeWorkInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 means a missing ID extra fails the check instead of throwing.
        assertEquals(5002L, detail.getLongExtra("ID", 0));
    }

    @Test
    public void detailTabs_listWhoHasNotAndWhoHasFinished_andTheTeacherCommentsOnAnAnswer() {
        // The detail is started directly with the extras the list row would supply.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherHomeWorkInfoActivity.class)
                .putExtra("ID", 5002L).putExtra("ClassID", 2001L);
        TeacherHomeWorkInfoActivity detail = Robolectric.buildActivity(TeacherHomeWorkInfoActivity.class, intent).setup().get();
        View root = detail.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "完成数学练习册第12页"));
        ViewPager vp = detail.findViewById(R.id.vp);
        // The test switches to the second tab, where the student who finished homework 5002 is
        // listed.
        vp.setCurrentItem(1);
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "周小明"));
        AppTestSupport.click(root, "周小明");

        // Clicking the student's row starts the check screen, which is then built from that
        // recorded intent.
        Intent check = shadowOf(detail).getNextStartedActivity();
        assertEquals(HomworkTeacherCheckActivity.class.getName(), check.getComponent().getClassName());
        HomworkTeacherCheckActivity checkScreen = Robolectric.buildActivity(HomworkTeacherCheckActivity.class, check).setup().get();
        // The button text changing to 修改批复 is the signal that the existing answer has loaded.
        AppTestSupport.idleUntil(() -> "修改批复".contentEquals(checkScreen.bt_submit.getText()));
        assertEquals("练习册第12页已做完", checkScreen.contentTv.getText().toString());
        checkScreen.inputEt.setText("订正第3题后再交");
        checkScreen.bt_submit.performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("批复完成"));
        // Reading the answer back through HomeworkScreens shows the comment reached the server,
        // not just the input field.
        assertEquals("订正第3题后再交", HomeworkScreens.answer(4001, 5002).get(0).getTeacherComment());
    }

    @Test
    public void todaysHomework_isNotFinishedByTheChildYet() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherHomeWorkInfoActivity.class)
                .putExtra("ID", 5001L).putExtra("ClassID", 2001L);
        TeacherHomeWorkInfoActivity detail = Robolectric.buildActivity(TeacherHomeWorkInfoActivity.class, intent).setup().get();
        TeacherHomewordNotCompFragment notFinished = null;
        TeacherHomewordCompFragment finished = null;
        // The loop keeps the last fragment of each tab type and leaves the other variable
        // unchanged. A type that is absent stays null, and the later access fails.
        for (Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            notFinished = tab instanceof TeacherHomewordNotCompFragment ? (TeacherHomewordNotCompFragment) tab : notFinished;
            finished = tab instanceof TeacherHomewordCompFragment ? (TeacherHomewordCompFragment) tab : finished;
        }
        // The lambda needs an effectively final variable, and notFinished is reassigned in the
        // loop, so it is copied here.
        TeacherHomewordNotCompFragment waiting = notFinished;
        // All eight students should be waiting on today's homework, with 周小明 first.
        AppTestSupport.idleUntil(() -> waiting.dataList.size() == 8);
        assertEquals("周小明", notFinished.dataList.get(0).getStudent().getName());
        assertTrue(finished.dataList.isEmpty());
    }

    @Test
    public void checkVariant_showsTheHomeworkAndItsClass() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StuHomworkCommitorCheckActivity.class)
                .putExtra("ID", 5001L).putExtra("ClassID", 2001L);
        StuHomworkCommitorCheckActivity activity = Robolectric.buildActivity(StuHomworkCommitorCheckActivity.class, intent).setup().get();
        // The wait is on the loaded content, because the title is only checked after the homework
        // has arrived.
        AppTestSupport.idleUntil(() -> activity.contentTv.getText().toString().contains("朗读课文《春晓》三遍"));
        assertEquals("语文作业", activity.getTitle().toString());
    }
}
