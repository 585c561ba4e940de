package com.xh.module.base.video;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xh.module.base.BackActivity;
import com.xh.module.base.R;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

/**
 * Plays the video at the "path" extra in the served JiaoZi player, started at once when
 * "auto_play" is set (the homework screens open it for their video attachments).
 */
@Route(path = "/base/activity/video/play")
public class VideoPlayActivity extends BackActivity {

    public JzvdStd videoPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_video_play);
        setTitle("视频播放");
        videoPlayer = findViewById(R.id.videoPlayer);
        videoPlayer.setUp(getIntent().getStringExtra("path"), "");
        if (getIntent().getBooleanExtra("auto_play", false)) {
            videoPlayer.startVideo();
        }
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }
}
