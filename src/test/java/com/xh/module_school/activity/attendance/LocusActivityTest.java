/*
 * Opens the location record screen from the parent's 定位记录 menu tile and checks today's three
 * places. The newest place shows as the current address and the one before it as the previous
 * address.
 */
package com.xh.module_school.activity.attendance;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_school.R;
import com.xh.module_school.activity.AttendanceSession;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A parent sees where the child's band was today, the latest place first. */
@RunWith(RobolectricTestRunner.class)
public class LocusActivityTest {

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
    public void todaysPlaces_latestFirst() {
        MenuTesting.parentTile("定位记录");
        // startNext returns the LocusActivity that the tile's click started.
        LocusActivity activity = AppTestSupport.startNext(LocusActivity.class);
        RecyclerView places = activity.findViewById(R.id.recyclerView);
        // The adapter is checked for null before its count is read, since it may not be attached
        // when waiting begins.
        AppTestSupport.idleUntil(() -> places.getAdapter() != null && places.getAdapter().getItemCount() == 3);
        View root = activity.getWindow().getDecorView();
        assertEquals("学生食堂", AttendanceSession.text(root, R.id.addressNowTv));
        assertEquals("一年级(1)班教室", AttendanceSession.text(root, R.id.addressUpTv));
    }
}
