/*
 * Signs in the parent and checks that DiningHallActivity loads the canteen page with the school's
 * id 1001 as the school query parameter.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The canteen web page of the signed-in parent's school. */
@RunWith(RobolectricTestRunner.class)
public class DiningHallActivityTest {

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
    public void loadsTheSchoolsCanteenPage() {
        DiningHallActivity screen = AppTestSupport.start(DiningHallActivity.class, null);
        WebView web = screen.findViewById(R.id.webView);
        // The shadow gives the last URL handed to the WebView, so no page load is needed.
        assertEquals("http://dining-hall.example/school/?school=1001", shadowOf(web).getLastLoadedUrl());
    }
}
