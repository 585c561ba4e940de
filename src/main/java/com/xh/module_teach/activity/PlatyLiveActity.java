/*
 * Runs a live camera broadcast. On create it reads the push URL, title and room id from the
 * intent, binds the views, sets up the camera view with a beauty filter, starts pushing to
 * rtmpUrl, and shows the room id. Connection events are only logged. Streaming stops from either
 * finish control, which also closes the screen, or in onDestroy, which also frees the camera view.
 */
package com.xh.module_teach.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.minminaya.widget.GeneralRoundFrameLayout;
import com.xh.module.base.BaseActivity;
import com.xh.module_teach.R;
import com.xh.module_teach.R2;

import java.util.LinkedList;

import me.lake.librestreaming.core.listener.RESConnectionListener;
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter;
import me.lake.librestreaming.filter.hardvideofilter.HardVideoGroupFilter;
import me.lake.librestreaming.ws.StreamAVOption;
import me.lake.librestreaming.ws.filter.hardfilter.GPUImageBeautyFilter;
import me.lake.librestreaming.ws.filter.hardfilter.extra.GPUImageCompatibleFilter;

import me.lake.librestreaming.ws.StreamLiveCameraView;

@Route(path = "/teach/video/live/play")
public class PlatyLiveActity extends BaseActivity {

    @Autowired
    public String rtmpUrl;
    @Autowired
    public String title;
    @Autowired
    public String roomId;

    @BindView(R2.id.mLiveCameraView)
    public StreamLiveCameraView mLiveCameraView;
    @BindView(R2.id.finish)
    public GeneralRoundFrameLayout finish;
    @BindView(R2.id.roomTv)
    public TextView roomTv;
    @BindView(R2.id.headImg)
    public ImageView headImg;
    @BindView(R2.id.infoTv)
    public TextView infoTv;

    /**
     * Registered on the camera view in initLiveConfig. Every callback only logs, so a write error
     * neither stops the stream nor retries it.
     */
    public RESConnectionListener resConnectionListener = new RESConnectionListener() {
        @Override
        public void onOpenConnectionResult(int result) {
            Log.i(TAG, "onOpenConnectionResult: 打开推流连接 状态：" + result);
        }

        @Override
        public void onCloseConnectionResult(int result) {
            Log.i(TAG, "onCloseConnectionResult: 关闭推流连接 状态：" + result);
        }

        @Override
        public void onWriteError(int errno) {
            Log.e(TAG, "推流出错,请尝试重连");
        }
    };

    private void initLiveConfig() {
        StreamAVOption config = new StreamAVOption();
        Log.i(TAG, "initLiveConfig");
        config.streamUrl = rtmpUrl;
        // The view is initialised with the config before the listener, filter and stream start are
        // applied to it below.
        mLiveCameraView.init(this, config);
        mLiveCameraView.addStreamStateListener(resConnectionListener);
        LinkedList<BaseHardVideoFilter> inputModules = new LinkedList<>();
        // The group filter holds a single module: a beauty filter wrapped in the compatibility
        // filter.
        inputModules.add(new GPUImageCompatibleFilter(new GPUImageBeautyFilter()));
        mLiveCameraView.setHardVideoFilter(new HardVideoGroupFilter(inputModules));
        // rtmpUrl is passed both in the config and here; streaming starts right away in onCreate.
        mLiveCameraView.startStreaming(rtmpUrl);
    }

    private void initView() {

        // Without a roomId extra this shows "ID: null", since string concatenation turns null into
        // that text.
        roomTv.setText("ID: " + roomId);
    }

    @OnClick({R2.id.finish, R2.id.finish_lab})
    public void finishLive() {
        Log.i(TAG, "finishLive: 结束直播");
        // stopStreaming is called only while streaming; finish runs either way. Both the finish
        // frame and the finish_lab view lead here.
        if (mLiveCameraView.isStreaming()) {
            mLiveCameraView.stopStreaming();
        }
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Injection comes before initLiveConfig and initView, which read rtmpUrl and roomId.
        ARouter.getInstance().inject(this);
        // Binding must come before initLiveConfig, which uses mLiveCameraView.
        ButterKnife.bind(this);
        initLiveConfig();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from stopping or destroying the camera view is logged and swallowed, so
        // teardown does not crash the activity.
        try {
            if (mLiveCameraView.isStreaming()) {
                mLiveCameraView.stopStreaming();
            }
            mLiveCameraView.destroy();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy: ", e);
        }
    }
}
