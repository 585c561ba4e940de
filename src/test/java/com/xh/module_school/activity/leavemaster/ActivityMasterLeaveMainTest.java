/*
 * Checks the headmaster's leave home under Robolectric against a test server that is started fresh
 * for each test and stopped after it. Each test signs in as the headmaster and builds the activity
 * through its whole start-up. It then picks the page fragment it needs from those the activity's
 * fragment manager holds, and waits until the server's answer shows on that page before reading
 * the counts.
 */
package com.xh.module_school.activity.leavemaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import school.server.SchoolServer;

/** The headmaster's leave home: today's students and teachers, counted and listed. */
@RunWith(RobolectricTestRunner.class)
public class ActivityMasterLeaveMainTest {

    /**
     * Built anew in setUp for each test after sign-in, so its pages load under the headmaster's
     * account.
     */
    private ActivityMasterLeaveMain activity;

    @Before
    public void setUp() throws Exception {
        // The server starts before sign-in and before the activity is built, so the screen's first
        // loads have a server to reach.
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("headmaster", "master123");
        activity = Robolectric.buildActivity(ActivityMasterLeaveMain.class).setup().get();
    }

    @After
    public void tearDown() {
        // The app side is closed first and the shared server is stopped after it, so the next test
        // starts from a new server.
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void homeShowsTheStudentAndTeacherTabs() {
        // Both tab titles must be on screen, and page() fails with an AssertionError if either
        // fragment is not held by the manager.
        assertTrue(AppTestSupport.texts(activity.getWindow().getDecorView()).containsAll(List.of("学生请假", "教师请假")));
        page(Fragment_MasterCheckStudent.class);
        page(Fragment_MasterCheckTeacher.class);
    }

    @Test
    public void studentsOfToday_theOneOnLeaveIsCountedAndListed() {
        Fragment_MasterCheckStudent page = page(Fragment_MasterCheckStudent.class);
        // The wait ends only when the reason is listed and qingjianum1 reads 1, so the two other
        // counts below are read after the answer has filled the page.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(page.getView()).contains("感冒发烧，去医院看病")
                && "1".contentEquals(page.qingjianum1.getText()));
        // With today's data, yiwancnum1 must read 0 and weiwancnum1 must read 9, alongside
        // qingjianum1 at 1.
        assertEquals("0", page.yiwancnum1.getText().toString());
        assertEquals("9", page.weiwancnum1.getText().toString());
    }

    @Test
    public void teachersOfToday_oneArrivedOneNot_andTheWaitingRequestListed() {
        Fragment_MasterCheckTeacher page = page(Fragment_MasterCheckTeacher.class);
        // Here the wait keys on yiwancnum1 reading 1, and then weiwancnum1 must read 1 and
        // qingjianum1 must read 0.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(page.getView()).contains("腰疼，需要休息")
                && "1".contentEquals(page.yiwancnum1.getText()));
        assertEquals("1", page.weiwancnum1.getText().toString());
        assertEquals("0", page.qingjianum1.getText().toString());
    }

    /**
     * Returns the first fragment of the given type. A page that has not been added fails the test
     * here instead of returning null.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
