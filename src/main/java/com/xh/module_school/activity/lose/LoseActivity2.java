/*
 * Text-only variant of the anti-loss screen for the first student in DataRepository.studentList.
 * The first switch starts or stops tracking through startBle/stopBle with that student's MAC, and
 * the listener registered on BaseActivity reports signal strength and status. Each RSSI value
 * becomes a distance in metres that sets the label and a three-level colour. When the second
 * switch is on, a red reading also calls VibratorUtil.startAlarm, at most once every five seconds.
 * onCreate binds views, asks for permissions, then builds the UI from DataRepository.antiLossOpen.
 */
package com.xh.module_school.activity.lose;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.repository.DataRepository;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xh.module.base.BackActivity;
import com.xh.module.base.BaseActivity;
import com.xh.module.base.utils.RssiUtil;
import com.xh.module.base.utils.VibratorUtil;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import io.reactivex.functions.Consumer;

import java.util.Random;

@Route(path = "/school/lose/mainloss")
public class LoseActivity2 extends BackActivity {

    @BindView(R2.id.text_scanning)
    public TextView scanning;

    @BindView(R2.id.radarRelativeLayout)
    public RelativeLayout radarRelativeLayout;

    @BindView(R2.id.switcher)
    public Switch switcher;

    @BindView(R2.id.switcher2)
    public Switch switcher2;

    @BindView(R2.id.studentNameTv)
    public TextView studentNameTv;

    @BindView(R2.id.distanceTv)
    public TextView distanceTv;

    @BindView(R2.id.safetyTv)
    public TextView safetyTv;

    public String TAG = "School_Lose_Main_Activity";

    public ObjectAnimator objectAnimator;
    /**
     * Most recent distance in metres; being static, it is shared by every instance and kept after
     * this screen closes.
     */
    public static double lastDistance;
    private static Boolean isWrring;
    public static int screenwidth;

    static {
        screenwidth = 512;
    }

    /**
     * Time of the last alarm in milliseconds, first set when the activity object is created, so
     * this path cannot raise an alarm during its first five seconds.
     */
    public Long time = System.currentTimeMillis();

    private static final String[] permissionsGroup = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
    };

    /**
     * 初始化获取权限
     */
    private void initBlue() {
        new RxPermissions(this)
                .requestEach(permissionsGroup)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            //用户已经同意该权限
                            Log.i(TAG, "accept: 用户已经同意该权限");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            //用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框
                            Log.i(TAG, "accept: 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时。还会提示请求权限的对话框");
                        } else {
                            //用户拒绝了该权限，而且选中『不再询问』那么下次启动时，就不会提示出来了
                            Log.i(TAG, "accept: 用户拒绝了该权限，而且选中『不再询问』那么下次启动时，就不会提示出来了");
                        }
                    }
                });
    }

    /**
     * 初始化控件
     */
    private void initView(boolean antiLossOpen) {

        // The switch is checked before its listener is attached below, so restoring the state does
        // not call startBle again.
        if (antiLossOpen) {
            switcher.setChecked(true);

            scanning.setText("扫描中");
            distanceTv.setVisibility(View.VISIBLE);
            safetyTv.setVisibility(View.VISIBLE);
        } else {
            scanning.setText("停止扫描");
            distanceTv.setVisibility(View.INVISIBLE);
            safetyTv.setVisibility(View.INVISIBLE);
        }


        // Requires studentList to hold at least one entry, because get(0) throws
        // IndexOutOfBoundsException on an empty list.
        studentNameTv.setText(DataRepository.studentList.get(0).getName());
        Random r = new Random();
        BaseActivity.setOnChuanzhiListener(new BaseActivity.DistanceListener() {
            /**
             * 信号强度返回
             */
            @SuppressLint("ResourceAsColor")
            @Override
            public void onDistanceChanged(int rssi) {
                double distance = RssiUtil.getDistance(rssi);
                lastDistance = distance;
                /**
                 * 改变画笔颜色 距离达到30米时警告
                 */
                if (distance >= 30) {
                    // With time at 10 000 and a reading at 16 000, the gap of 6000 exceeds 5000,
                    // so if switcher2 is on the alarm starts and time becomes 16 000; a reading at
                    // 18 000 then only recolours. The timer resets only when an alarm fires, so
                    // turning switcher2 on during a long red stretch alarms at the next red
                    // reading.
                    if ((System.currentTimeMillis() - time) > 5000) {
                        if (switcher2.isChecked()) {
                            time = System.currentTimeMillis();
                            VibratorUtil.startAlarm(LoseActivity2.this);
                        }

                    }
                    distanceTv.setTextColor(Color.RED);
                    safetyTv.setTextColor(Color.RED);
                    safetyTv.setText("超出10米安全距离");
                } else if ((distance >= 15) && (distance < 30)) {
                    distanceTv.setTextColor(Color.YELLOW);
                    safetyTv.setTextColor(Color.YELLOW);
                    safetyTv.setText("超出5米安全距离");
                } else {
                    distanceTv.setTextColor(Color.GREEN);
                    safetyTv.setTextColor(Color.GREEN);
                    safetyTv.setTextColor(Color.GREEN);
                    safetyTv.setText("安全距离");
                }
                Log.i(TAG, "returnNum: " + String.format("%.2f", lastDistance) + "m");
                distanceTv.setText("当前距离:" + String.format("%.2f", lastDistance) + "m");

            }

            /**
             * 防丢状态返回
             */
            @Override
            public void onStatusChanged(int status) {
                // Status 1 shows the tracking views. Status 2 only shows the alarm dialog and
                // hides the distance, leaving the switch and flag unchanged. Status 3 unchecks the
                // switch, which runs its off branch and calls stopBle.
                switch (status) {
                    case 1:
                        dismissDialog();
                        showSuccessDialogAndDismiss("防丢功能已开启");
                        scanning.setText("扫描中");
                        distanceTv.setVisibility(View.VISIBLE);
                        safetyTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        showSuccessDialogAndDismiss("警报! 警报! ");
                        distanceTv.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        dismissDialog();
                        switcher.setChecked(false);
                        showSuccessDialogAndDismiss("开启失败");
                        break;
                }
            }
        });

        // Checking sets the flags and calls startBle, and the scanning text changes only when
        // status 1 arrives. Unchecking also sets the inherited isStop flag and hides the labels
        // before calling stopBle.
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isWrring = true;
                    DataRepository.antiLossOpen = true;
                    startBle(DataRepository.studentList.get(0).getMac());
                } else {
                    isWrring = false;
                    isStop = true;
                    scanning.setText("停止扫描");
                    distanceTv.setVisibility(View.INVISIBLE);
                    safetyTv.setVisibility(View.INVISIBLE);
                    DataRepository.antiLossOpen = false;
                    stopBle(DataRepository.studentList.get(0).getMac());

                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView touches them, and the permission request runs
        // without blocking the UI setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_main2);
        ButterKnife.bind(this);
        initBlue();
        initView(DataRepository.antiLossOpen);
    }


}
