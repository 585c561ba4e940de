/*
 * Robolectric test that the order page, opened from the parent's tile, loads the signed-in user's
 * page and stays open while the latest order is unpaid.
 */
package com.xh.module_school.activity.index;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The order test page: the user's page, and the latest order's state (still open: the page stays). */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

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
    public void opensTheUsersPage_andStaysWhileNoOrderIsPaid() {
        MenuTesting.parentTile("订单查询");
        TestActivity page = AppTestSupport.startNext(TestActivity.class);
        WebView webView = page.findViewById(com.xh.module_school.R.id.webView);
        // The loaded URL ends with the user's id as its query value, which shows the page is per
        // user.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("uid=3003"));
        // the page's order query is answered
        AppTestSupport.idleUntilAnswered();
        // An unpaid order leaves the activity running; only a paid state would finish it.
        assertFalse(page.isFinishing());
    }
}
