/*
 * Builds the campus monitor activity for a signed-in headmaster, on a screen 1500dp tall. In one
 * pass it checks the gate card's text, the pie chart's entries and the back button.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xh.module_school.R;
import com.xh.module_school.view.MyPieChart;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import school.server.SchoolServer;

/** The campus monitor dashboard (nothing opens it) shows its gate card and its five-part chart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class SchoolMonitorActivityTest {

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
    public void gateCardAndChart() {
        SchoolMonitorActivity activity = Robolectric.buildActivity(SchoolMonitorActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Label and value share one text padded with spaces, so the exact strings are matched.
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("姓名：          张小明", "体温：          36.9", "班级：          三年级6班")));
        MyPieChart chart = activity.findViewById(R.id.chart);
        // The chart must hold five entries, and the one at index 3 must carry the 外来访客 label.
        assertEquals(5, chart.getData().getDataSet().getEntryCount());
        assertEquals("外来访客", chart.getData().getDataSet().getEntryForIndex(3).getLabel());
        // Back must finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
