/*
 * Checks that the social-security payment screen loads the address it is started with, here the
 * one passed by the parent's menu tile. Started with an empty intent, it must show an error text
 * in a dialog instead. The test runs under Robolectric against a fresh test server per test.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.module.base.net.HttpHelper;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The social-security payment page loads the page it is given; without one it says so. */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewSocialSecurityActivityTest {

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
    public void loadsThePage_orSaysThatItHasNone() {
        MenuTesting.parentTile("社保缴费");
        PayWebViewSocialSecurityActivity page = AppTestSupport.startNext(PayWebViewSocialSecurityActivity.class);
        WebView webView = page.findViewById(com.xh.module_school.R.id.webView);
        // The address is the server's base URL followed by h5/social-security.
        assertEquals(HttpHelper.getBaseUrl() + "h5/social-security", shadowOf(webView).getLastLoadedUrl());

        // An empty intent carries no address, so the dialog must report that the page address is
        // empty.
        AppTestSupport.start(PayWebViewSocialSecurityActivity.class, new Intent());
        assertTrue(AppTestSupport.dialogText().contains("页面地址为空"));
    }
}
