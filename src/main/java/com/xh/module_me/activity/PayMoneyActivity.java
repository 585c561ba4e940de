package com.xh.module_me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.xh.module.base.BaseActivity;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserInfo;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_me.R;
import com.xh.module_school.activity.pay.PayQueryParentsActivity;

/**
 * The purse of the wallet: the wallet account (its numbers copy on a tap), the points, the pay
 * password tip, the bound bank cards and the fee orders.
 */
public class PayMoneyActivity extends BaseActivity {

    public TextView openIdTv;
    public TextView serviceIdTv;
    public TextView finishPayNumTv;
    public TextView unFinishPayNumTv;
    public TextView channel_sernoTv;
    public TextView orgNoTv;
    public TextView authPayTv;
    public TextView acct_numberTv;
    public LinearLayout switcherLi;
    public LinearLayout integralLl;
    public LinearLayout llXe;
    public TextView tvXeNum;
    public LinearLayout llXeOne;
    public TextView tvXeOne;
    public LinearLayout llPayBank;
    public LinearLayout llAuthPay;
    public ConstraintLayout cl_tip;
    public TextView authTv;
    public View remainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);
        ButterKnife.bind(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        loadUserInfo();
    }

    /** The wallet account of the user; without a pay password (certificateState 2) the tip shows. */
    private void loadUserInfo() {
        SchoolApiClient.getInstance().getUserInfo(DataRepository.userInfo.getUid(), new ResponseCallback<SimpleResponse<UserInfo>>() {
            @Override
            public void onSuccess(SimpleResponse<UserInfo> response) {
                if (response.getCode() == 1 && response.getData() != null) {
                    UserInfo info = response.getData();
                    openIdTv.setText(info.getUid());
                    serviceIdTv.setText(info.getUserName());
                    acct_numberTv.setText(info.getCertificate());
                    tvXeNum.setText(String.valueOf(info.getIntegral()));
                    tvXeOne.setText(String.valueOf(info.getXiheIntegral()));
                    cl_tip.setVisibility(info.getCertificateState() == 2 ? View.VISIBLE : View.GONE);
                } else {
                    showFailDialogAndDismiss(response.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                Log.e(TAG, "钱包信息:" + t);
            }
        });
    }

    private void copy(TextView view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", view.getText()));
        showSuccessDialogAndDismiss("已复制");
    }

    public void onClick2() {
        copy(openIdTv);
    }

    public void onClick3() {
        copy(channel_sernoTv);
    }

    public void onClick4() {
        copy(orgNoTv);
    }

    public void onClick5() {
        copy(acct_numberTv);
    }

    /** Changes the six-digit pay password. */
    public void onAuthPayClick() {
        startActivity(new Intent(this, UpdatePasswordActivity.class).putExtra("type", 1));
    }

    /** Sets the pay password that the tip asks for. */
    public void onAuthTvClick() {
        startActivity(new Intent(this, UpdatePasswordActivity.class).putExtra("type", 0));
    }

    public void onIntegralLlClick() {
        startActivity(new Intent(this, IntegralActivity.class));
    }

    /** The bank cards that pay into the purse. */
    public void onRemainClick() {
        startActivity(new Intent(this, PayBankListActivity.class));
    }

    public void onBackIvClick() {
        finish();
    }

    public void onUnpaidOrderClick() {
        startActivity(new Intent(this, PayQueryParentsActivity.class));
    }

    public void onPaidOrderClick() {
        startActivity(new Intent(this, PayQueryParentsActivity.class));
    }
}
