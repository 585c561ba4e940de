package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;
import school.server.SchoolServer;

/** RS22: the class teacher's meal summary of the class today. */
@RunWith(RobolectricTestRunner.class)
public class BoredMeetClassTeacherMainActivityTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        main = AppTestSupport.signInOnMain("classteacher", "class123");
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        SchoolServer.stop();
    }

    @Test
    public void classSummary_listsTheBookedStudents_andChartsTheCounts() {
        BoredMeetClassTeacherMainActivity activity =
                Robolectric.buildActivity(BoredMeetClassTeacherMainActivity.class).setup().get();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(activity.getWindow().getDecorView()).contains("周小明"));
        List<String> texts = AppTestSupport.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("已订餐"));
        ColumnChartView chart = activity.findViewById(R.id.columnChart);
        AppTestSupport.idleUntil(() -> chart.getColumnChartData().getColumns().size() == 3);
        // ordered 1, eaten 1 (today, not cancelled), cancelled 0
        assertEquals(1f, chart.getColumnChartData().getColumns().get(0).getValues().get(0).getValue(), 0f);
        assertEquals(1f, chart.getColumnChartData().getColumns().get(1).getValues().get(0).getValue(), 0f);
    }
}
