/*
 * Tests the class teacher's attendance screen, reached by signing in through the school tab menu
 * and tapping 考勤. It has two tabs, 学生考勤 and 我的考勤. The first page shows the class's day counts and
 * the rows of those not in. The second shows the teacher's clock-ins and the students' recent
 * check-ins. The fragment helper waits for the pager's adapter before fetching a page's fragment.
 */
package com.xh.module_school.activity.attendance_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.xh.module_school.R;
import com.xh.module_school.activity.AttendanceSession;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import school.server.SchoolServer;

/** A class teacher's attendance tabs: the class's day (summary and records) and the teacher's own clock-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class MainActivityTest {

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
    public void twoTabs_theTabMovesThePager() {
        MainActivity activity = open();
        CommonTabLayout tabs = activity.findViewById(R.id.contentLayout);
        assertEquals("学生考勤", tabs.getTitleView(0).getText().toString());
        assertEquals("我的考勤", tabs.getTitleView(1).getText().toString());
        View tab = tabs.getTitleView(1);
        // The title view is a text view inside the tab, and the click listener sits on an
        // ancestor, so the loop climbs until it finds a clickable view. If no ancestor were
        // clickable, the climb would pass the decor view and the cast would throw.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // Clicking the second tab moves the pager to page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp)).getCurrentItem());
    }

    @Test
    public void classTab_showsTodaysCountsAndWhoIsNotIn() {
        MainActivity activity = open();
        View page = fragment(activity, 0).getView();
        RecyclerView records = page.findViewById(R.id.recyclerView);
        // Six rows: the five students not in plus 赵小宇, who is on leave.
        AppTestSupport.idleUntil(() -> records.getChildCount() == 6 && "2".equals(AttendanceSession.text(page, R.id.yiwancnum)));
        // 周小明 and 吴小丽 are in, 陈小刚 and four classmates are not, 赵小宇 is on sick leave
        assertEquals("5", AttendanceSession.text(page, R.id.weiwancnum));
        assertEquals("1", AttendanceSession.text(page, R.id.qingjianum));
        List<String> texts = AppTestSupport.texts(records);
        // The row texts are used as the failure message, so a mismatch prints what was shown.
        assertTrue(texts.toString(), texts.containsAll(List.of("姓名:陈小刚", "未请假", "姓名:赵小宇", "已请假", "家长:陈爸爸")));
    }

    @Test
    public void myTab_showsMyClockInsAndMyStudentsRecentCheckIns() {
        MainActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        View page = fragment(activity, 1).getView();
        RecyclerView clocks = page.findViewById(R.id.clockRecyclerView);
        RecyclerView students = page.findViewById(R.id.infoRecyclerView);
        AppTestSupport.idleUntil(() -> clocks.getChildCount() == 2 && students.getAdapter().getItemCount() == 20);
        List<String> texts = AppTestSupport.texts(clocks);
        // Index 0 and 2 are read as the two clock rows' times, which holds when each row
        // contributes two texts. Each time follows a date and a space.
        assertTrue(texts.toString(), texts.get(0).endsWith(" 07:30:00") && texts.get(2).endsWith(" 12:05:00"));
    }

    /** The class teacher's 考勤, from the menu right after signing in. */
    private static MainActivity open() {
        // schoolTab signs in with the given account and returns the view holding the 考勤 entry.
        View tab = MenuTesting.schoolTab("classteacher", "class123", "考勤");
        AppTestSupport.click(tab, "考勤");
        return AppTestSupport.startNext(MainActivity.class);
    }

    private static Fragment fragment(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp);
        // The adapter is set only after the screen has its data, so the wait prevents a null
        // adapter.
        AppTestSupport.idleUntil(() -> pager.getAdapter() != null);
        return (Fragment) pager.getAdapter().instantiateItem(pager, index);
    }
}
