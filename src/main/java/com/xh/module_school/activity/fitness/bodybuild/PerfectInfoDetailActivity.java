/*
 * Collects a person's details on a form, checks the required ones and submits them as a
 * FitnessPersion through SchoolApiClient.addFitnessPersion. onCreate binds the views, then
 * initView prefills name and phone and builds the agreement text, and initData attaches the submit
 * handler. Three pairs of radio buttons are kept mutually exclusive by the click handlers at the
 * bottom, and the first button of each pair feeds a 1/0 flag in the request. A reply with code 1
 * stores the returned record in DataRepository.appointment and shows a SuccessDialog whose confirm
 * opens MakeAppointFitActivity and closes this form. Tapping the title inside the agreement text
 * opens a dialog showing the anzrs.txt asset.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.FitnessPersion;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module_school.activity.fitness.bodybuild.dialog.SuccessDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PerfectInfoDetailActivity extends BackActivity {


    @BindView(R2.id.et_name)
    public EditText etName;
    @BindView(R2.id.et_card_num)
    public EditText etCardNum;
    @BindView(R2.id.et_phone)
    public EditText etPhone;
    @BindView(R2.id.et_remark)
    public EditText etRemark;
    @BindView(R2.id.et_work_units)
    public EditText etWorkUnits;
    @BindView(R2.id.rb_become)
    public RadioButton rbBecome;
    @BindView(R2.id.rb_add)
    public RadioButton rbAdd;
    @BindView(R2.id.rb_health)
    public RadioButton rbHealth;
    @BindView(R2.id.rb_health_false)
    public RadioButton rbHealthFalse;
    @BindView(R2.id.rb_zgx_true)
    public RadioButton rbXgxTrue;
    @BindView(R2.id.rb_zgx_false)
    public RadioButton rbZgxFalse;
    @BindView(R2.id.check_box)
    public CheckBox mCheckBox;
    @BindView(R2.id.tv_sure)
    public TextView tvSure;
    @BindView(R2.id.tv_true)
    public TextView tvTrue;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_perfect_info_detail);
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up each @BindView id among the views already set by
        // setContentView, and initView and initData use those bound fields, so they must run after
        // it.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void initView(){
        // Name and phone are prefilled from DataRepository.userInfo, so that user must be set before
        // this screen opens.
        etName.setText(DataRepository.userInfo.getRealName());
        etPhone.setText(DataRepository.userInfo.getMobile());
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("本人承诺遵守当地和本单位疫情防控的有关规定，以上内容属实，如隐瞒、虚报，本人承担一切法律责任或相应后果。我已认真阅读并同意该《安全责任书》。");
        // The span covers characters 62 to 67 of the sentence, which are the opening bracket and
        // the title inside it, because the end index 68 is exclusive. If the wording changes,
        // these offsets must be recounted or the link lands on other text.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                OnClickysxyxy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // This overrides the link colour and underline that super sets, giving a blue link
                // with no underline.
                ds.setColor(getResources().getColor(R.color.blue_2196F3));
                ds.setUnderlineText(false);
            }
        },62,68,0);
        //需要设置该setMovementMethod(…)，否则超链接不能响应点击事件
        tvTrue.setMovementMethod(LinkMovementMethod.getInstance());
        tvTrue.setText(builder, TextView.BufferType.SPANNABLE);
    }

    public void initData(){
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString();
                String cardNum = etCardNum.getText().toString();
                String phone = etPhone.getText().toString();
                String remark = etRemark.getText().toString();
                String workUnits = etWorkUnits.getText().toString();
                // Each flag reads only the first button of its pair, so a pair whose first button
                // is unchecked, including one never tapped, is sent as 0.
                boolean isHealthy = rbBecome.isChecked();
                boolean isGreenCode = rbHealth.isChecked();
                boolean hadRiskContact = rbXgxTrue.isChecked();
                // Checks run in the order name, ID number, phone, agreement, and the first failure
                // shows a toast and returns, so each tap shows at most one message. Remark and
                // work units may be empty.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(PerfectInfoDetailActivity.this,"真实姓名不能为空！",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(cardNum)) {
                    Toast.makeText(PerfectInfoDetailActivity.this,"证件号码不能为空！",Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(PerfectInfoDetailActivity.this,"手机号码不能为空！",Toast.LENGTH_LONG).show();
                    return;
                }
                if (!mCheckBox.isChecked()){
                    Toast.makeText(PerfectInfoDetailActivity.this,"请选择同意服务协议！",Toast.LENGTH_LONG).show();
                    return;
                }
                // Booleans become 1 or 0; for example, rbHealth checked gives 1 in that slot. The
                // ID number fills two of the arguments, and the uid comes from
                // DataRepository.userInfo, which must still be set when the button is tapped.
                FitnessPersion fitnessPersion = new FitnessPersion(
                        remark,
                        null,
                        null,
                        cardNum,
                        isGreenCode==true?1:0,
                        isHealthy==true?1:0,
                        hadRiskContact==true?1:0,
                        phone,
                        name,
                        cardNum,
                        1,
                        DataRepository.userInfo.getUid(),
                        null,
                        workUnits,
                        0L,false,null,null,null,null);
                SchoolApiClient.getInstance().addFitnessPersion(fitnessPersion, new ResponseCallback<SimpleResponse<FitnessPersion>>() {
                    @Override
                    public void onSuccess(SimpleResponse<FitnessPersion> persionSimpleResponse) {
                        // Only a reply with code 1 reaches the success path. Any other code is
                        // dropped without a message, and the form stays as it was.
                        if (persionSimpleResponse.getCode() == 1) {
                                // The record returned by the server, not the one built above, is
                                // stored in the shared DataRepository.appointment before the
                                // dialog opens.
                                DataRepository.appointment = persionSimpleResponse.getData();
                                new SuccessDialog(PerfectInfoDetailActivity.this, new SuccessDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(PerfectInfoDetailActivity.this, MakeAppointFitActivity.class);
                                        startActivity(intent);
                                        // finish() takes the form off the back stack, so going
                                        // back from MakeAppointFitActivity does not return here.
                                        finish();
                                    }
                                }).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are logged and the user is told the submission failed.
                        Log.e(TAG, "获取学校信息异常:" + e.toString());
                        Toast.makeText(PerfectInfoDetailActivity.this,"提交失败，请稍后重试！",Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * 所有 RadioButton组只选中一个
     * @param trueRb  true 单选
     * @param falseRb false 单选
     * @param ret true or false
     */
    private void setRadioButton(RadioButton trueRb,RadioButton falseRb,Boolean ret){
        // Setting both buttons on every tap keeps exactly one of the pair checked; for example,
        // ret=false unchecks trueRb and checks falseRb.
        trueRb.setChecked(ret);
        falseRb.setChecked(!ret);
    }

    /**
     * Each of the six handlers passes its own pair and whether the tapped button is the pair's
     * first. For example, tapping rbAdd calls setRadioButton with false, which unchecks rbBecome.
     */
    @OnClick(R2.id.rb_become)
    public void onRbBecomeClick() {
        setRadioButton(rbBecome,rbAdd,true);
    }

    @OnClick(R2.id.rb_add)
    public void onRbAddClick() {
        setRadioButton(rbBecome,rbAdd,false);
    }

    @OnClick(R2.id.rb_health)
    public void onRbHealthClick() {
        setRadioButton(rbHealth,rbHealthFalse,true);
    }

    @OnClick(R2.id.rb_health_false)
    public void onHealthFalseClick() {
        setRadioButton(rbHealth,rbHealthFalse,false);
    }

    @OnClick(R2.id.rb_zgx_true)
    public void onXgxTrueClick() {
        setRadioButton(rbXgxTrue,rbZgxFalse,true);
    }

    @OnClick(R2.id.rb_zgx_false)
    public void onZgxFalseClick() {
        setRadioButton(rbXgxTrue,rbZgxFalse,false);
    }

    @OnClick(R2.id.tv_true)
    public void onCheckBox() {
        // Tapping the agreement text flips the checkbox: unchecked becomes checked, and a second
        // tap unchecks it again.
        mCheckBox.setChecked(!mCheckBox.isChecked());
    }


    /**
     * 显示安全责任书弹窗
     */
    public void OnClickysxyxy() {
        // readAssetText returns null when the asset cannot be opened. TextView shows null as empty
        // text, so the dialog then opens blank.
        String anzrs = readAssetText("anzrs.txt");
        View inflate = LayoutInflater.from(PerfectInfoDetailActivity.this).inflate(R.layout.dialog_xieyi_yinsi_style, null);
        TextView mTvTitle = inflate.findViewById(R.id.tv_title);
        TextView mTvContent = inflate.findViewById(R.id.tv_content);
        mTvTitle.setText("安全责任书");
        mTvContent.setText(anzrs);
        // 弹窗并添加布局
        Dialog dialog = new AlertDialog.Builder(PerfectInfoDetailActivity.this).setView(inflate).show();

        //获取dialog布局参数
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Width and height are raw pixels, not dp, so the dialog takes a different share of the
        // screen on screens of different density.
        layoutParams.width = 800;
        layoutParams.height = 1200;
        dialog.getWindow().setAttributes(layoutParams);
        //设置dialog背景为透明色
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    public String readAssetText(String name) {
        // Null is returned only when open throws. Once the stream is open, readStream catches its
        // own read errors, so a partly read asset comes back as the lines read so far, and a
        // failing close still returns the text.
        String string = null;
        try {
            InputStream inputStream = getAssets().open(name);
            string = readStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Decodes the stream as UTF-8 line by line and appends a newline after every line. Line
     * endings therefore become "\n" and a non-empty result always ends with one; for example,
     * "a\r\nb" gives "a\nb\n" and an empty stream gives "". The caller keeps ownership of the
     * stream and closes it.
     */
    public static String readStream(InputStream in) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(in, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }
}
