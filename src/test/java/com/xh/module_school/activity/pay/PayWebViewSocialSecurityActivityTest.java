package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** PY16: the social-security payment page loads the page it is given; without one it says so. */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewSocialSecurityActivityTest {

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
    public void loadsThePage_orSaysThatItHasNone() {
        PayWebViewSocialSecurityActivity page = AppTestSupport.start(PayWebViewSocialSecurityActivity.class,
                new Intent().putExtra("url", "http://127.0.0.1/social-security"));
        WebView webView = page.findViewById(com.xh.module_school.R.id.webView);
        assertEquals("http://127.0.0.1/social-security", shadowOf(webView).getLastLoadedUrl());

        AppTestSupport.start(PayWebViewSocialSecurityActivity.class, new Intent());
        assertTrue(AppTestSupport.dialogText().contains("页面地址为空"));
    }
}
