/*
 * Collects a real-name check: name, ID number, gender and birth date. The view fields are filled
 * by ButterKnife.bind in onCreate, and the click methods read them. Gender is picked in a
 * checkable dialog and kept as an index into GENDERS. The date comes from a wheel picker as
 * zero-padded text in dateTv. onSubmit validates the inputs, then sends the uid, name, ID number,
 * gender label and date text in one submitRealAuth call. A reply code of 1 counts as success.
 */
package com.xh.module_me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.xh.module.base.BackActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.LoginRepository;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.IdentityUtils;
import com.xh.module_me.R;

/**
 * Real-name check: name, ID number, gender and birth date, sent for review.
 */
@Route(path = "/me/real/auth")
public class UploadUserRealAuthActivity extends BackActivity {

    /**
     * gender indexes this array, and the server receives the label text, not the index.
     */
    private static final String[] GENDERS = {"男", "女"};

    public EditText nameEt;
    public EditText cardEt;
    public TextView genderTv;
    public TextView dateTv;
    public Button submitBut;

    /**
     * -1 means no gender has been chosen yet; onSubmit refuses to send while the value is below 0.
     */
    private int gender = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_user_real_auth);
        ButterKnife.bind(this);
    }

    public void onGenderClick() {
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(gender)
                .addItems(GENDERS, (dialog, which) -> {
                    dialog.dismiss();
                    // which is the tapped row, 0 or 1, so it is always a valid index into GENDERS.
                    gender = which;
                    genderTv.setText(GENDERS[which]);
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    public void onDateClick() {
        DatePicker picker = new DatePicker(this);
        picker.setOnDatePickedListener((year, month, day) ->
                dateTv.setText(String.format("%04d-%02d-%02d", year, month, day)));
        picker.show();
    }

    public void onSubmit() {
        String name = nameEt.getText().toString().trim();
        String card = cardEt.getText().toString().trim();
        // Order: name, then ID number, then gender. The date is never checked, so whatever text
        // dateTv holds is sent, even if no date was picked.
        if (TextUtils.isEmpty(name)) {
            showInfoDialogAndDismiss("姓名不能为空");
        } else if (!IdentityUtils.isValidIdCard(card)) {
            showInfoDialogAndDismiss("请输入正确的身份证号");
        } else if (gender < 0) {
            showInfoDialogAndDismiss("请选择性别");
        } else {
            LoginRepository.getInstance().submitRealAuth(DataRepository.userInfo.getUid(), name, card,
                    GENDERS[gender], dateTv.getText().toString(), new ResponseCallback<SimpleResponse<?>>() {
                        @Override
                        public void onSuccess(SimpleResponse<?> response) {
                            // Only code 1 finishes the screen; other codes show the server's
                            // message and keep the form.
                            if (response.getCode() == 1) {
                                showSuccessDialogAndFinish("已提交审核");
                            } else {
                                showFailDialogAndDismiss(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showFailDialogAndDismiss("提交失败");
                        }
                    });
        }
    }
}
