/*
 * Shows an anti-loss radar screen for the first student in DataRepository.studentList. A switch
 * starts or stops tracking through startBle/stopBle with that student's MAC, and a listener
 * registered on BaseActivity reports signal strength and status codes back. Each signal update
 * turns the RSSI into metres for the label and colours. It also moves the avatar to a random spot
 * whose distance from the radar centre grows with |rssi|; point() pulls spots that fall too far
 * out back onto the radar circle. onCreate binds views, asks for permissions and builds the UI,
 * and onWindowFocusChanged later supplies the centre and sizes that movePoint and point rely on.
 */
package com.xh.module_school.activity.lose;

import android.Manifest;
import android.animation.AnimatorSet;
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
import com.bumptech.glide.Glide;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xh.module.base.BackActivity;
import com.xh.module.base.BaseActivity;
import com.xh.module.base.utils.PathUtils;
import com.xh.module.base.utils.RssiUtil;
import com.xh.module.base.view.ScanningView;
import com.xh.module_school.R;
import com.xh.module_school.R2;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.Random;

@Route(path = "/school/lose/main")
public class LoseActivity extends BackActivity {

    @BindView(R2.id.scanning)
    public ScanningView scanning;

    @BindView(R2.id.radarRelativeLayout)
    public RelativeLayout radarRelativeLayout;

    @BindView(R2.id.switcher)
    public Switch switcher;

    @BindView(R2.id.iv)
    public CircleImageView imageView;

    @BindView(R2.id.studentNameTv)
    public TextView studentNameTv;

    @BindView(R2.id.distanceTv)
    public TextView distanceTv;

    @BindView(R2.id.safetyTv)
    public TextView safetyTv;

    public String TAG = "School_Lose_Main_Activity";
    /**
     * Top-left position the avatar must take to sit centred on the radar, set in
     * onWindowFocusChanged; both stay 0 until then, so getPoint offsets from the screen origin
     * before the first focus.
     */
    public double centerX;
    public double centerY;

    private int containerWidth;
    private int containerHeight;

    /**
     * Avatar width in pixels, used both to shift the centre to a top-left position and to shrink
     * the radius inside which the avatar may land without clamping.
     */
    private int imgWidth;

    public float lastX, lastY;
    public ObjectAnimator objectAnimator;


    /**
     * Mutable x/y pair in the same pixel coordinates as View.getX/getY; as a non-static inner
     * class each instance keeps a reference to the activity.
     */
    public class RadarPoint {
        public double x;
        public double y;
    }


    /**
     * 随机获取焦点
     */
    private RadarPoint getPoint(double distance) {
        // Picks a whole-degree angle from 0 to 359 and places the point exactly distance away from
        // the centre along it; for angle 0 and distance 40 the result is (centerX + 40, centerY),
        // and because screen y grows downward, angle 90 lands below the centre.
        RadarPoint point = new RadarPoint();
        Random r = new Random();
        int next = r.nextInt(360);
        point.x = centerX + Math.cos(next * 3.14 / 180) * distance;
        point.y = centerY + Math.sin(next * 3.14 / 180) * distance;

        return point;
    }

    /**
     * Both permissions are requested together in initBlue, and each one produces its own result
     * callback.
     */
    private static final String[] permissionsGroup = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH,
    };

    /**
     * 初始化获取权限
     */
    private void initBlue() {
        // requestEach emits one Permission result per entry, so accept runs once for each; results
        // are only logged, and initView runs without waiting for them.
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

        // Restores the on-screen state from the saved flag. The switch is checked here before its
        // listener is attached below, so this does not call startBle a second time.
        if (antiLossOpen) {
            switcher.setChecked(true);
            imageView.setVisibility(View.VISIBLE);
            scanning.setTitle("扫描中");
            imageView.setVisibility(View.VISIBLE);
            distanceTv.setVisibility(View.VISIBLE);
            safetyTv.setVisibility(View.VISIBLE);
            scanning.startScanning();
        } else {
            imageView.setVisibility(View.GONE);
            scanning.setTitle("停止扫描");
            imageView.setVisibility(View.GONE);
            distanceTv.setVisibility(View.INVISIBLE);
            safetyTv.setVisibility(View.INVISIBLE);
        }


        // Requires studentList to hold at least one entry, because get(0) throws
        // IndexOutOfBoundsException on an empty list; every later lookup here uses the same first
        // student.
        studentNameTv.setText("姓名: " + DataRepository.studentList.get(0).getName());
        Random r = new Random();
        // The listener is handed to a static method on BaseActivity; the Random created above is
        // captured and shared by every distance callback.
        BaseActivity.setOnChuanzhiListener(new BaseActivity.DistanceListener() {
            /**
             * 信号强度返回
             */
            @SuppressLint("ResourceAsColor")
            @Override
            public void onDistanceChanged(int rssi) {
                // The metre value only drives the text and colours, while the avatar position
                // comes from the raw rssi below, so the two are not scaled from one another.
                double distance = RssiUtil.getDistance(rssi);
                // Random radius in 0..|rssi|+4; rssi -60 gives nextInt(65). The +5 keeps
                // the bound positive when rssi is 0, because nextInt rejects bounds below 1.
                movePoint(r.nextInt(Math.abs(rssi) + 5));
                /**
                 * 改变画笔颜色 如果超出20米就爆警告
                 */
                if (distance > 20) {
                    distanceTv.setTextColor(Color.RED);
                    safetyTv.setTextColor(Color.RED);
                    imageView.setBorderColor(Color.RED);
                    safetyTv.setText("超出20米安全距离");
                } else {
                    distanceTv.setTextColor(Color.GREEN);
                    safetyTv.setTextColor(Color.GREEN);
                    imageView.setBorderColor(Color.GREEN);
                    safetyTv.setText("安全距离");
                }
                // Both log and label round to two decimals, so 20.004 m shows as 20.00 m even
                // though it was already classed as beyond the 20 m limit and coloured red.
                Log.i(TAG, "returnNum: " + String.format("%.2f", distance) + "m");
                distanceTv.setText("当前距离:" + String.format("%.2f", distance) + "m");

            }

            /**
             * 防丢状态返回
             */
            @Override
            public void onStatusChanged(int status) {
                // Status 1 means tracking started, 2 raises the alarm and switches tracking off,
                // and 3 means starting failed; any other value is ignored.
                switch (status) {
                    case 1:
                        dismissDialog();
                        showSuccessDialogAndDismiss("防丢功能已开启");
                        scanning.startScanning();
                        scanning.setTitle("扫描中");
                        imageView.setVisibility(View.VISIBLE);
                        distanceTv.setVisibility(View.VISIBLE);
                        safetyTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        showSuccessDialogAndDismiss("警报! 警报! ");
                        scanning.setTitle("停止扫描");
                        imageView.setVisibility(View.GONE);
                        distanceTv.setVisibility(View.INVISIBLE);
                        scanning.stopScanning();
                        // The flag is cleared before unchecking; setChecked(false) fires the
                        // switch listener when the state actually changes, and that listener also
                        // stops the scan, hides the labels and calls stopBle.
                        DataRepository.antiLossOpen = false;
                        switcher.setChecked(false);

                        break;
                    case 3:
                        dismissDialog();
                        showSuccessDialogAndDismiss("开启失败");
                        break;
                }
            }
        });
        // Loads the first student's head image into the avatar, using the path built by
        // PathUtils.composePath.
        Glide.with(this).load(PathUtils.composePath(DataRepository.studentList.get(0).getHeadimage())).into(imageView);


        // Checking stores the flag and asks startBle to connect to the student's MAC; the radar
        // and labels only appear once status 1 arrives. Unchecking tears the UI down at once and
        // resets the safety colour to green before calling stopBle.
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    DataRepository.antiLossOpen = true;
                    startBle(DataRepository.studentList.get(0).getMac());
                } else {
                    scanning.setTitle("停止扫描");
                    imageView.setVisibility(View.GONE);
                    distanceTv.setVisibility(View.INVISIBLE);
                    safetyTv.setVisibility(View.INVISIBLE);
                    scanning.stopScanning();
                    safetyTv.setTextColor(Color.GREEN);
                    DataRepository.antiLossOpen = false;
                    stopBle(DataRepository.studentList.get(0).getMac());

                }
            }
        });
    }


    /**
     * 根据x y获取移动下一个点坐标
     */
    private RadarPoint point(double nextX, double nextY) {
        // Negates every y so that y points up, then finds where the line from the centre through
        // (nextX, nextY) meets a circle of radius containerWidth / 2 (integer division). It
        // returns the crossing on the same side as the point, with y negated back for screen use.
        double centerY = -this.centerY;
        double centerX = this.centerX;

        RadarPoint[] point = {new RadarPoint(), new RadarPoint()};
        RadarPoint nextPoint;


        nextY = -nextY;
        // On a vertical line the slope would divide by zero, so the crossings are simply centre y
        // ± radius. Example: centre (100, 100) and width 200 give cy -100, and next (100, 250)
        // gives nextY -250; the candidates are -200 and 0, -200 is nearer, and flipping back gives
        // (100, 200).
        if (nextX == centerX && nextY != centerY) {
            point[0].x = nextX;
            point[0].y = centerY - containerWidth / 2;
            point[1].x = nextX;
            point[1].y = centerY + containerWidth / 2;
            if (Math.abs(point[0].y - nextY) < Math.abs(point[1].y - nextY)) {
                nextPoint = point[0];
            } else {
                nextPoint = point[1];
            }
        } else if (nextY == centerY && nextX != centerX) {
            point[0].y = nextY;
            point[0].x = centerX - containerWidth / 2;
            point[1].y = nextY;
            point[1].x = centerX + containerWidth / 2;
            if (Math.abs(point[0].x - nextX) < Math.abs(point[1].x - nextX)) {
                nextPoint = point[0];
            } else {
                nextPoint = point[1];
            }
        } else {
            // The line is y = kx + b through both points. Substituting into (x - cx)² + (y - cy)²
            // = r² gives a x² + b2 x + c = 0, with a = k² + 1, b2 = 2(kb - k·cy - cx), and c
            // written out inside the square root. x1 is the square root of the discriminant, which
            // is not negative because the line passes through the centre.
            double k = (nextY - centerY) / (nextX - centerX);
            double b = nextY - k * nextX;
            //a x^2 + b x + c = 0
            double a = k * k + 1;
            double b2 = 2 * (k * b - k * centerY - centerX);
            double x1 = Math.sqrt(b2 * b2 - 4 * a * (centerX * centerX + b * b + centerY * centerY - (containerWidth / 2) * (containerWidth / 2) - 2 * b * centerY));
            point[0].x = (-b2 + x1) / (2 * a);
            point[0].y = point[0].x * k + b;
            point[1].x = (-b2 - x1) / (2 * a);
            point[1].y = point[1].x * k + b;

            // The two roots lie on opposite sides of the centre, and the one whose y is nearer the
            // point's y is taken as the crossing on the point's side.
            if (Math.abs(point[0].y - nextY) < Math.abs(point[1].y - nextY)) {
                nextPoint = point[0];
            } else {
                nextPoint = point[1];
            }
        }
        nextPoint.y = -nextPoint.y;
        return nextPoint;

    }

    /**
     * 点移动
     */
    private void movePoint(double radius) {

        // 焦点坐标

        RadarPoint nextPoint = getPoint(radius);


        // getPoint puts the point exactly radius from the centre, so this tests radius ≤
        // containerWidth / 2 − imgWidth / 2 (integer divisions). With width 600 and avatar 100 the
        // limit is 250, so a radius drawn from |rssi| + 5 values usually stays inside, and a
        // larger one is moved onto the edge at containerWidth / 2 by point().
        if (Math.pow((nextPoint.x - centerX), 2) + Math.pow((nextPoint.y - centerY), 2) <=
                Math.pow((containerWidth / 2 - imgWidth / 2), 2)) {

            ObjectAnimator yObj = ObjectAnimator.ofFloat(imageView, "y", imageView.getY(), (float) nextPoint.y);
            ObjectAnimator xObj = ObjectAnimator.ofFloat(imageView, "x", imageView.getX(), (float) nextPoint.x);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(xObj, yObj);
            // A zero duration makes the avatar jump to the target in one frame; the animator set
            // only serves to apply x and y together.
            animatorSet.setDuration(0);
            animatorSet.start();

        } else {
            RadarPoint nextPoint2 = point(nextPoint.x, nextPoint.y);
            float x = (float) nextPoint2.x;
            float y = (float) nextPoint2.y;

            Log.i(TAG, "onTouch:在圆外 nextY-" + y + " lastX " + lastX);
            Log.i(TAG, "onTouch:在圆外 nextX-" + x + " lastY " + lastY);

            ObjectAnimator yObj = ObjectAnimator.ofFloat(imageView, "y", imageView.getY(), y);
            ObjectAnimator xObj = ObjectAnimator.ofFloat(imageView, "x", imageView.getX(), x);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(xObj, yObj);
            animatorSet.setDuration(0);
            animatorSet.start();

        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initView touches them, and the permission request only starts
        // here without blocking.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lose_main);
        ButterKnife.bind(this);
        initBlue();
        initView(DataRepository.antiLossOpen);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Sizes are read here because views report zero size until laid out, and the window gains
        // focus after the first layout; this runs on every focus gain, so later layout changes are
        // picked up.
        if (hasFocus) {
            containerHeight = radarRelativeLayout.getHeight();
            containerWidth = radarRelativeLayout.getWidth();

            imgWidth = imageView.getWidth();

            // Both coordinates use containerWidth, so the radar is treated as square; subtracting
            // imgWidth / 2 turns the circle centre into the avatar's top-left corner, which is
            // what View x and y set.
            centerY = radarRelativeLayout.getTop() + containerWidth / 2 - 120 - imgWidth / 2;
            centerX = radarRelativeLayout.getLeft() + containerWidth / 2 - imgWidth / 2;

            Log.i(TAG, "onWindowFocusChanged: centerX" + centerX + " containerWidth " + containerWidth);
            Log.i(TAG, "onWindowFocusChanged: centerY" + centerY + " containerHeight " + containerHeight);

        }
    }
}
