/*
 * Shows the current user's teacher id as both a QR code and a barcode, fetched from the school
 * API, and refreshes them every minute. initView reads the screen width, requests the codes, and
 * starts a QrRefreshTimer that counts down 60 seconds in 1-second ticks, writing the remaining
 * time to tvTime. When a countdown finishes, it starts a fresh one and requests the codes again.
 * The fields width and count are therefore shared between the timer, the network callback and
 * onDestroy, which cancels whichever timer is current.
 */
package com.xh.module_me.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.module.base.BackActivity;
import com.xh.module.base.entity.TeacherClass;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_me.R;
import com.xh.module_me.R2;

import com.xh.module.base.utils.CodeBitmapUtil;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.callback.ResponseCallback;

public class QrCodeActivity extends BackActivity {

    @BindView(R2.id.iv_code)
    public ImageView ivCode;
    @BindView(R2.id.iv_bar_code)
    public ImageView ivBarCode;
    @BindView(R2.id.tv_time)
    public TextView tvTime;

    public int width;

    public QrRefreshTimer count;

    private void setQRCode() {
        // The uid is sent as a string; a response code of 1 is treated as success, while any other
        // code or a network error shows a failure dialog through showFailDialogAndDismiss.
        SchoolApiClient.getInstance().getTeacherClass(DataRepository.userInfo.getUid() + "", new ResponseCallback<SimpleResponse<TeacherClass>>() {
            @Override
            public void onSuccess(SimpleResponse<TeacherClass> response) {
                if (response.getCode() == 1) {
                    ivCode.setImageBitmap(CodeBitmapUtil.createQrCode(response.getData().getTeacherId(), 600));
                    // The barcode spans the screen width stored by initView and is 250 tall, so
                    // width must be set before this request completes.
                    ivBarCode.setImageBitmap(CodeBitmapUtil.createBarcode(response.getData().getTeacherId(), width, 250, 0));
                } else {
                    showFailDialogAndDismiss("获取二维码失败");
                }
            }

            @Override
            public void onError(Throwable t) {
                showFailDialogAndDismiss("获取二维码失败");
            }
        });
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    public void onDestroy() {
        count.cancel();
        super.onDestroy();
    }

    public class QrRefreshTimer extends CountDownTimer {
        public QrRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText(formatTime(millisUntilFinished) + "s");
        }

        @Override
        public void onFinish() {
            // Replacing count, rather than restarting the old timer, keeps onDestroy cancelling
            // the timer that is actually running.
            count = new QrRefreshTimer(1000 * 60, 1000);
            count.start();
            setQRCode();
        }
    }

    public String formatTime(long time) {
        // Splits milliseconds into zero-padded minutes and seconds; for example, 59000 gives
        // second 59, minute 0 and sec 59, and returns "00:59".
        long second = time / 1000;//秒
        int minute = (int) (second / 60);//分
        int sec = (int) (second % 60);//秒

        if (minute < 10) {//如果分钟小于10
            if (sec < 10) {//并且秒数小于10
                return ("0" + minute + ":" + "0" + sec);
            } else {
                return ("0" + minute + ":" + sec);
            }
        } else {//分钟数不小于10
            if (sec < 10) {//并且秒数小于10
                return (minute + ":" + "0" + sec);
            } else {
                return (minute + ":" + sec);
            }
        }
    }

    public void initView() {
        //获取当前手机的尺寸
        WindowManager wm = (WindowManager) QrCodeActivity.this.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        setQRCode();

        count = new QrRefreshTimer(1000 * 60, 1000);
        count.start();
    }
}
