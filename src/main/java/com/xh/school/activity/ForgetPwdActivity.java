/*
 * Handles the reset on one screen in two steps. onSendClick checks the mobile number and asks
 * FriendService to send a code; onSubmitClick checks the form and sends number, code and new
 * password to resetPassword. The send button stays disabled from the request until a failure or
 * the end of startCount's 60-second timer. onDestroy cancels that timer so it no longer updates
 * the label.
 */
package com.xh.school.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.R;

/**
 * Password reset: an SMS code to the account's mobile number, then the new password (entered twice)
 * with that code. Success closes the screen.
 */
public class ForgetPwdActivity extends BackActivity {

    /** What the SMS code is for: a password reset. */
    private static final int SMS_TYPE_RESET = 3;

    @BindView(R.id.edt_mobile)
    EditText mobileEt;
    @BindView(R.id.edt_code)
    EditText codeEt;
    @BindView(R.id.edt_pwd_set)
    EditText pwdsetEt;
    @BindView(R.id.edt_pwd_confirm)
    EditText pwdconfirmEt;
    @BindView(R.id.tv_send)
    TextView sendTv;

    /**
     * Set only after a code was sent successfully, and null until then, which onDestroy checks.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_send)
    void onSendClick() {
        String mobile = mobileEt.getText().toString().trim();
        if (!RegexUtils.isMobileSimple(mobile)) {
            showInfoDialogAndDismiss("请输入正确的手机号");
            return;
        }
        // Moves the cursor to the code field while the request is in flight.
        codeEt.requestFocus();
        // Disabled before the request so repeated taps cannot send several codes. Each failure
        // path re-enables it, and after success the timer does.
        sendTv.setEnabled(false);
        FriendService.getInstance().sendSmsCode(mobile, SMS_TYPE_RESET, new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse response) {
                if (response.getCode() == 1) {
                    startCount();
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                    sendTv.setEnabled(true);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showFailDialogAndDismiss("发送验证码失败,请稍后再试");
                sendTv.setEnabled(true);
            }
        });
    }

    @OnClick(R.id.bt_comment)
    void onSubmitClick() {
        String mobile = mobileEt.getText().toString().trim();
        String code = codeEt.getText().toString().trim();
        // Unlike number and code, the password is not trimmed, so spaces count and must match in
        // both fields.
        String password = pwdsetEt.getText().toString();
        // The checks run in order and only the first failing one is shown: a valid number, a code,
        // a non-empty password, then an exact match with the confirmation.
        if (!RegexUtils.isMobileSimple(mobile)) {
            showInfoDialogAndDismiss("请输入正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            showFailDialogAndDismiss("验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            showFailDialogAndDismiss("密码不能为空");
        } else if (!password.equals(pwdconfirmEt.getText().toString())) {
            showFailDialogAndDismiss("两次输入的密码不一致");
        } else {
            FriendService.getInstance().resetPassword(mobile, code, password, new ResponseCallback<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse response) {
                    if (response.getCode() == 1) {
                        showSuccessDialogAndFinish("密码重置成功");
                    } else {
                        showFailDialogAndDismiss(response.getMessage());
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    showFailDialogAndDismiss("重置密码失败,请稍后再试");
                }
            });
        }
    }

    /** 60 s before another code can be sent. */
    private void startCount() {
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59 400 ms left shows as 59.
                sendTv.setText(String.format("%d秒后重新发送", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Once the 60 s are over, the label is restored and another code may be requested.
                sendTv.setText("发送验证码");
                sendTv.setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // A timer exists only if a code was sent. Cancelling it stops further ticks from updating
        // sendTv after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
