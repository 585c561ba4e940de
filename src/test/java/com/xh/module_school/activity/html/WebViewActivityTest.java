package com.xh.module_school.activity.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** WB2: the web page host loads its page, and the page's bridge calls show the app's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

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
    public void loadsThePage_andThePageShowsADialog() throws Exception {
        WebViewActivity page = AppTestSupport.start(WebViewActivity.class, new Intent().putExtra("url", "http://127.0.0.1/h5/pay"));
        WebView webView = page.findViewById(com.xh.module_school.R.id.webView);
        assertEquals("http://127.0.0.1/h5/pay", shadowOf(webView).getLastLoadedUrl());

        PayTestSupport.pageCalls(webView, "showInfoDialog", "缴费已提交");

        assertTrue(AppTestSupport.dialogText().contains("缴费已提交"));
    }
}
