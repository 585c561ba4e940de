package com.xh.module_school.fragment.role;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.xh.module_school.activity.restaurant.BoredMeetClassBureauMainMangerActivity;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The bureau's dashboard: its menu opens the canteen; the parts not open yet say so. */
@RunWith(RobolectricTestRunner.class)
public class BureauFragmentTest {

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
    public void canteenOpens_monitoringIsNotOpenYet() {
        View tab = MenuTesting.schoolTab("bureau", "bureau123", "餐厅评价");
        // the canteen's list: one row per school, counted by the server
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(tab).contains("第二实验小学"));

        MenuTesting.clickGridItem(tab, "校园监控");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("暂未开放"));

        MenuTesting.clickGridItem(tab, "餐厅");
        assertEquals(BoredMeetClassBureauMainMangerActivity.class.getName(), MenuTesting.opened());
    }
}
