/*
 * Exercises the homework list seen by a parent and by a teacher, and the teacher's publish form,
 * against a fresh local server per test. Each test reaches the screen either by building it after
 * sign-in or by tapping the school tab tile and taking the activity that tap started. It then
 * polls until the server's answers have arrived. The teacher test confirms deletes and publishes
 * through classHomework, which asks the API client for one class's homework dated today, so the
 * server's data is checked and not only the screen. The publish flow must go course, class, due
 * date, then content, because each step reads whichever dialog was shown last.
 */
package com.xh.module_school.activity;

import com.xh.module.base.retrofit.response.SimpleResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module_school.R;
import com.xh.module_school.fragment.school.SchoolWorkFinishFragment;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import school.server.SchoolServer;

/** The homework list of a parent and of a teacher, and the teacher's publish screen. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeWorkActivityTest {

    /**
     * Year-month-day string used as the day filter in classHomework.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        // Cleared so that no student list from an earlier test in the same JVM is left in the
        // static field.
        DataRepository.studentList = null;
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void parent_seesTodaysHomework_andTheChildsUnfinishedAndFinishedTabs() {
        AppTestSupport.signIn("parent", "parent123");
        ParentHomeWorkActivity activity = Robolectric.buildActivity(ParentHomeWorkActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // 未完成: today's reading; 已完成: yesterday's exercise, answered
        // the page and each tab load by calls of their own: wait for all three
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "数学作业") && activity.dataList.size() == 1
                && activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SchoolWorkFinishFragment
                        && ((SchoolWorkFinishFragment) f).recordDataList.size() == 1).count() == 2);
        // Checked only after the page and both tabs have answered, so all three labels must be
        // present together.
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("未完成", "已完成", "语文作业")));
        // The page's own list holds only id 5001.
        assertEquals(Long.valueOf(5001), activity.dataList.get(0).getId());
        int tabs = 0;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SchoolWorkFinishFragment) {
                SchoolWorkFinishFragment works = (SchoolWorkFinishFragment) tab;
                assertEquals(1, works.recordDataList.size());
                // The tab's stats field tells the two tabs apart: stats 0 must hold 5001, the
                // unfinished reading, and any other value must hold 5002, the answered exercise.
                assertEquals(Long.valueOf(works.stats == 0 ? 5001 : 5002), works.recordDataList.get(0).getId());
                tabs++;
            }
        }
        // Counting the tabs keeps the loop from passing with nothing checked if the fragment
        // manager held fewer than two of them.
        assertEquals(2, tabs);
    }

    @Test
    public void teacher_listsTheClassHomework_swipesOneAway_andPublishesANewOne() {
        // the teacher's 作业 tile opens the homework list, with its publish menu and swipe-delete;
        // the teacher's courses and classes are those that the sign-in loaded
        AppTestSupport.click(MenuTesting.schoolTab("teacher", "teach123", "作业"), "作业");
        // Takes the activity that the tile tap started and builds it.
        ParentHomeWorkActivity activity = AppTestSupport.startNext(ParentHomeWorkActivity.class);
        View root = activity.getWindow().getDecorView();
        // one call per class the teacher gives 数学 in (2001, 2002): only 2002 has the teacher's homework
        AppTestSupport.idleUntil(() -> activity.dataList.size() == 1);
        // A size of one is not enough on its own, because the other class's call may still be
        // pending. Idling until every call is answered lets the next check prove that class 2001
        // adds nothing.
        AppTestSupport.idleUntilAnswered();
        assertEquals(1, activity.dataList.size());
        assertEquals("口算练习二十题", activity.dataList.get(0).getContent());
        AppTestSupport.waitFor(root, "二年级 二年级(1)班");

        // The swipe callback is called directly on row 0's view holder with LEFT. The delete then
        // waits for the confirmation dialog's 删除 button.
        new HomeWorkSwipeCallback(activity).onSwiped(activity.recyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppTestSupport.idleUntil(() -> activity.dataList.isEmpty());
        // Asked from the server, not the screen, so the delete is shown to have reached class
        // 2002's data.
        assertTrue(classHomework(2002L).isEmpty());

        // Selecting the publish entry starts the form. Its intent is checked and then used to
        // build the form.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.publishWork));
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishHomeWorkActivity.class.getName(), publish.getComponent().getClassName());
        PublishHomeWorkActivity form = Robolectric.buildActivity(PublishHomeWorkActivity.class, publish).setup().get();
        form.onCourseTvClick();
        AlertDialog courses = (AlertDialog) ShadowDialog.getLatestDialog();
        // Exactly one course is offered, matching the teacher's one subject, 数学.
        assertEquals(1, courses.getListView().getCount());
        assertEquals("数学", courses.getListView().getItemAtPosition(0));
        // Picks row 0, the only course.
        courses.getListView().performItemClick(null, 0, 0);
        form.onClassClick();
        AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, classes.getListView().getCount());
        assertEquals(List.of("一年级 一年级(1)班", "二年级 二年级(1)班"),
                List.of(classes.getListView().getItemAtPosition(0), classes.getListView().getItemAtPosition(1)));
        // Row 1 is both marked checked and reported to the item listener, so class 2002 alone is
        // selected before the positive button confirms it. The later check that class 2001 stays
        // empty depends on this.
        classes.getListView().setItemChecked(1, true);
        classes.getListView().getOnItemClickListener().onItemClick(classes.getListView(), null, 1, 1);
        classes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.onDueDateClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks so the confirmed date is applied before publishing.
        shadowOf(Looper.getMainLooper()).idle();

        // The first publish has empty content and must be refused with a dialog.
        form.onOptionsItemSelected(new RoboMenuItem(R.id.publishWork));
        assertTrue(AppTestSupport.dialogText().contains("作业内容不能为空"));

        form.contentEt.setText("背诵乘法口诀");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.publishWork));
        // Publishing answers asynchronously, so the success dialog is polled before reading the
        // server's data.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("发布成功"));
        List<Schoolwork> now = classHomework(2002L);
        assertEquals(1, now.size());
        assertEquals("背诵乘法口诀", now.get(0).getContent());
        assertEquals("数学", now.get(0).getCourse().getCourseName());
        // Class 2001 stayed unselected, so the new homework went to class 2002 only.
        assertTrue(classHomework(2001L).isEmpty());
    }

    @Test
    public void teacher_tapsAHomeworkRow_andItsDetailOpens() {
        // guards the teacher path: the loading dialog goes, and a row's tap reads no student id from its title
        AppTestSupport.click(MenuTesting.schoolTab("teacher", "teach123", "作业"), "作业");
        ParentHomeWorkActivity activity = AppTestSupport.startNext(ParentHomeWorkActivity.class);
        View root = activity.getWindow().getDecorView();
        AppTestSupport.waitFor(root, "二年级 二年级(1)班");
        AppTestSupport.idleUntilAnswered();
        // Checked after every call has answered: a loading dialog still showing would contain 加载中.
        assertFalse(AppTestSupport.dialogText().contains("加载中"));

        // The row is found by its class title text. The detail screen must then open and show the
        // homework's content.
        AppTestSupport.click(root, "二年级 二年级(1)班");
        StudentHomeWorkInfoActivity info = AppTestSupport.startNext(StudentHomeWorkInfoActivity.class);
        AppTestSupport.waitFor(info, "口算练习二十题");
    }

    /**
     * Blocks on the callback API through await and returns the data list for one class on TODAY,
     * queried as the signed-in user. The user info must already be set by a sign-in, so this is
     * only called after one.
     */
    private static List<Schoolwork> classHomework(long classId) {
        return AppTestSupport.<SimpleResponse<List<Schoolwork>>>await(cb -> SchoolApiClient.getInstance()
                .queryClassHomework(classId, TODAY, DataRepository.userInfo.getUid(), cb)).getData();
    }
}
