/*
 * Drives MainActivity under Robolectric against an in-process school server that is started fresh
 * for each test. Each test logs in through AppTestSupport.startMain, then checks one of three
 * things: the tabs and fragments a teacher gets, the pager being rebuilt when a Role is posted on
 * the EventBus, or the two-press exit. The controller field links start to tearDown, which winds
 * the activity down before the server stops.
 */
package com.xh.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module.base.entity.Role;
import com.xh.module.base.repository.DataRepository;
import com.xh.module_me.MeMainFragment;
import com.xh.module_school.SchoolMainFragment;
import com.xh.module_teach.TeachMainFragment;
import com.xh.moudle_bbs.BbsMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import school.server.SchoolServer;

/** The main screen against the in-process school server: tabs per role, role switch, double back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class MainActivityTest {

    /**
     * Set only by start, so it stays null in any test that never opens the activity, which is why
     * tearDown checks it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Port 0 takes a free port instead of a fixed one.
        AppTestSupport.startServer(0);
        // DataRepository fields are static and outlive a single test, so the school left by an
        // earlier test is cleared before this one logs in.
        DataRepository.school = null;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the activity through the rest of its lifecycle while the server it talks to is
            // still up.
            controller.pause().stop().destroy();
        }
        SchoolServer.stop();
    }

    @Test
    public void teacher_getsTheServersTabs_withTheStaffSchoolTab() throws Exception {
        MainActivity activity = start("teacher", "teach123");

        CommonTabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Four tabs in a fixed order, and each title is matched to the fragment at the same index
        // below.
        assertEquals(4, tabs.getTabCount());
        String[] titles = {"学校", "教学", "社区", "我的"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTitleView(i).getText().toString());
        }
        assertTrue(activity.getFragmentList().get(0) instanceof SchoolMainFragment);
        assertTrue(activity.getFragmentList().get(1) instanceof TeachMainFragment);
        assertTrue(activity.getFragmentList().get(2) instanceof BbsMainFragment);
        assertTrue(activity.getFragmentList().get(3) instanceof MeMainFragment);
        // The id comes from the school module's R, because the school fragment's views sit inside
        // the activity's own view hierarchy.
        TextView schoolTitle = activity.findViewById(com.xh.module_school.R.id.titleTv);
        assertEquals("第一实验小学", schoolTitle.getText().toString());
    }

    @Test
    public void roleSwitchByEventBus_rebuildsTheTabsForTheNewRole() throws Exception {
        MainActivity activity = start("classteacher", "class123");
        // The class teacher logs in under role 1, and the old adapter is kept so that the rebuild
        // can be detected by identity.
        assertEquals(Long.valueOf(1), DataRepository.role.getId());
        ViewPager pager = activity.findViewById(R.id.vp);
        PagerAdapter before = pager.getAdapter();

        Role teacherRole = DataRepository.userInfo.getRoles().get(1);
        // Posting the Role is the whole switch; the wait ends once the pager holds a different
        // adapter object.
        EventBus.getDefault().post(teacherRole);
        AppTestSupport.idleUntil(() -> pager.getAdapter() != before);

        assertEquals(Long.valueOf(2), DataRepository.role.getId());
        // The pager gets a new adapter rather than the old one refilled, again with four pages and
        // the school tab first.
        assertNotSame(before, pager.getAdapter());
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((CommonTabLayout) activity.findViewById(R.id.tabLayout)).getTabCount());
        assertEquals("学校", pager.getAdapter().getPageTitle(0).toString());
        assertTrue(activity.getFragmentList().get(0) instanceof SchoolMainFragment);
    }

    @Test
    public void back_onceShowsTheToast_twiceWithinTheWindowFinishes() throws Exception {
        MainActivity activity = start("teacher", "teach123");

        activity.onBackPressed();
        // The first press only warns: a toast appears and the activity stays open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // 500 ms of main-looper time passes, which is still inside the exit window, so the second
        // press finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private MainActivity start(String userName, String password) {
        // Kept in the field so that tearDown can end this activity.
        controller = AppTestSupport.startMain(userName, password);
        return controller.get();
    }
}
