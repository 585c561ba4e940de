/*
 * Reaches BoredMeetClassTeacherMainActivity through the class teacher's 订餐 menu tab. It checks
 * that the summary lists a booked student under 已订餐, and that the chart has three columns whose
 * first two each hold a count of 1.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;
import school.server.SchoolServer;

/** The class teacher's meal summary of the class today, from the menu right after signing in. */
@RunWith(RobolectricTestRunner.class)
public class BoredMeetClassTeacherMainActivityTest {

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
    public void classSummary_listsTheBookedStudents_andChartsTheCounts() {
        // schoolTab signs in with the class teacher's credentials and returns the view holding the
        // 订餐 tab.
        View tab = MenuTesting.schoolTab("classteacher", "class123", "订餐");
        AppTestSupport.click(tab, "订餐");
        BoredMeetClassTeacherMainActivity activity = AppTestSupport.startNext(BoredMeetClassTeacherMainActivity.class);
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(activity.getWindow().getDecorView()).contains("周小明"));
        List<String> texts = AppTestSupport.texts(activity.getWindow().getDecorView());
        // The assertion message carries all collected texts, to show what was on screen when the
        // label is missing.
        assertTrue(texts.toString(), texts.contains("已订餐"));
        ColumnChartView chart = activity.findViewById(R.id.columnChart);
        // The chart is filled only after its data arrives, so the wait is on its column count.
        AppTestSupport.idleUntil(() -> chart.getColumnChartData().getColumns().size() == 3);
        // ordered 1, eaten 1 (today, not cancelled), cancelled 0
        assertEquals(1f, chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0f);
        // A delta of 0 demands the exact count, which whole numbers held as floats keep.
        assertEquals(1f, chart.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0f);
    }
}
