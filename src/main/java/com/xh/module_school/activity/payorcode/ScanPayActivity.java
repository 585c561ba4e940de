/*
 * Shows a camera preview that decodes QR codes, with tabs that switch between QR mode (decoding
 * on, scan box shown) and face mode (decoding off, scan box hidden). The current mode and camera
 * facing live in fields and are reapplied whenever the camera is restarted: in onStart, on a
 * camera switch, and after a rejected code. A decoded string is split on commas. With at least
 * four parts, the first four go as extras to PayOrCodeActivity and this screen closes; otherwise
 * scanning resumes and a prompt toast replaces any earlier one. The flashlight button keeps its
 * on/off state in its view tag, and the ambient-brightness callback adds or removes a dark-scene
 * hint in the scan box tip.
 */
package com.xh.module_school.activity.payorcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.android.material.tabs.TabLayout;
import com.xh.module.base.BackActivity;
import com.xh.module.base.utils.AudioController;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jaeger.library.StatusBarUtil;

@Route(path = "/school/activity/scanPay")
public class ScanPayActivity extends BackActivity implements QRCodeView.Delegate {
    private static final String TAG = ScanPayActivity.class.getSimpleName();

    @BindView(R2.id.zxingview)
    public ZXingView mZXingView;

    @BindView(R2.id.flashIv)
    public ImageView flashIv;

    @BindView(R2.id.cameraChangeIv)
    public ImageView cameraChangeIv;

    @BindView(R2.id.iv_back)
    public ImageView iv_back;

    @BindView(R2.id.tabLayout)
    public TabLayout tabLayout;

    /**
     * Holds MODE_QRCODE or MODE_FACE and starts as QR. Every camera start is followed by
     * setMode(mode), so the chosen mode survives camera restarts.
     */
    private int mode = MODE_QRCODE;
    /**
     * 识别模式：二维码
     */
    public static final int MODE_QRCODE = 777;

    /**
     * 识别模式：人脸
     */
    public static final int MODE_FACE = 666;

    /**
     * Remembered so that onStart and a rejected scan reopen the same camera the user last chose,
     * rather than always the back one.
     */
    private int mCameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        mZXingView.setDelegate(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The tag carries a Boolean flash state. It must be set before the first click because the
        // listener calls v.getTag().equals(true), which would throw on a null tag.
        flashIv.setTag(false);
        flashIv.setImageResource(R.drawable.ic_flash_light_close);
        flashIv.setOnClickListener(new View.OnClickListener() {// 手电筒
            @Override
            public void onClick(View v) {
                // equals(true) compares against the autoboxed Boolean.TRUE, so only a tag of true
                // counts as "flash on".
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
                // The camera is stopped before the other one is started, so the flash icon and tag
                // are reset to off to match the new camera.
                mZXingView.stopCamera();
                flashIv.setTag(false);
                flashIv.setImageResource(R.drawable.ic_flash_light_close);
                // Any facing other than back switches to back, and back switches to front. A
                // second tap therefore returns to the first camera.
                if (mCameraFacing != Camera.CameraInfo.CAMERA_FACING_BACK) {
                    setCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                } else {
                    setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
                // Reapplies the current mode to the newly started camera, so QR decoding resumes
                // only if QR mode was active.
                setMode(mode);
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The mode is chosen by the tab's visible text. A tab with any other text leaves
                // the mode unchanged.
                if (tab.getText().equals("二维码")) {
                    setMode(MODE_QRCODE);
                } else if (tab.getText().equals("人脸")) {
                    setMode(MODE_FACE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible. It reopens the stored camera and applies
        // the stored mode again, pairing with mZXingView.stopCamera() in onStop.
        flashIv.setTag(false);
        flashIv.setImageResource(R.drawable.ic_flash_light_close);
        mZXingView.startCamera(mCameraFacing); // 打开摄像头开始预览
        setMode(mode);
    }

    /**
     * Stores the facing before starting, so later restarts use it. The camera-switch handler stops
     * the old camera before calling this.
     */
    private void setCameraFacing(int id) {
        mCameraFacing = id;
        mZXingView.startCamera(id);
    }

    /**
     * QR mode starts decoding and shows the scan rectangle, and face mode stops both. Any other
     * value is only stored.
     */
    private void setMode(int setmode) {
        mode = setmode;
        if (setmode == MODE_QRCODE) {
            mZXingView.startSpotAndShowRect();
        } else if (setmode == MODE_FACE) {
            mZXingView.stopSpotAndHiddenRect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes QR decoding and the scan box for every returning result, whatever the request
        // code or the current mode.
        mZXingView.startSpotAndShowRect();
    }

    @Override
    public void onStop() {
        // Stops the preview before the superclass call. This pairs with startCamera in onStart, so
        // every return to the screen reopens the camera.
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scanner view's resources before the activity itself is torn down.
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onPreviewFrame(byte[] data, Camera camera) {
        // Returns true only while in face mode, and false in QR mode.
        return mode == MODE_FACE;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The shutter sound plays on every decode, including codes that are rejected below.
        AudioController.newInstance(this).playRaw(R.raw.shutter);
        // Example: "A1,42,10,Shop" gives imei "A1", commodityId "42", integral "10" and enterprise
        // "Shop". Extra parts are ignored. "a,b,c" has three parts and is rejected, as is "a,b,c,"
        // because split drops trailing empty strings.
        String[] qrcodestr = result.split(",");
        if (qrcodestr.length > 3) {
            Intent intent = new Intent(this, PayOrCodeActivity.class);
            intent.putExtra("imei", qrcodestr[0]);
            intent.putExtra("commodityId", qrcodestr[1]);
            intent.putExtra("integral", qrcodestr[2]);
            intent.putExtra("enterprise", qrcodestr[3]);
            startActivity(intent);
            // Closing the scanner means Back from the payment screen does not return here.
            finish();
        } else {
            // Reopens the stored camera and reapplies the mode so scanning continues after an
            // unusable code.
            mZXingView.startCamera(mCameraFacing);
            setMode(mode);
            // Cancels the previous prompt so that repeated bad scans do not queue up a line of
            // toasts.
            if (null != toast) {
                toast.cancel();
            }
            toast = Toast.makeText(ScanPayActivity.this, "请扫描售货机上的二维码", Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * The last prompt shown, kept only so the next rejected scan can cancel it.
     */
    public Toast toast;


    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera open failure is only logged, and the screen shows nothing to the user.
        Log.e(TAG, "打开相机出错");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // 这里是通过修改提示文案来展示环境是否过暗的状态，接入方也可以根据 isDark 的值来实现其他交互效果
        String tipText = mZXingView.getScanBoxView().getTipText();
        // The contains check means the hint is appended at most once, however many dark callbacks
        // arrive.
        String ambientBrightnessTip = "\n环境过暗，请打开闪光灯";
        if (isDark) {
            if (!tipText.contains(ambientBrightnessTip)) {
                mZXingView.getScanBoxView().setTipText(tipText + ambientBrightnessTip);
            }
        } else {
            if (tipText.contains(ambientBrightnessTip)) {
                // Cuts the tip at the hint's first occurrence. For example, "Align code\nhint"
                // becomes "Align code", and any text after the hint is dropped as well.
                tipText = tipText.substring(0, tipText.indexOf(ambientBrightnessTip));
                mZXingView.getScanBoxView().setTipText(tipText);
            }
        }
    }

    private void vibrate() {
        // Vibrates for 200 milliseconds. The app needs the Android VIBRATE permission for this
        // call.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
}
