package com.xh.module_school.activity.schoolmaster_checkclass;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.utils.FragmentUtils;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import school.server.SchoolServer;

/**
 * The headmaster's class screen's course and teacher tabs (the routed fragments it shows),
 * and the campus video monitors.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ActivityScholMastChekClassTest {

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
    public void teachersOfAClass_thenOfAnother() {
        // the class screen's 老师 page, from the headmaster's 班级 tile; a class is named by its grade
        // and its class label, both as the server's grade list gives them
        View root = MenuTesting.headmasterClassPage(2).getView();
        RecyclerView teachers = root.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(teachers, "钱老师");
        assertEquals("一年级一年级(1)班", AttendanceSession.text(root, R.id.classTv));
        assertEquals(List.of("钱老师", "13800000001"), AppTestSupport.texts(teachers));

        root.findViewById(R.id.classTv).performClick();
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "二年级二年级(1)班");
        AppTestSupport.waitFor(teachers, "孙老师");
        assertEquals(List.of("孙老师", "13800000002"), AppTestSupport.texts(teachers));
    }

    @Test
    public void classCourses_areLoadedIntoTheTimetable() {
        // the class screen's 课表 page, from the headmaster's 班级 tile
        Fragment_MasterCheckClassCourse fragment = (Fragment_MasterCheckClassCourse) MenuTesting.headmasterClassPage(1);
        View root = fragment.getView();
        AppTestSupport.idleUntil(() -> fragment.courseList.size() == 4);
        assertEquals("语文", fragment.courseList.get(0).getCourse().getCourseName());
        assertEquals("一年级一年级(1)班", AttendanceSession.text(root, R.id.classTv));
    }

    @Test
    public void videoMonitors_ofTheCampusArea() {
        // nothing in the program opens the video page (FragmentUtils.getSchMasterVideo has no caller): hosted on its own
        AppTestSupport.signIn("headmaster", "master123");
        Fragment fragment = FragmentUtils.getSchMasterVideo(0L);
        View root = AttendanceSession.host(fragment).getWindow().getDecorView();
        RecyclerView monitors = root.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(monitors, "学生食堂");
        List<String> texts = AppTestSupport.texts(monitors);
        assertEquals(3, monitors.getAdapter().getItemCount());
        assertEquals(true, texts.containsAll(List.of("校门口", "操场")) && !texts.contains("行政楼"));
    }
}
