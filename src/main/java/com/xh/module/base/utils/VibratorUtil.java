/*
 * Raises a short alarm by vibrating on a background thread and playing the default ringtone
 * through one static MediaPlayer. A timer thread stops the player after six seconds. startAlarm
 * releases any earlier player before creating a new one, and stopAlarm only stops it, so each
 * player is released on the next startAlarm.
 */
package com.xh.module.base.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import com.tamsiree.rxkit.RxTool;

public class VibratorUtil {
    public static String TAG = "VibratorUtil";
    private static MediaPlayer mMediaPlayer;

    public static void startAlarm(Activity mContext) {
        // The pattern starts with a pause and then alternates: wait 1 s, vibrate 1 s, wait 1 s,
        // vibrate 1 s. The -1 plays it once.
        Thread myThread = new Thread() {
            @Override
            public void run() {
                try {
                    //获得Vibrator服务
                    Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                    //第2个参数 -1 表示不重复震动
                    vibrator.vibrate(new long[]{1000, 1000, 1000, 1000}, -1);
                } catch (Exception e) {

                }
            }
        };
        myThread.start();


        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = MediaPlayer.create(RxTool.getContext(), uri);
        // If the ringtone cannot be loaded, the method returns before the stop timer is started.
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setLooping(false); //不循环播放
        mMediaPlayer.start();
        Log.d(TAG, "startAlarm: 开始响铃");


        Thread myThread1 = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(6000);//6秒后停止响铃
                    stopAlarm();
                } catch (Exception e) {

                }
            }
        };
        myThread1.start();//这里调用的start()方法,处于就绪状态.
    }

    public static void stopAlarm() {
        // Reads the static field once, so the null check and the stop call act on the same player.
        MediaPlayer mMediaPlayer = VibratorUtil.mMediaPlayer;
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }
}
