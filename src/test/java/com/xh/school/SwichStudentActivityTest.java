/*
 * Exercises SwichStudentActivity, the launch screen, against a fresh in-process school server. On
 * a first run (no SAVE_IS_FIRST) it shows a privacy dialog and stores the answer as "1" or "2".
 * Once the dialog is accepted, a countdown either logs in with saved credentials and opens
 * MainActivity, or on skip opens LoginActivity. Opened through the /app/activity/switch/student
 * route with isMaster 0 and a student id, it logs in as that student's parent instead, and falls
 * back to the login screen when the server refuses.
 */
package com.xh.school;

import static com.xh.school.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.SharedPreferencesUtil;
import com.xh.school.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import school.server.SchoolServer;

/** The start screen: privacy dialog, countdown and auto-login, switch to the student. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SwichStudentActivityTest {

    private final TestApp app = (TestApp) RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        SchoolServer.stop();
    }

    @Test
    public void firstRun_privacyPolicyOpens_acceptStartsTheCountdown() {
        // With no SAVE_IS_FIRST saved, the privacy dialog comes up during setup.
        SwichStudentActivity activity = Robolectric.buildActivity(SwichStudentActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.getWindow().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the dialog text is the policy link, and it covers exactly
        // the bracketed title.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Clicking the link opens a second dialog, which becomes the latest one; it is dismissed
        // so that the first dialog can be answered.
        links[0].onClick(content);
        Dialog policy = ShadowDialog.getLatestDialog();
        assertEquals("隐私政策", ((TextView) policy.getWindow().findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) policy.getWindow().findViewById(R.id.tv_content)).getText().length() > 0);
        policy.dismiss();

        // Agree closes the dialog, stores "1" and starts the countdown without leaving the screen.
        dialog.getWindow().findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SharedPreferencesUtil.get(activity, "SAVE_IS_FIRST"));
        assertNotNull(activity.countDownTimer);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstRun_declineClosesTheApp() {
        SwichStudentActivity activity = Robolectric.buildActivity(SwichStudentActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // Decline stores "2" and finishes the activity without starting any next screen.
        dialog.getWindow().findViewById(R.id.tv_cancel).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        assertEquals("2", SharedPreferencesUtil.get(activity, "SAVE_IS_FIRST"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void savedLogin_countdownThenAutoLoginReachesMain() {
        // Seeded before the build: "1" skips the dialog, and the saved parent credentials give the
        // countdown something to log in with.
        SharedPreferencesUtil.save(app, "SAVE_IS_FIRST", "1");
        SharedPreferencesUtil.save(app, "SAVE_LOGIN_USERNAME", "parent");
        SharedPreferencesUtil.save(app, "SAVE_LOGIN_PASSWORD", "parent123");
        SwichStudentActivity activity = Robolectric.buildActivity(SwichStudentActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());

        // Two seconds in, nothing has been started yet; the switch only comes after the countdown
        // runs further.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After four seconds the login goes to the server, so the wait needs both the started
        // intent and the token set by the login answer.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null && DataRepository.token != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // This is the parent account: uid 3003 under role 3, with the same uid saved for the next
        // start.
        assertEquals(Long.valueOf(3003), DataRepository.userInfo.getUid());
        assertEquals(Long.valueOf(3), DataRepository.role.getId());
        assertEquals(Long.valueOf(3003), SharedPreferencesUtil.loadLogin(app).getUid());
    }

    @Test
    public void noSavedLogin_skipOpensTheLoginScreen() {
        SharedPreferencesUtil.save(app, "SAVE_IS_FIRST", "1");
        SwichStudentActivity activity = Robolectric.buildActivity(SwichStudentActivity.class).setup().get();

        // Skipping with no saved login leads to LoginActivity, and the launch screen finishes.
        activity.findViewById(R.id.jumpV).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * The route with isMaster != 1 logs in with the role call and the app's credentials from its settings
     * (client_identifier and client_certificate, the seed's app client): the server signs in as the student's parent and
     * the main screen opens with the parent role.
     */
    @Test
    public void switchToStudentRoute_logsInAsTheStudentsParent() {
        // Built the way the router would build it, with isMaster 0 and student id 4001 as extras.
        Postcard postcard = ARouter.getInstance().build("/app/activity/switch/student")
                .withInt("isMaster", 0).withLong("id", 4001L);
        // completion resolves the path to its destination class from the route tables, which under
        // TestApp come from the cache it writes at startup.
        LogisticsCenter.completion(postcard);
        assertEquals(SwichStudentActivity.class, postcard.getDestination());
        // The intent is built from the resolved destination and the postcard's extras, and
        // Robolectric then builds the activity with it.
        Intent intent = new Intent(app, postcard.getDestination()).putExtras(postcard.getExtras());

        SwichStudentActivity activity = Robolectric.buildActivity(SwichStudentActivity.class, intent).setup().get();
        // The role login is sent on start with no countdown, so only the next started activity is
        // awaited.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Logged in as the parent, with role 3 and uid 3003, the same as in the saved-login test.
        assertEquals(3L, (long) DataRepository.role.getId());
        assertEquals(Long.valueOf(3003), DataRepository.userInfo.getUid());
    }

    /** A student with no parent account: the server says so and the screen falls back to the login screen. */
    @Test
    public void studentWithoutAParentAccount_opensTheLoginScreen() {
        Postcard postcard = ARouter.getInstance().build("/app/activity/switch/student")
                .withInt("isMaster", 0).withLong("id", 4002L);
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(app, postcard.getDestination()).putExtras(postcard.getExtras());

        // Student 4002 has no parent account in the server's data, so the role login is refused.
        SwichStudentActivity activity = Robolectric.buildActivity(SwichStudentActivity.class, intent).setup().get();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Calling the service's role login directly for student 4002 shows what the server told
        // the screen: code 0 with the no-parent message.
        SimpleResponse<UserBase> answer = AppTestSupport.await(
                cb -> FriendService.getInstance().loginWithRole("123", "234", 2, 4002L, cb));
        assertEquals(0, answer.getCode());
        assertEquals("学生没有家长账号", answer.getMessage());
    }
}
