/*
 * Lists video monitors. Each row shows the monitor's name and an inline player set up with its HLS
 * URL. Tapping a row's start button stops all playing videos, remembers the monitor in
 * videoMonitor_, and plays the same stream in a full-screen dialog, which releases all videos when
 * cancelled. changeoration opens the same dialog for videoMonitor_ after a one-second delay, and
 * its cancel handler also forces portrait orientation.
 */
package com.xh.module_school.activity.schoolmaster_checkclass;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.module.base.entity.result.VideoMonitor;
import com.xh.module_school.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AdapterVideo extends BaseQuickAdapter<VideoMonitor, BaseViewHolder> {
    public Activity mContext;

    public AdapterVideo(Activity mContext, @Nullable List<VideoMonitor> models) {
        super(R.layout.schoolmaster_video_item, models);
        this.mContext = mContext;
    }

/**
 * Set by a row's start-button click and read by changeoration. A click must happen first, or
 * getPlayHls is called on null.
 */
public  VideoMonitor videoMonitor_;

    public void changeoration() {
        // A Handler made with no Looper argument uses the calling thread's Looper, so this must be
        // called from a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            //进入全屏
            @Override
            public void run() {
                String playHls =videoMonitor_.getPlayHls();
                final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.fullscreendialog, null);

                JzvdStd dialog_jzvd = (JzvdStd) view1.findViewById(R.id.dialog_jz_video);
                dialog.setContentView(view1);
                dialog.show();

                dialog_jzvd.setUp(playHls, videoMonitor_.getName());

                dialog_jzvd.startVideo();

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {

                        Jzvd.releaseAllVideos();

                        // Cancelling the dialog from this path also forces the activity back into
                        // portrait orientation.
                        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                });
            }
        }, 1000);
    }
    @Override
    public void convert(@NotNull BaseViewHolder baseViewHolder, final VideoMonitor monitor) {
        baseViewHolder.setText(R.id.monitorname, monitor.getName());
        ImageView img = (ImageView) baseViewHolder.findView(R.id.shipinimg);
         JzvdStd jz=(JzvdStd)baseViewHolder.findView(R.id.jz_video);
         // Declared final so the click listener below can capture it.
         final  String playhls=monitor.getPlayHls();
        String playFlv= monitor.getPlayFlv();
        jz.setUp(playhls, monitor.getName());
        // A view holds a single click listener, so this replaces the player's own start action.
        // Playback happens only in the dialog.
        jz.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Releases any playing video first so that only the dialog's player runs.
                Jzvd.releaseAllVideos();
                videoMonitor_=monitor;
                final Dialog dialog = new Dialog(mContext, R.style.Dialog_Fullscreen);
                View view1 = LayoutInflater.from(getContext()).inflate(R.layout.fullscreendialog, null);

                JzvdStd dialog_jzvd = (JzvdStd) view1.findViewById(R.id.dialog_jz_video);
                dialog.setContentView(view1);
                dialog.show();

                dialog_jzvd.setUp(playhls, monitor.getName());

                dialog_jzvd.startVideo();

                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        Jzvd.releaseAllVideos();
                    }
                });
            }
        });

    }
}
