/*
 * Shows a scanning animation in which a button image spins continuously while a timer spawns
 * expanding, fading ripple circles around it. startScanning stops any earlier run, starts the
 * rotation and schedules a Timer whose background thread only posts messages, so view changes
 * happen on the handler's thread. stopScanning cancels the rotation and timer but lets ripples
 * already running finish and remove themselves. Detaching from the window stops the scan and
 * remembers whether it was running, and reattaching restarts it.
 */
package com.xh.module.base.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.module.R;

import java.util.Timer;
import java.util.TimerTask;

public class ScanningView extends FrameLayout {
    private static final String TAG = "ScanningView";
    private Context context;
    private ImageView buttonView;
    private ImageView outCircleView;
    private FrameLayout moveCircleLayout;
    private TextView titleView;
    public AnimatorSet rotateAnimator;
    public Timer timer;
    /**
     * Set on detach when a timer was active, and consumed on the next attach to restart scanning.
     */
    private boolean resumeScanning;

    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructed
     * the view; message 1 reveals the outer circle and starts its pulse, and message 2 adds one
     * ripple.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    outCircleView.setVisibility(View.VISIBLE);
                    startPulseAnimation();
                    break;
                case 2:
                    //添加波纹圈
                    addRippleCircle();
                    break;

            }
        }
    };

    public ScanningView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflated without a parent, then added with MATCH_PARENT width and height so the content
        // fills this frame.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.rotate_view, null);
        buttonView = view.findViewById(R.id.iv_btn);
        outCircleView = view.findViewById(R.id.iv_out_circle);
        titleView = view.findViewById(R.id.tv_title);
        moveCircleLayout = (FrameLayout) view.findViewById(R.id.fl_move_circle);
        this.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        outCircleView.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeScanning) {
            resumeScanning = false;
            startScanning();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must be read before stopScanning, which nulls the timer.
        resumeScanning = timer != null;
        stopScanning();
        // Drops ripple messages the timer already queued so none is added while detached.
        handler.removeMessages(2);
        super.onDetachedFromWindow();
    }

    private void startRotation() {
        buttonView.setVisibility(View.VISIBLE);
        rotateAnimator = new AnimatorSet();
        // One full turn per 1800 ms with a linear interpolator and infinite repeats gives a
        // constant spin; the set is kept in a field so stopScanning can cancel it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(buttonView, "rotation", 0, 360);
        objectAnimator.setDuration(1800);
        objectAnimator.setInterpolator(new LinearInterpolator());//阻尼
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);//重复次数
        rotateAnimator.play(objectAnimator);
        rotateAnimator.start();
    }

    private void startPulseAnimation() {
        // The alpha rise from 0.2 to 0.6 runs once over 1000 ms and then holds, while the scale
        // swells to 1.18 and back every 2000 ms forever.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(outCircleView, "alpha", 0.2f, 0.6f);
        animatorAlpha.setDuration(1000);

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(outCircleView, "scaleX", 1f, 1.18f, 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(outCircleView, "scaleY", 1f, 1.18f, 1f);
        animatorX.setDuration(2000);
        animatorY.setDuration(2000);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);//重复次数
        animatorY.setRepeatCount(ValueAnimator.INFINITE);//重复次数
        animatorX.setInterpolator(new LinearInterpolator());//阻尼
        animatorY.setInterpolator(new LinearInterpolator());//阻尼

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY,animatorAlpha);
        animatorSet.start();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void startScanning() {
        // Stopping first means a repeated call replaces the old timer and animator instead of
        // leaving them running alongside the new ones.
        stopScanning();
        startRotation();
        timer = new Timer();
        // The first ripple comes at delay 0, then one every 1800 ms; each lives 5000 ms, so about
        // three overlap at once (5000 / 1800 ≈ 2.8).
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(2);
            }
        }, 0, 1800);
    }

    public void stopScanning() {
        outCircleView.setVisibility(View.GONE);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Each ripple is a fresh 100 dp centered image that grows from 1x to 5x and fades from 0.6 to
     * 0 over 5 seconds, then removes itself in onAnimationEnd so the layout does not keep
     * accumulating children.
     */
    private void addRippleCircle() {
        //新建ImageView对象
        ImageView mImageView = new ImageView(getContext());
        //新建布局，使圆圈居中
        LayoutParams layoutParams = new LayoutParams(dpToPx(getContext(), 100),
                dpToPx(getContext(), 100));
        layoutParams.gravity = Gravity.CENTER;
        mImageView.setLayoutParams(layoutParams);
        mImageView.setImageResource(R.mipmap.outcircle);
        //添加进FrameLayout中
        moveCircleLayout.addView(mImageView);

        //动画，透明度0.6-0，放大倍数1-5（结束后移除）
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mImageView, "scaleX", 1f, 5f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mImageView, "scaleY", 1f, 5f);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mImageView, "alpha", 0.6f, 0.f);
        scaleXAnimator.setDuration(5000);
        scaleYAnimator.setDuration(5000);
        alphaAnimator.setDuration(5000);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                moveCircleLayout.removeView(mImageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 100 dp at density 2.625 gives
     * 262.5 + 0.5 = 263 px.
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
