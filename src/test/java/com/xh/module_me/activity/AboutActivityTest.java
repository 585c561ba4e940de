/*
 * Starts four mostly static module_me screens under a signed-in parent and checks one visible
 * effect of each: a text, a dialog, a toast or a loaded URL. setUp starts the test server and
 * signs in before every test, and tearDown closes and stops it afterwards.
 */
package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.xh.module_me.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.server.SchoolServer;

/** The static screens: about, notification settings, picture preview, school registration. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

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
    public void about_showsTheVersionAndAnAgreement() {
        AboutActivity activity = AppTestSupport.start(AboutActivity.class, null);
        // The version text is filled in after the screen starts. The test therefore idles until
        // the prefix appears instead of asserting at once.
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(activity.getWindow().getDecorView(), "当前版本: "));
        AppTestSupport.tap(activity.findViewById(R.id.ysxytv));
        AppTestSupport.waitForDialog("隐私政策");
    }

    @Test
    public void notificationSettings_preview_andRegistrationPage() {
        AppTestSupport.waitFor(AppTestSupport.start(NotifySettingActivity.class, null), "接收新消息通知");

        // Started with no intent extras, the preview screen is expected to toast the path error
        // straight away.
        AppTestSupport.start(PreviewActivity.class, null);
        assertEquals("图片路径错误", ShadowToast.getTextOfLatestToast());

        WebView web = AppTestSupport.start(WebRegisterActivity.class, null).findViewById(R.id.webView);
        // Only a fragment of the loaded URL is checked, so the rest of the address can change
        // without failing the test.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("register_school"));
    }
}
