/*
 * Robolectric tests for the headmaster's staff screens, run against an in-process school server
 * that is started and signed into before each test and stopped after it. One test builds the staff
 * activity, moves its pager to the second page and reads that page's staff list. The other hosts
 * the attendance fragment on its own and checks today's rows and the pie's two slices. It then
 * picks yesterday's date and checks the rows again.
 */
package com.xh.module_school.activity.schoolmaster_staff;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xh.module.base.utils.FragmentUtils;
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

import java.time.LocalDate;
import java.util.List;

import lecho.lib.hellocharts.model.SliceValue;

import school.server.SchoolServer;

/** The headmaster's staff screens: a day's staff clock-ins (routed fragment) and the staff contacts tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class ActivityScholMastChekStaffTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        // The headmaster signs in only after the server is up, so every test starts already signed
        // in.
        AppTestSupport.signIn("headmaster", "master123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        // Test support is closed before the server stops, the reverse of the order in setUp.
        SchoolServer.stop();
    }

    @Test
    public void contactsTab_listsTheSchoolsStaffWithTheirPosts() {
        ActivityScholMastChekStaff activity = Robolectric.buildActivity(ActivityScholMastChekStaff.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp);
        pager.setCurrentItem(1);
        // The fragment for page 1 is reached through the adapter after the switch; its view holds
        // the staff list.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView staff = page.findViewById(R.id.recyclerView);
        // Three laid-out rows, one per staff member; texts then come three per row: name, post,
        // phone.
        AppTestSupport.idleUntil(() -> staff.getChildCount() == 3);
        assertEquals(List.of("钱老师", "一年级(1)班班主任、教师", "13800000001", "孙老师", "教师", "13800000002",
                "吴校长", "校长", "13800000004"), AppTestSupport.texts(staff));
    }

    @Test
    public void staffAttendance_showsWhoClockedInToday() {
        // Hosted through the routing factory alone, with no surrounding staff screen.
        Fragment fragment = FragmentUtils.School_Attendance_schoolmasterCheckStaffAttendance(1001L);
        View root = AttendanceSession.host(fragment).getWindow().getDecorView();
        RecyclerView rows = root.findViewById(R.id.recyclerView);
        // the header and 钱老师, 吴校长 (孙老师 is on leave)
        AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() == 3);
        List<String> texts = AppTestSupport.texts(rows);
        // Each row yields four texts, so the header fills indices 0 to 3, the first person 4 to 7
        // and the second 8 to 11.
        assertEquals(List.of("姓名", "入校", "体温", "离校"), texts.subList(0, 4));
        // name, first clock-in, its temperature, last clock-in
        assertEquals("钱老师", texts.get(4));
        assertEquals("36.4℃", texts.get(6));
        assertEquals("吴校长", texts.get(8));
        assertEquals("36.8℃", texts.get(10));
        // the pie: both who clocked in are normal, none abnormal (the one on leave is not counted)
        List<SliceValue> slices = ((Fragment_MasterCheckStaffAttendance) fragment).pieChart.getPieChartData().getValues();
        // Slice 0 holds the normal count and slice 1 the abnormal count.
        assertEquals(2f, slices.get(0).getValue(), 0f);
        assertEquals(0f, slices.get(1).getValue(), 0f);

        // a picked day shows that day's clock-ins: yesterday 孙老师 came too
        AppTestSupport.tap(root.findViewById(R.id.dateImg));
        AppTestSupport.pickDate(LocalDate.now().minusDays(1));
        // Yesterday gives the header plus three people, so the names sit at 4, 8 and 12.
        AppTestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 4 && rows.getChildCount() == 4);
        assertEquals(List.of("钱老师", "孙老师", "吴校长"), List.of(AppTestSupport.texts(rows).get(4),
                AppTestSupport.texts(rows).get(8), AppTestSupport.texts(rows).get(12)));
    }
}
