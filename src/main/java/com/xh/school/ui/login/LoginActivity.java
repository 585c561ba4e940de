/*
 * Sends two requests in sequence. login checks the credentials and the user's roles, and only on
 * success does fetchToken ask for the token with the same username and password. The token goes
 * into DataRepository and is applied through TokenManager. Then the credentials, user and role are
 * saved, and MainActivity replaces this screen.
 */
package com.xh.school.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.xh.module.base.BaseActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.net.TokenManager;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.SharedPreferencesUtil;
import com.xh.school.MainActivity;
import com.xh.school.R;
import com.xh.school.activity.ForgetPwdActivity;

/**
 * Login with account (mobile number or user name) and password: the user with its roles, then the
 * session token; the login is saved for the start screen's auto-login and the first role is taken.
 */
public class LoginActivity extends BaseActivity {

    private EditText mobileEt;
    private EditText pwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mobileEt = findViewById(R.id.edt_mobile);
        pwdEt = findViewById(R.id.edt_pwd);
        // Prefills the account saved by the last login that got a token.
        mobileEt.setText(SharedPreferencesUtil.get(this, "SAVE_LOGIN_USERNAME"));
        findViewById(R.id.bt_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_forget_pwd).setOnClickListener(v ->
                startActivity(new Intent(this, ForgetPwdActivity.class)));
    }

    private void login() {
        final String username = mobileEt.getText().toString().trim();
        // The account is trimmed, but the password is used exactly as typed.
        final String password = pwdEt.getText().toString();
        if (TextUtils.isEmpty(username)) {
            showFailDialogAndDismiss("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showFailDialogAndDismiss("密码不能为空");
            return;
        }
        showLoadingDialog("登录中...");
        // A code other than 1, a user without roles, or an error each stops here, so no token is
        // requested.
        FriendService.getInstance().login(username, password, 1, new ResponseCallback<SimpleResponse<UserBase>>() {
            @Override
            public void onSuccess(SimpleResponse<UserBase> response) {
                // Rejecting a null or empty role list here ensures fetchToken's getRoles().get(0)
                // has an element to take.
                LoginResult result;
                if (response.getCode() != 1) {
                    result = new LoginResult(response.getMessage());
                } else if (response.getData().getRoles() == null || response.getData().getRoles().isEmpty()) {
                    result = new LoginResult("该账号没有可用的身份");
                } else {
                    result = new LoginResult(response.getData());
                }
                if (result.getError() != null) {
                    showFailDialogAndDismiss(result.getError());
                } else {
                    fetchToken(username, password, result.getSuccess());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showFailDialogAndDismiss("登录失败,请稍后再试");
            }
        });
    }

    /** The session token for the same credentials; with it the login is complete. */
    private void fetchToken(final String username, final String password, final UserBase userBase) {
        FriendService.getInstance().fetchToken(username, password, new ResponseCallback<SimpleResponse<UserBase>>() {
            @Override
            public void onSuccess(SimpleResponse<UserBase> response) {
                if (response.getCode() != 1) {
                    showFailDialogAndDismiss(response.getMessage());
                    return;
                }
                // The token comes from this second answer, and applyToken runs only after
                // DataRepository.token holds it.
                DataRepository.token = response.getToken();
                TokenManager.getInstance().applyToken();
                // The credentials are saved only after the token request succeeded, so a failed
                // login never overwrites the last pair that worked.
                SharedPreferencesUtil.save(LoginActivity.this, "SAVE_LOGIN_USERNAME", username);
                SharedPreferencesUtil.save(LoginActivity.this, "SAVE_LOGIN_PASSWORD", password);
                SharedPreferencesUtil.saveLogin(LoginActivity.this, userBase);
                DataRepository.userInfo = userBase;
                // When the user has several roles, the first one is chosen and saved.
                DataRepository.role = userBase.getRoles().get(0);
                SharedPreferencesUtil.saveRole(LoginActivity.this, DataRepository.role);
                dismissDialog();
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                // finish removes the login screen, so going back from MainActivity does not return
                // here.
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                showFailDialogAndDismiss("登录失败,请稍后再试");
            }
        });
    }
}
