/*
 * Robolectric tests for the headmaster's attendance screen. The students' page shows school totals
 * and a per-grade breakdown, drills into a grade's classes, and opens a class screen whose counts
 * and not-arrived list follow a picked date. The teachers' page shows the staff's day. Another
 * test stops the server first and expects zeros. The page helper returns a pager page's fragment
 * view, and callers make that page current before using it.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xh.module_school.R;
import com.xh.module_school.activity.AttendanceSession;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.List;

import school.server.SchoolServer;

/** The headmaster's student attendance by grade and class down to a class, and the teachers' attendance. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ActivityScholMastChekAttendanceTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("headmaster", "master123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void schoolCounts_grades_classes_thenTheClass() {
        ActivityScholMastChekAttendance activity = Robolectric.buildActivity(ActivityScholMastChekAttendance.class).setup().get();
        View page = page(activity, 0);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Three rows means the header row and the two grades.
        AppTestSupport.idleUntil(() -> "3".equals(AttendanceSession.text(page, R.id.yiwancnum)) && rows.getChildCount() == 3);
        // The school totals are the per-grade sums in the rows below: arrived 2+1=3, not arrived
        // 5+0=5, on leave 1+1=2.
        assertEquals("5", AttendanceSession.text(page, R.id.weiwancnum));
        assertEquals("2", AttendanceSession.text(page, R.id.qingjianum));
        // header, then per grade: arrived, not arrived, on leave
        assertEquals(List.of("年级", "已到", "未到", "请假", "一年级", "2", "5", "1", "二年级", "1", "0", "1"), AppTestSupport.texts(rows));

        // Clicking a grade replaces the rows with its classes and puts the grade name in classTv.
        AppTestSupport.click(rows, "一年级");
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(rows).contains("一年级(1)班"));
        assertEquals("一年级", AttendanceSession.text(page, R.id.classTv));
        AppTestSupport.click(rows, "一年级(1)班");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The class row starts the class screen with classid 2001, and the default of 0 would
        // expose a missing extra.
        assertEquals(2001L, intent.getLongExtra("classid", 0));

        Activity_MasterCheckStudent clas = Robolectric.buildActivity(Activity_MasterCheckStudent.class, intent).setup().get();
        RecyclerView notIn = clas.findViewById(R.id.recyclerView1);
        AppTestSupport.idleUntil(() -> notIn.getChildCount() == 6 && "2".equals(AttendanceSession.text(clas.getWindow().getDecorView(), R.id.yiwancnum)));
        assertEquals("6", AttendanceSession.text(clas.getWindow().getDecorView(), R.id.weiwancnum));
        // The not-arrived list has six rows, including 陈小刚 and 赵小宇.
        assertTrue(AppTestSupport.texts(notIn).containsAll(List.of("姓名:陈小刚", "姓名:赵小宇")));

        // another day picked on the class screen: the field shows it and the counts and the list reload for it
        View screen = clas.getWindow().getDecorView();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        AppTestSupport.tap(clas.dateImg);
        AppTestSupport.pickDate(yesterday);
        // Idling the main looper runs the picker's callback before the date field is read.
        ShadowLooper.idleMainLooper();
        // The field holds the date in LocalDate's ISO form, for example 2024-05-06.
        assertEquals(yesterday.toString(), clas.search_edit.getText().toString());
        // yesterday 赵小宇 came too, and nobody was on leave
        AppTestSupport.idleUntil(() -> notIn.getChildCount() == 5 && "3".equals(AttendanceSession.text(screen, R.id.yiwancnum)));
        assertEquals("5", AttendanceSession.text(screen, R.id.weiwancnum));
        assertFalse(AppTestSupport.texts(notIn).contains("姓名:赵小宇"));
    }

    @Test
    public void aClassWhoseCountsDoNotCome_showsNoneOfThem() {
        // With the server stopped before the screen is built, every count request fails.
        // idleUntilAnswered waits for those failures to be delivered.
        SchoolServer.stop();
        Activity_MasterCheckStudent clas = Robolectric.buildActivity(Activity_MasterCheckStudent.class,
                new Intent().putExtra("classid", 2001L)).setup().get();
        AppTestSupport.idleUntilAnswered();
        View screen = clas.getWindow().getDecorView();
        assertEquals(List.of("0", "0", "0"), List.of(AttendanceSession.text(screen, R.id.yiwancnum),
                AttendanceSession.text(screen, R.id.weiwancnum), AttendanceSession.text(screen, R.id.qingjianum)));
    }

    @Test
    public void teachersTab_showsTheTeachersDay() {
        ActivityScholMastChekAttendance activity = Robolectric.buildActivity(ActivityScholMastChekAttendance.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.vp)).setCurrentItem(1);
        View page = page(activity, 1);
        RecyclerView rows = page.findViewById(R.id.recyclerView);
        // One teacher row: two teachers arrived, none are missing, and one, 孙老师, is on leave.
        AppTestSupport.idleUntil(() -> rows.getChildCount() == 1 && "2".equals(AttendanceSession.text(page, R.id.yiwancnum)));
        assertEquals("0", AttendanceSession.text(page, R.id.weiwancnum));
        assertEquals("1", AttendanceSession.text(page, R.id.qingjianum));
        assertTrue(AppTestSupport.texts(rows).containsAll(List.of("姓名:孙老师", "职务:教师", "已请假")));
    }

    static View page(androidx.fragment.app.FragmentActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp);
        // Asks the pager's adapter for the item at index and returns its fragment's view. That
        // view is null until the fragment's view has been created.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, index)).getView();
    }
}
