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

import m.a.a.c.m.a_2;
import m.a.a.j.c.b.b_2;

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
     * These callbacks only log the connection results and errors. Nothing here retries or ends the
     * stream.
     */
    public a_2 resConnectionListener = new a_2() {
        @Override
        public void c(int i) {
            Log.i(TAG, "onOpenConnectionResult: 打开推流连接 状态：" + i);
        }

        @Override
        public void a(int i) {
            Log.i(TAG, "onCloseConnectionResult: 关闭推流连接 状态：" + i);
        }

        @Override
        public void b(int i) {
            Log.e(TAG, "推流出错,请尝试重连");
        }
    };

    private void initLiveConfig() {
        m.a.a.j.a_2 config = new m.a.a.j.a_2();
        Log.i(TAG, "initLiveConfig");
        config.k = rtmpUrl;
        mLiveCameraView.h(this, config);
        mLiveCameraView.e(resConnectionListener);
        LinkedList<m.a.a.e.a.a_2> inputModules = new LinkedList<>();
        inputModules.add(new m.a.a.j.c.b.d.a_2(new b_2()));
        mLiveCameraView.setHardVideoFilter(new m.a.a.e.a.b_2(inputModules));
    }

    private void initView() {

        // If no roomId was routed in, string concatenation shows "ID: null".
        roomTv.setText("ID: " + roomId);
    }

    @OnClick({R2.id.finish, R2.id.finish_lab})
    public void finishLive() {
        Log.i(TAG, "finishLive: 结束直播");
        if (mLiveCameraView.k()) {
            mLiveCameraView.r();
        }
        // finish() leads to onDestroy, which runs the same check again.
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // This must follow inject and bind: it reads rtmpUrl and configures mLiveCameraView.
        initLiveConfig();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from these calls is logged and not rethrown from onDestroy.
        try {
            if (mLiveCameraView.k()) {
                mLiveCameraView.r();
            }
            mLiveCameraView.g();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy: ", e);
        }
    }
}
