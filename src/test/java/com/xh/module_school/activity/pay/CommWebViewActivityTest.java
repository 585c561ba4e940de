package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.xh.module.base.entity.School;
import com.xh.module.base.repository.DataRepository;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** PY7 and WB3: the web page with the cashier bridge: the page loads and its bridge calls are answered. */
@RunWith(RobolectricTestRunner.class)
public class CommWebViewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("classteacher", "class123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    private WebView open(String url) {
        CommWebViewActivity page = AppTestSupport.start(CommWebViewActivity.class, new Intent().putExtra("url", url));
        return page.findViewById(com.xh.module_school.R.id.webView);
    }

    @Test
    public void py7_thePageLoads_andAsksWhichPlatformItRunsOn() throws Exception {
        WebView webView = open("http://127.0.0.1/h5/orders?type=h5v2");
        assertEquals("http://127.0.0.1/h5/orders?type=h5v2", shadowOf(webView).getLastLoadedUrl());

        PayTestSupport.pageCalls(webView, "checkPlat", null);

        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("_answer(7,\"xhxt\")"));
    }

    @Test
    public void wb3_thePageAsksForTheUsersData_andGetsIt() throws Exception {
        DataRepository.school = new Gson().fromJson("{\"id\":1001,\"name\":\"第一实验小学\"}", School.class);
        WebView webView = open("http://127.0.0.1/h5/cashier");

        PayTestSupport.pageCalls(webView, "openMessage", null);

        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("WebViewJavascriptBridge._answer(7,") && answer.contains("3001"));
    }
}
