package com.xh.module.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.server.SchoolServer;

/** The push entries: each opens the screen its message is about. */
@RunWith(RobolectricTestRunner.class)
public class RoutActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        // Stopped after each test, so the next setUp can start a fresh server.
        SchoolServer.stop();
    }

    @Test
    public void noticePush_opensTheNoticeList() {
        Rout2Activity activity = Robolectric.buildActivity(Rout2Activity.class).setup().get();
        // idleUntil runs the looper until a started intent appears. peek leaves that intent in
        // place, so getNextStartedActivity below still returns it.
        AppTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SchoolInfoMainActivity.class.getName(), opened.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails this check.
        assertEquals(1, opened.getIntExtra("source", 0));
    }

    @Test
    public void feePush_showsItsMessage() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), Rout3Activity.class)
                .putExtra("id", "9201").putExtra("content", "德育实践活动费待缴费");
        Rout3Activity activity = Robolectric.buildActivity(Rout3Activity.class, push).setup().get();
        // Waits until a dialog's text contains the content extra passed in the push intent.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("德育实践活动费待缴费"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void classPush_opensTheClassScreen() {
        Robolectric.buildActivity(RoutActivity.class).setup();
        // The started intent is looked for on the application's shadow, not the activity's,
        // because a start through the application context is recorded there.
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.xh.module_me.activity.ClassActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("source", 0));
    }
}
