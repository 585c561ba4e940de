/*
 * A form screen that collects a person's name, ID number, phone, work unit and remark, plus three
 * yes/no choices and an agreement checkbox, then submits them as one FitnessPersion. onCreate
 * binds the views through ButterKnife and attaches the submit listener. The radio click handlers
 * keep each yes/no pair mutually exclusive, and tapping the agreement text toggles the checkbox.
 * Submit checks the required fields in a fixed order, builds the record from the form together
 * with the user and appointment held in DataRepository, and sends it through SchoolApiClient. The
 * result opens a success dialog that finishes the screen, or a dialog with the server's message.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.FitnessPersion;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;

public class AddPersonInfoActivity extends BackActivity {

    @BindView(R.id.et_name)
    public EditText etName;
    @BindView(R.id.et_card_num)
    public EditText etCardNum;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_remark)
    public EditText etRemark;
    @BindView(R.id.et_work_units)
    public EditText etWorkUnits;
    @BindView(R.id.rb_become)
    public RadioButton rbBecome;
    @BindView(R.id.rb_add)
    public RadioButton rbAdd;
    @BindView(R.id.rb_health)
    public RadioButton rbHealth;
    @BindView(R.id.rb_health_false)
    public RadioButton rbHealthFalse;
    @BindView(R.id.rb_zgx_true)
    public RadioButton rbXgxTrue;
    @BindView(R.id.rb_zgx_false)
    public RadioButton rbZgxFalse;
    @BindView(R.id.check_box)
    public CheckBox mCheckBox;
    @BindView(R.id.tv_sure)
    public TextView tvSure;


    /**
     * Empty; the views are set up by ButterKnife in onCreate before this runs.
     */
    public void initView() {
    }

    public void initData() {
        // The submit button's listener is set here rather than through ButterKnife, so initData
        // must run after ButterKnife.bind has filled tvSure.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order and stop at the first failure with one long toast:
                // name, ID number, phone, then agreement. Remark and work unit may be empty.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    Toast.makeText(AddPersonInfoActivity.this, "真实姓名不能为空！", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(etCardNum.getText().toString())) {
                    Toast.makeText(AddPersonInfoActivity.this, "证件号码不能为空！", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(AddPersonInfoActivity.this, "手机号码不能为空！", Toast.LENGTH_LONG).show();
                } else if (!mCheckBox.isChecked()) {
                    Toast.makeText(AddPersonInfoActivity.this, "请选择同意服务协议！", Toast.LENGTH_LONG).show();
                } else {
                    // Each yes/no pair is read only from its first button, checked giving 1 and
                    // unchecked 0. The ID number text fills two positions. DataRepository.userInfo
                    // and DataRepository.appointment must already be set, because their getters
                    // are called here.
                    FitnessPersion fitnessPersion = new FitnessPersion(
                            etRemark.getText().toString(),
                            null,
                            null,
                            etCardNum.getText().toString(),
                            rbHealth.isChecked() ? 1 : 0,
                            rbBecome.isChecked() ? 1 : 0,
                            rbXgxTrue.isChecked() ? 1 : 0,
                            etPhone.getText().toString(),
                            etName.getText().toString(),
                            etCardNum.getText().toString(),
                            2,
                            DataRepository.userInfo.getUid(),
                            null,
                            etWorkUnits.getText().toString(),
                            DataRepository.appointment.getId(),
                            false,
                            null,
                            null,
                            null,
                            null
                    );
                    SchoolApiClient.getInstance().addFitnessPerson(
                            fitnessPersion,
                            new ResponseCallback<SimpleResponse>() {
                                @Override
                                public void onSuccess(SimpleResponse simpleResponse) {
                                    // A code of 1 counts as success; any other code shows the
                                    // server's message and keeps the form open.
                                    if (simpleResponse.getCode() == 1) {
                                        showSuccessDialogAndFinish("添加成功");
                                    } else {
                                        showFailDialogAndDismiss(simpleResponse.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // A network or parsing failure is only logged; no dialog or
                                    // toast appears.
                                    Log.e(TAG, "添加信息异常:" + throwable.toString());
                                }
                            }
                    );
                }

            }
        });
    }

    /**
     * Sets the two buttons to opposite states, so exactly one of the pair ends up checked
     * whichever was tapped.
     */
    private void setRadioButton(RadioButton rbTrue, RadioButton rbFalse, Boolean isTrue) {
        rbTrue.setChecked(isTrue);
        rbFalse.setChecked(!isTrue);
    }

    @OnClick(R.id.tv_true)
    public void onCheckBox() {
        // Tapping the agreement text flips the checkbox, giving the text the same effect as
        // tapping the box.
        mCheckBox.setChecked(!mCheckBox.isChecked());
    }

    @OnClick(R.id.rb_health_false)
    public void onHealthFalseClick() {
        setRadioButton(rbHealth, rbHealthFalse, false);
    }

    /**
     * Choosing the second option clears rbBecome and checks rbAdd; onRbBecomeClick does the
     * reverse.
     */
    @OnClick(R.id.rb_add)
    public void onRbAddClick() {
        setRadioButton(rbBecome, rbAdd, false);
    }

    @OnClick(R.id.rb_become)
    public void onRbBecomeClick() {
        setRadioButton(rbBecome, rbAdd, true);
    }

    @OnClick(R.id.rb_health)
    public void onRbHealthClick() {
        setRadioButton(rbHealth, rbHealthFalse, true);
    }

    @OnClick(R.id.rb_zgx_true)
    public void onXgxTrueClick() {
        setRadioButton(rbXgxTrue, rbZgxFalse, true);
    }

    @OnClick(R.id.rb_zgx_false)
    public void onZgxFalseClick() {
        setRadioButton(rbXgxTrue, rbZgxFalse, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before ButterKnife.bind, which needs the inflated views; binding in
        // turn comes before initData, which uses them.
        setContentView(R.layout.activity_perfect_info_detail);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }
}
