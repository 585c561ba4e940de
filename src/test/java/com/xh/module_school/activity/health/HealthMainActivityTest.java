/*
 * Robolectric test that a parent's health screen shows the band's heart-rate and temperature
 * figures, read from a server started per test.
 */
package com.xh.module_school.activity.health;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.xh.module_school.R;
import com.xh.module_school.activity.AttendanceSession;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A parent sees the band's heart rate and temperature figures of its latest day. */
@RunWith(RobolectricTestRunner.class)
public class HealthMainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void heartRateAndTemperatureFigures() {
        // setup runs the activity through create, start and resume, which issues its data
        // requests.
        HealthMainActivity activity = Robolectric.buildActivity(HealthMainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waiting for the maximum rate means the figures have loaded, so the average and minimum
        // can be read directly.
        AppTestSupport.waitFor(root, "最大心率：126");
        assertEquals("平均心率：90", AttendanceSession.text(root, R.id.heartRateAvgTv));
        assertEquals("最小心率：58", AttendanceSession.text(root, R.id.heartRateMinTv));
        // The temperature label breaks its line before the value, and the check includes that line
        // break.
        AppTestSupport.waitFor(root, "最高体温：\n37.5℃");
    }
}
