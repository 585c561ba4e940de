package com.xh.module_school.fragment.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xh.module_school.activity.leavemaster.ActivityMasterLeaveMain;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The headmaster's menu: the grid from the server, the class demeanour banner, a tile opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class SchoolMasterFragmentTest {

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
    public void gridFromTheServer_gradesLoaded_tileOpensItsScreen() {
        View tab = MenuTesting.schoolTab("headmaster", "master123", "校务");
        assertTrue(AppTestSupport.texts(tab).contains("缴费记录"));
        // the class demeanour banner: one page per class of the school
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(tab).contains("一年级一年级(1)班")
                && AppTestSupport.texts(tab).contains("二年级二年级(1)班"));

        AppTestSupport.click(tab, "请假");
        assertEquals(ActivityMasterLeaveMain.class.getName(), MenuTesting.opened());
    }
}
