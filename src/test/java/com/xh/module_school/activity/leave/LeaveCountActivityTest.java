/*
 * Robolectric tests of the leave list as seen by a parent, including swipe-to-delete, and by a
 * class teacher, who sees the class's leaves of the day. A server is started per test. The delete
 * test reopens the list by running the activity controller through its lifecycle, so the list
 * reloads from the server and shows the deletion.
 */
package com.xh.module_school.activity.leave;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import school.server.SchoolServer;

/** The parent's leave list with swipe-delete; the class teacher's class leaves of a day. */
@RunWith(RobolectricTestRunner.class)
public class LeaveCountActivityTest {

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
    public void parentSeesTheChildsRequests_andSwipesOneAway() throws Exception {
        AppTestSupport.signIn("parent", "parent123");
        ActivityController<LeaveCountActivity> controller = Robolectric.buildActivity(LeaveCountActivity.class).setup();
        LeaveCountActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // a first open asks twice (onStart and onResume): both answers are in before the swipe
        AppTestSupport.idleUntilAnswered();
        // The parent sees all three of the child's requests.
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("家中有事", "感冒发烧，去医院看病", "参加亲戚婚礼")));

        // Swiping the first row left asks for confirmation before anything is deleted.
        AppTestSupport.swipeLeft(activity.recyclerView, 0);
        assertTrue(AppTestSupport.dialogText().contains("确定要删除这项吗？"));
        // Deleting happens only after the dialog's delete button is pressed.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "删除");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("删除成功"));

        // Pausing, stopping, starting and resuming asks the server again, like returning to the
        // screen.
        controller.pause().stop().start().resume();
        AppTestSupport.idleUntilAnswered();
        // The deleted request is gone while the others remain.
        assertFalse(AppTestSupport.texts(root).contains("家中有事"));
        assertTrue(AppTestSupport.texts(root).contains("感冒发烧，去医院看病"));
    }

    @Test
    public void classTeacherSeesTodaysLeavesOfTheClass() {
        AppTestSupport.signIn("classteacher", "class123");
        LeaveCountActivity activity = Robolectric.buildActivity(LeaveCountActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // The class teacher's list shows today's leaves only, so the request on another day is
        // absent.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("感冒发烧，去医院看病"));
        assertFalse(AppTestSupport.texts(root).contains("家中有事"));
    }
}
