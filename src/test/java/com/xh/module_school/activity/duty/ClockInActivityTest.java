/*
 * Robolectric tests for a parent's duty screens, run against a school server that is started
 * before each test and stopped after it. Each test reaches its screen by signing in and starting
 * the activity, or by tapping the parent's menu tile and starting the activity the tile launched.
 * Results come back asynchronously, so every check first idles the main looper until the expected
 * text appears. The clock-in test feeds photo paths through setters rather than a camera, then
 * reads the records screen to confirm the new entry.
 */
package com.xh.module_school.activity.duty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The parent's duty tasks, clocking in for today's with photos and the clock-in records. */
@RunWith(RobolectricTestRunner.class)
public class ClockInActivityTest {

    @Before
    public void setUp() throws Exception {
        // A fresh server for every test means a clock-in made by one test cannot show up in
        // another test's records.
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        // Closes the app-side test support before stopping the server, so the next setUp starts
        // from nothing.
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void taskList_showsTodaysDutyToDo() {
        AppTestSupport.signIn("parent", "parent123");
        TaskActivity tasks = AppTestSupport.start(TaskActivity.class, null);
        View root = tasks.getWindow().getDecorView();
        // Waiting for the duty type's text means the task list has loaded before its texts are
        // read.
        AppTestSupport.waitFor(root, "校园执勤");
        assertTrue(AppTestSupport.texts(root).contains("待完成"));
        assertTrue(AppTestSupport.texts(root).contains("护学岗"));
    }

    @Test
    public void clockIn_needsThePhotos_thenIsRecordedForTodaysTask() {
        // Goes in through the parent's menu tile, so the screen under test is the one that tile
        // opens.
        MenuTesting.parentTile("执勤打卡");
        ClockInActivity clockIn = AppTestSupport.startNext(ClockInActivity.class);
        TextView type = clockIn.findViewById(R.id.typeTv);
        // The type label fills only once today's task has loaded, and clicking earlier would test
        // an empty form.
        AppTestSupport.idleUntil(() -> "校园执勤".equals(type.getText().toString()));
        clockIn.findViewById(R.id.clockInBtn).performClick();
        // With no photos set, the first click is refused with the prompt to take attendance
        // pictures.
        assertEquals("请拍摄考勤图片", AppTestSupport.dialogText());

        // Both photo paths are set directly, standing in for the personal and scene shots.
        clockIn.setPersonalPhotoUrl("duty/me.jpg");
        clockIn.setScenePhotoUrl("duty/gate.jpg");
        clockIn.findViewById(R.id.clockInBtn).performClick();
        // The submission is answered asynchronously, so the test idles until the success dialog
        // appears.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("打卡成功"));

        ClockInRecordActivity records = AppTestSupport.start(ClockInRecordActivity.class, null);
        View root = records.getWindow().getDecorView();
        // Both the new clock-in and the earlier one must be on screen before their order can be
        // compared.
        AppTestSupport.waitFor(root, "校园执勤");
        AppTestSupport.waitFor(root, "护学岗");
        // newest first
        assertTrue(AppTestSupport.texts(root).indexOf("校园执勤") < AppTestSupport.texts(root).indexOf("护学岗"));
    }

    @Test
    public void records_showThePastClockIns() {
        MenuTesting.parentTile("打卡记录");
        ClockInRecordActivity records = AppTestSupport.startNext(ClockInRecordActivity.class);
        View root = records.getWindow().getDecorView();
        AppTestSupport.waitFor(root, "护学岗");
        // Each past record shows its place as well as its post.
        assertTrue(AppTestSupport.texts(root).contains("学府路1号"));
    }
}
