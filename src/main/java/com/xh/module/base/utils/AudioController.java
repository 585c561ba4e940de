package com.xh.module.base.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

/** Plays short sounds from res/raw (the scanner's shutter). */
public class AudioController {

    /** The pool of the last sound played, freed when the next one starts. */
    private static SoundPool lastPool;

    private final Context context;

    private AudioController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AudioController newInstance(Context context) {
        return new AudioController(context);
    }

    /** Plays the raw sound once; its pool is freed when the next sound is played. */
    public void playRaw(int resId) {
        final SoundPool pool = new SoundPool.Builder().setMaxStreams(1)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build())
                .build();
        synchronized (AudioController.class) {
            if (lastPool != null) {
                lastPool.release();
            }
            lastPool = pool;
        }
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status == 0) {
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
        pool.load(context, resId, 1);
    }
}
