/*
 * Robolectric test that the web host opens the page of the parent's H5 tile and that a bridge call
 * from the page shows an app dialog. It reaches the page through the menu tile, checks the shadow
 * WebView's last loaded URL, and then makes the bridge call as the page would.
 */
package com.xh.module_school.activity.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.module.base.net.HttpHelper;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The web page host loads its page, and the page's bridge calls show the app's dialogs. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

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
    public void loadsThePage_andThePageShowsADialog() throws Exception {
        MenuTesting.parentTile("H5页面");
        WebViewActivity page = AppTestSupport.startNext(WebViewActivity.class);
        WebView webView = page.findViewById(com.xh.module_school.R.id.webView);
        // the tile's page is on the school server
        assertEquals(HttpHelper.getBaseUrl() + "h5/index", shadowOf(webView).getLastLoadedUrl());

        // Invokes the page bridge's showInfoDialog with a message, as script in the page would.
        PayTestSupport.pageCalls(webView, "showInfoDialog", "缴费已提交");

        // The bridge's call results in an app dialog that carries the page's message.
        assertTrue(AppTestSupport.dialogText().contains("缴费已提交"));
    }
}
