/*
 * Drives the teachers' leave home under Robolectric against a fresh test server per test, signing
 * in as the class teacher or a plain teacher depending on the test. start() signs in, builds the
 * activity and keeps its controller in a field so a test can replay lifecycle steps later; page()
 * picks a fragment from the activity's fragment manager. The tests cover the tab titles and the
 * menu item that opens the leave request screen, the class page's list for today and for two days
 * on, and deleting one of the teacher's own leaves by a left swipe, which must stay gone after the
 * page reloads.
 */
package com.xh.module_school.activity.leaveteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xh.module_school.R;
import com.xh.module_school.activity.leave.AskForLeaveActivity;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import school.server.SchoolServer;

/** The teachers' leave home with its pages: the class's leaves by day, my leaves. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTeacherLeaveMainTest {

    /**
     * Set by start(). Only myLeaves_swipeOneAway uses it afterwards, to pause, stop, start and
     * resume the screen.
     */
    private ActivityController<ActivityTeacherLeaveMain> controller;

    @Before
    public void setUp() throws Exception {
        // Sign-in happens per test in start(), because the tests use different accounts.
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void homeShowsBothTabs_andItsMenuAsksForLeave() {
        ActivityTeacherLeaveMain activity = start("classteacher", "class123");
        assertTrue(AppTestSupport.texts(activity.getWindow().getDecorView()).containsAll(List.of("学生请假", "我的请假")));

        // Clicks the menu item with id level. The activity start is waited for instead of being
        // checked at once, and then the started intent's class is compared.
        shadowOf(activity).clickMenuItem(R.id.level);
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity below
        // can still take it.
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(AskForLeaveActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void classLeavesOfTodayThenOfAnotherDay() {
        Fragment_TeacherCheckClassLeave page = page(start("classteacher", "class123"), Fragment_TeacherCheckClassLeave.class);
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(page.getView()).contains("感冒发烧，去医院看病"));
        // Today's list must not hold the reason that belongs to the other day.
        assertFalse(AppTestSupport.texts(page.getView()).contains("家中有事"));
        // no answer for today comes after the other day's
        AppTestSupport.idleUntilAnswered();

        // The date icon opens a DatePickerDialog, which is taken below as the latest dialog shown.
        page.dateImg.performClick();
        Calendar day = Calendar.getInstance();
        // Two days after today. Calendar.add carries over month and year ends, so for example the
        // 30th of a 31-day month becomes the 1st of the next month.
        day.add(Calendar.DATE, 2);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is also what updateDate takes, so the value passes
        // through unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // The positive button confirms the picked date, and the page then shows that day's leaves.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(page.getView()).contains("家中有事"));
        // After the switch, today's reason must be gone, so the list is replaced and not appended
        // to.
        assertFalse(AppTestSupport.texts(page.getView()).contains("感冒发烧，去医院看病"));
    }

    @Test
    public void myLeaves_swipeOneAway() throws Exception {
        ActivityTeacherLeaveMain activity = start("teacher", "teach123");
        Fragment_TeacherSelfLeave page = page(activity, Fragment_TeacherSelfLeave.class);
        // Both of this teacher's reasons must be listed before the swipe, so row 0 exists when the
        // swipe is made.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(page.getView()).containsAll(List.of("腰疼，需要休息", "办理证件")));
        AppTestSupport.idleUntilAnswered();

        // The assertions below expect row 0 to be the leave with the first reason waited for
        // above.
        AppTestSupport.swipeLeft(page.recyclerView, 0);
        AppTestSupport.click(AppTestSupport.latestDialogView(), "删除");
        // Success is read from the dialog text, so the delete has been answered before the
        // lifecycle replay starts.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("删除成功"));

        // the delete already took the row off the screen: the reload's answer must not bring it back
        controller.pause().stop().start().resume();
        AppTestSupport.idleUntilAnswered();
        assertFalse(AppTestSupport.texts(page.getView()).contains("腰疼，需要休息"));
        assertTrue(AppTestSupport.texts(page.getView()).contains("办理证件"));
    }

    /**
     * Signs in before building, so the screen's first loads use that account, and stores the
     * controller for later lifecycle steps.
     */
    private ActivityTeacherLeaveMain start(String user, String password) {
        AppTestSupport.signIn(user, password);
        controller = Robolectric.buildActivity(ActivityTeacherLeaveMain.class).setup();
        return controller.get();
    }

    /**
     * Returns the first held fragment of the type, or fails the test with the page's simple name.
     */
    private static <T extends Fragment> T page(ActivityTeacherLeaveMain activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
