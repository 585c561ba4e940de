/*
 * Walks ForgetPwdActivity through a full password reset against a fresh in-process school server.
 * A malformed number is refused on the screen, while a valid one gets an SMS code that the server
 * keeps and the test reads back. Mismatched passwords are refused; matching ones reset the
 * password, close the screen and clear the stored code. A login with the new password then
 * confirms the change on the server.
 */
package com.xh.school.activity;

import static com.xh.school.AppTestSupport.dialogText;
import static com.xh.school.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;
import com.xh.school.R;
import com.xh.school.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import school.server.SchoolServer;

/** Reset the password with the SMS code sent to the account's mobile number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ForgetPwdActivityTest {

    /**
     * An account's mobile number in the server's data; the final login with this number succeeds.
     */
    private static final String MOBILE = "13800000003";

    private ForgetPwdActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        // Built only after the server is up, so every request from the screen reaches it.
        activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SchoolServer.stop();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A click, then the looper so that ButterKnife's debouncer takes the next one. */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void smsCodeThenNewPassword_resetsAndCloses() {
        type(R.id.edt_mobile, "12345");
        click(R.id.tv_send);
        // Five digits fail the number check before any request is sent: a dialog appears and no
        // code is created.
        assertEquals("请输入正确的手机号", dialogText());

        type(R.id.edt_mobile, MOBILE);
        click(R.id.tv_send);
        // Both the code stored on the server and the countdown text on the button must appear, and
        // the button stays disabled while it counts.
        idleUntil(() -> SchoolServer.smsCode(MOBILE) != null && activity.sendTv.getText().toString().endsWith("秒后重新发送"));
        assertFalse(activity.sendTv.isEnabled());

        type(R.id.edt_code, SchoolServer.smsCode(MOBILE));
        type(R.id.edt_pwd_set, "newpass1");
        type(R.id.edt_pwd_confirm, "newpass2");
        click(R.id.bt_comment);
        // The mismatch is caught on the screen; the two passwords differ only in their last
        // character.
        assertEquals("两次输入的密码不一致", dialogText());

        type(R.id.edt_pwd_confirm, "newpass1");
        click(R.id.bt_comment);
        idleUntil(() -> dialogText().equals("密码重置成功"));
        // The screen closes a short while after the success dialog, which two seconds of looper
        // time cover; by then the used code is gone from the server.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertNull(SchoolServer.smsCode(MOBILE));

        AtomicReference<SimpleResponse<UserBase>> login = new AtomicReference<>();
        // The service's own login with the new password, where code 1 means success; onError sets
        // nothing, so only an answer ends the wait.
        FriendService.getInstance().login(MOBILE, "newpass1", 1, new ResponseCallback<SimpleResponse<UserBase>>() {
            @Override
            public void onSuccess(SimpleResponse<UserBase> response) {
                login.set(response);
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
        idleUntil(() -> login.get() != null);
        assertEquals(1, login.get().getCode());
    }
}
