/*
 * Checks the web screen that hosts the JavaScript bridge, reached from menu tiles under
 * Robolectric with a fresh test server per test. opened() takes the activity the tile started and
 * returns its WebView. PayTestSupport.pageCalls then plays the page's side of the bridge, calling
 * a named handler with call id 7, and the evaluated JavaScript shows the app's answer. The tests
 * cover the loaded address, the platform check, which sites may receive the device and user data,
 * and the user data given to a class teacher's page.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.xh.module.base.entity.School;
import com.xh.module.base.repository.DataRepository;

import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.module.base.net.HttpHelper;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The web page with the cashier bridge: the page loads and its bridge calls are answered. */
@RunWith(RobolectricTestRunner.class)
public class CommWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    /** The page that the tile just tapped opened. */
    private WebView opened() {
        // The tile's click must already have queued the start; startNext builds the activity from
        // it.
        CommWebViewActivity page = AppTestSupport.startNext(CommWebViewActivity.class);
        return page.findViewById(com.xh.module_school.R.id.webView);
    }

    @Test
    public void thePageLoads_andAsksWhichPlatformItRunsOn() throws Exception {
        MenuTesting.parentTile("我的考勤");
        WebView webView = opened();
        // The address joins the server's base URL with the attendance page and this account's
        // query values.
        assertEquals(HttpHelper.getBaseUrl() + "h5/attendance?type=h5v2&apiUid=4001&schoolId=1001", shadowOf(webView).getLastLoadedUrl());

        PayTestSupport.pageCalls(webView, "checkPlat", null);

        // The answer carries the same call id 7 that pageCalls sent, followed by the platform name
        // as a JSON string.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("_answer(7,\"xhxt\")"));
    }

    @Test
    public void theDeviceAndUserDataGoToTheOpenedSiteOnly() throws Exception {
        MenuTesting.parentTile("我的考勤");
        WebView webView = opened();
        String own = shadowOf(webView).getLastLoadedUrl();

        // a link on the page leads to another site, which asks for them
        webView.loadUrl("https://elsewhere.example/page");
        PayTestSupport.pageCalls(webView, "getEnvData", null);
        PayTestSupport.pageCalls(webView, "openMessage", null);
        String answered = shadowOf(webView).getLastEvaluatedJavascript();
        // Neither call may be answered while the foreign site is shown. Null means nothing was
        // evaluated at all.
        assertTrue(answered, answered == null || !answered.contains("_answer"));

        // Going back to the first address must make the bridge answer again with call id 7.
        webView.loadUrl(own);
        PayTestSupport.pageCalls(webView, "getEnvData", null);
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("WebViewJavascriptBridge._answer(7,"));
    }

    @Test
    public void thePageAsksForTheUsersData_andGetsIt() throws Exception {
        // Signs in as the class teacher and clicks the tile by its text on the school tab.
        AppTestSupport.click(MenuTesting.schoolTab("classteacher", "class123", "教师点餐"), "教师点餐");
        WebView webView = opened();

        PayTestSupport.pageCalls(webView, "openMessage", null);

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer text is the failure message, so a missing id shows what came instead; 3001
        // must appear in this account's user data.
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._answer(7,") && answer.contains("3001"));
    }
}
