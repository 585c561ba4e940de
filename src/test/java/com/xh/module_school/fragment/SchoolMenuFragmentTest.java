package com.xh.module_school.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The staff tab: one menu per type-1 role, in role order. */
@RunWith(RobolectricTestRunner.class)
public class SchoolMenuFragmentTest {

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
    public void classTeacherAndTeacherRoles_getTwoMenus() {
        View root = MenuTesting.schoolTab("classteacher", "class123", "缴费记录");
        ViewGroup first = root.findViewById(R.id.frame1Layout);
        ViewGroup second = root.findViewById(R.id.frame2Layout);
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(first).contains("缴费记录")
                && AppTestSupport.texts(second).contains("作业"));
        // one menu each, though the main screen builds its tabs twice
        assertEquals(1, first.getChildCount());
        assertEquals(1, second.getChildCount());
        // the teacher's menu (type 3) has no fee records; the third frame stays empty
        assertEquals(false, AppTestSupport.texts(second).contains("缴费记录"));
        assertEquals(0, ((ViewGroup) root.findViewById(R.id.frame3Layout)).getChildCount());

        AppTestSupport.click(second, "课程表");
        assertEquals(com.xh.module_school.activity.CourseTableActivity.class.getName(),
                MenuTesting.opened());
    }
}
