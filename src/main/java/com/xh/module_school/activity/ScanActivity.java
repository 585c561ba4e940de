/*
 * Drives a ZXingView scanner whose camera follows the activity: it is started in onStart with the
 * chosen facing, stopped in onStop and released in onDestroy. The flash button keeps its on/off
 * state in the icon's tag, and switching cameras restarts the preview and resets that state to
 * off. The first decoded code goes to the pass code route, and the scanner closes.
 */
package com.xh.module_school.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.xh.module.base.BackActivity;
import com.xh.module_school.R;
import com.xh.module_school.R2;

/**
 * Scans the fitness venue's code and opens the pass code screen for it.
 */
@Route(path = "/school/activity/scan")
public class ScanActivity extends BackActivity implements QRCodeView.Delegate {
    private static final String TAG = ScanActivity.class.getSimpleName();

    @BindView(R2.id.zxingview)
    public ZXingView mZXingView;

    @BindView(R2.id.flashIv)
    public ImageView flashIv;

    @BindView(R2.id.cameraChangeIv)
    public ImageView cameraChangeIv;

    @BindView(R2.id.tabLayout)
    public TabLayout tabLayout;

    /** 0 = back camera, 1 = front. */
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_scan);
        ButterKnife.bind(this);
        // Decode results and camera errors come back through the Delegate methods below.
        mZXingView.setDelegate(this);
        // The tag is a Boolean that the click handler compares with true, so it must be set before
        // the first click.
        flashIv.setTag(false);
        flashIv.setImageResource(R.drawable.ic_flash_light_close);
        flashIv.setOnClickListener(new View.OnClickListener() {// 手电筒
            @Override
            public void onClick(View v) {
                if (v.getTag().equals(true)) {
                    mZXingView.closeFlashlight();
                    flashIv.setTag(false);
                    flashIv.setImageResource(R.drawable.ic_flash_light_close);
                } else {
                    mZXingView.openFlashlight();
                    flashIv.setTag(true);
                    flashIv.setImageResource(R.drawable.ic_flash_light_open);
                }
            }
        });
        cameraChangeIv.setOnClickListener(new View.OnClickListener() {// 摄像头
            @Override
            public void onClick(View v) {
                mZXingView.stopCamera();
                // Back becomes front, and any value other than back becomes back.
                mCameraFacing = mCameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
                // The flash state is reset to off along with the camera restart.
                flashIv.setTag(false);
                flashIv.setImageResource(R.drawable.ic_flash_light_close);
                mZXingView.startCamera(mCameraFacing);
                mZXingView.startSpotAndShowRect();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resetting here keeps the button in step after onStop stopped the camera.
        flashIv.setTag(false);
        flashIv.setImageResource(R.drawable.ic_flash_light_close);
        mZXingView.startCamera(mCameraFacing); // 打开摄像头开始预览
        // startSpotAndShowRect starts recognition and shows the scan frame over the preview.
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        // The camera is stopped before super.onStop, so it is released whenever the screen leaves
        // view.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    /** The venue's code holds its school's id, which the pass code screen takes as "result". */
    @Override
    public void onScanQRCodeSuccess(String result) {
        // finish follows navigation, so going back from the pass code screen does not return to
        // the scanner.
        ARouter.getInstance().build("/school/activity/fitness/code").withString("result", result).navigation(this);
        finish();
    }

    /**
     * Brightness changes are ignored; only the button turns the flash on.
     */
    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    /** Every frame is decoded. */
    @Override
    public boolean onPreviewFrame(byte[] data, Camera camera) {
        return false;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A failure to open the camera is only logged, and the screen stays open.
        Log.e(TAG, "打开相机出错");
    }
}
