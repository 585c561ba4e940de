/*
 * Covers the school- and bureau-level meal summaries. Each test signs in on the app's
 * MainActivity, which is kept in main so tearDown can dispose of it, and then builds the summary
 * activities directly with Robolectric and waits until their views show server data. tapBar
 * selects a chart column in code and waits for the answer, after which the header label reflects
 * that column. host places a fragment in a bare FragmentActivity, so the teacher summaries can be
 * checked on their own.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xh.module.base.utils.FragmentUtils;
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

import lecho.lib.hellocharts.model.SelectedValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import school.server.SchoolServer;

/**
 * The school and bureau meal summaries: the headmaster's tabs, the bureau's tabs and
 * the route-only summaries.
 */
@RunWith(RobolectricTestRunner.class)
public class BoredMeetSchoolSummaryTest {

    /**
     * Stays null if a test fails before signing in, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        SchoolServer.stop();
    }

    @Test
    public void headmastersTab_listsEachClassWithItsOrders() {
        main = AppTestSupport.signInOnMain("headmaster", "master123");
        // setup moves the activity through create, start and resume, so it begins loading straight
        // away.
        View root = Robolectric.buildActivity(BoredMeetClassSchoolrMainMangerActivity.class).setup().get()
                .getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("一年级(1)班"));
        List<String> texts = AppTestSupport.texts(root);
        // The assertion message lists every collected text when a heading is missing.
        assertTrue(texts.toString(), texts.containsAll(List.of("学生订餐", "班级名称", "订餐")));
    }

    @Test
    public void bureausTab_listsEachSchool() {
        main = AppTestSupport.signInOnMain("bureau", "bureau123");
        View root = Robolectric.buildActivity(BoredMeetClassBureauMainMangerActivity.class).setup().get()
                .getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("第一实验小学"));
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("学生统计", "学校", "订餐")));
        // Index 2 is the chart's third column; selecting it sets the header label textView1 to
        // 取消订餐.
        tapBar(root, 2);
        assertEquals("取消订餐", ((TextView) root.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void routeOnlySummaries_showTheSchoolsAndTheTeachers() {
        main = AppTestSupport.signInOnMain("headmaster", "master123");
        // These summaries are built directly, without any tab leading to them.
        View school = Robolectric.buildActivity(BoredMeetClassSchoolrMainActivity.class).setup().get()
                .getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(school).contains("一年级(1)班"));
        // The bureau summary is opened while the headmaster is still signed in and must still list
        // schools.
        View bureau = Robolectric.buildActivity(BoredMeetClassBureauMainActivity.class).setup().get()
                .getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(bureau).contains("第二实验小学"));

        // Both teacher fragments are made with argument 1 and hosted in their own activity.
        View teachers = host(FragmentUtils.getRestaurantFoodTeacherFragment(1));
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(teachers).contains("钱老师"));
        assertTrue(AppTestSupport.texts(teachers).contains("老师名称"));
        View schoolsTeachers = host(FragmentUtils.getRestaurantFoodTeacherFragment2(1));
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(schoolsTeachers).contains("第一实验小学"));
        // Index 1 selects the second column, whose label is 已就餐.
        tapBar(schoolsTeachers, 1);
        assertEquals("已就餐", ((TextView) schoolsTeachers.findViewById(R.id.textView1)).getText().toString());
    }

    /** The user taps bar index of the chart, before ever touching the date field. */
    private static void tapBar(View root, int index) {
        ((ColumnChartView) root.findViewById(R.id.columnChart))
                .selectValue(new SelectedValue(index, 0, SelectedValue.SelectedValueType.COLUMN));
        // Waits for the answer that the selection triggers before any label is read.
        AppTestSupport.idleUntilAnswered();
    }

    private static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists when the decor view is
        // returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity.getWindow().getDecorView();
    }
}
