/*
 * Lets the signed-in user change the password with an SMS code. The account mobile is read once at
 * creation, shown on screen, and passed to both actions. The send button requests a code of
 * purpose 3 for that number. The confirm button checks the inputs locally, then calls
 * resetPassword. For both calls, a reply code of 1 counts as success, any other code shows the
 * server's message, and a network error shows a fixed failure text.
 */
package com.xh.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_me.R;

/**
 * Changes the login password of the signed-in user: a code sent by SMS to the account's mobile,
 * the new password twice.
 */
public class UpdatePwdActivity extends BackActivity {

    /** The SMS code's purpose, as the password reset uses it. */
    private static final int SMS_TYPE_RESET = 3;

    private EditText codeEt;
    private EditText pwdEt;
    private EditText pwdConfirmEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_login_pwd);
        // Read only once here; both click lambdas capture this value, so a later change to
        // userInfo does not affect this screen.
        final String mobile = DataRepository.userInfo.getMobile();
        ((TextView) findViewById(R.id.mobileTv)).setText(mobile);
        codeEt = findViewById(R.id.codeEt);
        pwdEt = findViewById(R.id.edt_pwd);
        pwdConfirmEt = findViewById(R.id.edt_pwd_confirm);
        findViewById(R.id.tv_send).setOnClickListener(v -> sendCode(mobile));
        ((Button) findViewById(R.id.bt_comment)).setOnClickListener(v -> submit(mobile));
    }

    private void sendCode(String mobile) {
        FriendService.getInstance().sendSmsCode(mobile, SMS_TYPE_RESET, new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                // Only reply code 1 is success; any other code, including 0, shows the server's
                // message.
                if (response.getCode() == 1) {
                    showSuccessDialogAndDismiss("验证码已发送");
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                showFailDialogAndDismiss("发送验证码失败,请稍后再试");
            }
        });
    }

    private void submit(String mobile) {
        // The code is trimmed but the password is not, so spaces count as part of the password and
        // of its match with the confirmation.
        String code = codeEt.getText().toString().trim();
        String password = pwdEt.getText().toString();
        // Checks run in order (code, password, match) and only the first failure is shown; with
        // both code and password empty, only the code message appears.
        if (TextUtils.isEmpty(code)) {
            showInfoDialogAndDismiss("验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            showInfoDialogAndDismiss("密码不能为空");
        } else if (!password.equals(pwdConfirmEt.getText().toString())) {
            showInfoDialogAndDismiss("两次密码输入不同");
        } else {
            FriendService.getInstance().resetPassword(mobile, code, password, new ResponseCallback<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse response) {
                    if (response.getCode() == 1) {
                        // Only a successful reset uses the finishing dialog. Failures keep the
                        // screen and the typed values so the user can retry.
                        showSuccessDialogAndFinish("修改成功");
                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable t) {
                    showFailDialogAndDismiss("修改失败");
                }
            });
        }
    }
}
