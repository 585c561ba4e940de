/*
 * Plays voice clips through one static MediaPlayer. play first stops and releases any current
 * player, then prepares a new one asynchronously and starts it when it is ready. Completion, a
 * playback error and a failure to set the source all release the player and then call the
 * listener's onCompletion. A clip ended by stop or by a newer play is released without calling its
 * listener. All three methods lock on the class, so only one thread at a time changes the shared
 * field.
 */
package com.xh.module.base.audio;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice clip (a local path or a URL) at a time; starting another stops the one playing.
 */
public class AudioPlayUtil {

    private static final String TAG = "AudioPlayUtil";

    /**
     * The player currently preparing or playing, or null when there is none.
     */
    private static MediaPlayer player;

    /** Plays the clip at path; listener is told when it has played to the end. */
    public static synchronized void play(String path, final MediaPlayer.OnCompletionListener listener) {
        stop();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released before the listener runs, so the listener must not call
                // methods on mp.
                release(mp);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "play error " + what + "/" + extra);
                release(mp);
                if (listener != null) {
                    listener.onCompletion(mp);
                }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "play: " + path, e);
            release(mediaPlayer);
            if (listener != null) {
                listener.onCompletion(mediaPlayer);
            }
        }
    }

    /** Stops the clip that is playing, if any. */
    public static synchronized void stop() {
        if (player != null) {
            try {
                // stop can throw IllegalStateException while the player is still preparing. The
                // exception is ignored because the player is released right after anyway.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            release(player);
        }
    }

    private static synchronized void release(MediaPlayer mp) {
        mp.release();
        // This check stops a late callback from an old player from clearing a field that already
        // holds a newer player.
        if (player == mp) {
            player = null;
        }
    }
}
