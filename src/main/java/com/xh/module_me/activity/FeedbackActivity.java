/*
 * Lets the user send free-text feedback. onSubmit checks the trimmed text, and if it is valid,
 * uploadData sends it with the current user's id through FriendService. The callback shows a
 * success dialog and finishes on response code 1; otherwise it shows the server's message or the
 * error text.
 */
package com.xh.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.module.base.BackActivity;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_me.R;
import com.xh.module_me.R2;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.callback.ResponseCallback;

public class FeedbackActivity extends BackActivity {

    @BindView(R2.id.edt_content)
    public EditText contentEt;

    private void uploadData() {
        // Re-reads and trims the field, which gives the same text onSubmit validated.
        // DataRepository.userInfo and its uid must be set before this runs.
        FriendService.getInstance().submitFeedback(DataRepository.userInfo.getUid().toString(),"1",contentEt.getText().toString().trim(), new ResponseCallback<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse resp) {
                // Only code 1 counts as success; any other code shows the server's message and
                // keeps the screen open.
                if(resp.getCode() ==1){
                    showSuccessDialogAndFinish("提交成功");
                }else {
                    showFailDialogAndDismiss(resp.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                showFailDialogAndDismiss("提交异常:" + e.toString());
            }
        });
    }


    @OnClick(R2.id.submitBut)
    public void onSubmit() {
        String content = contentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showInfoDialogAndDismiss("内容不能为空");
            return;
        }

        // Length counts UTF-16 units: 200 Chinese characters pass, 201 fail, and each emoji counts
        // as two.
        if(content.length()>200){
            showInfoDialogAndDismiss("内容不能超过200字");
            return;
        }
        uploadData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
    }
}
