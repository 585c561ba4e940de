/*
 * Checks LoginActivity's form against a school server that setUp starts and tearDown stops for
 * each test. The login helper fills both fields and clicks the login button. Results are read from
 * the shown dialog, the next started activity, the static DataRepository fields and shared
 * preferences.
 */
package com.xh.school.ui.login;

import static com.xh.school.AppTestSupport.dialogText;
import static com.xh.school.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.EditText;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.SharedPreferencesUtil;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;
import com.xh.school.R;
import com.xh.school.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import school.server.SchoolServer;

/** Login with phone/account and password against the school server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Paired with startServer in setUp, so each test runs against a server started just for
        // it.
        SchoolServer.stop();
    }

    private void login(String account, String password) {
        ((EditText) activity.findViewById(R.id.edt_mobile)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_pwd)).setText(password);
        activity.findViewById(R.id.bt_login).performClick();
    }

    @Test
    public void login_emptyAndWrongPasswordRefused_rightPasswordReachesMain() {
        login("", "");
        // Asserted right after the click with no waiting, so empty fields are refused before any
        // server reply.
        assertEquals("手机号不能为空", dialogText());
        login("13800000003", "");
        assertEquals("密码不能为空", dialogText());

        login("13800000003", "wrong-pwd");
        // The wrong-password message arrives only after the server answers, so it is a condition
        // given to idleUntil instead of an immediate assertEquals.
        idleUntil(() -> dialogText().equals("用户名或密码错误"));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // userInfo is static; null here shows that a refused login stores no user, provided
        // nothing earlier in the run had set it.
        assertNull(DataRepository.userInfo);

        login("13800000003", "parent123");
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNotNull(DataRepository.token);
        assertEquals(Long.valueOf(3003), DataRepository.userInfo.getUid());
        assertEquals(Long.valueOf(3), DataRepository.role.getId());
        assertEquals("13800000003", SharedPreferencesUtil.get(activity, "SAVE_LOGIN_USERNAME"));
        assertEquals("parent123", SharedPreferencesUtil.get(activity, "SAVE_LOGIN_PASSWORD"));
        // the saved password stays on the device: the app is kept out of backups
        assertEquals(0, activity.getApplicationInfo().flags & ApplicationInfo.FLAG_ALLOW_BACKUP);
        // Reads the login back from preferences, so the user and role are checked in storage and
        // not only in the static fields.
        assertEquals(Long.valueOf(3003), SharedPreferencesUtil.loadLogin(activity).getUid());
        assertEquals(Long.valueOf(3), SharedPreferencesUtil.getRole(activity).getId());
    }
}
