/*
 * Drives a MediaRecorder from touch: the long-click listener calls startRecording, and while the
 * recording flag is set, onTouchEvent takes move, up and cancel events away from the button.
 * stopRecording is the one exit: it restores the label, stops and releases the recorder, then
 * hands the file to the listener or deletes it. stopRecording reads the fields that startRecording
 * sets, so it relies on a start that succeeded.
 */
package com.xh.module.base.record.manager;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/**
 * A press-and-hold record button: once the record permission is known to be granted
 * (setHasRecordPromission(true)), a long press starts recording a voice clip into the app's files,
 * releasing the finger stops it, and the listener gets the clip's length in seconds and its path.
 * Releasing after moving the finger up off the button cancels the clip; clips under one second
 * are dropped. Plain clicks stay with the button's OnClickListener.
 */
public class AudioRecordButton extends AppCompatButton {

    private static final String TAG = "AudioRecordButton";
    /**
     * Distance in pixels above the button's top edge past which a release cancels the clip.
     */
    private static final int CANCEL_DISTANCE = 100;

    /** Told when a clip has been recorded. */
    public interface AudioFinishListener {
        void onAudioFinish(float seconds, String filePath);
    }

    private boolean hasRecordPromission;
    private AudioFinishListener listener;
    private MediaRecorder recorder;
    private File recordFile;
    private long startTime;
    private boolean recording;
    private boolean wantCancel;
    private CharSequence normalText;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so nothing records until
                // setHasRecordPromission(true) is called.
                if (!hasRecordPromission) {
                    return false;
                }
                startRecording();
                return true;
            }
        });
    }

    public boolean isHasRecordPromission() {
        return hasRecordPromission;
    }

    public void setHasRecordPromission(boolean hasRecordPromission) {
        this.hasRecordPromission = hasRecordPromission;
    }

    public void setAudioFinishRecorderListener(AudioFinishListener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recording;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move, up and cancel are consumed only while recording; all other events go to the
        // button, so clicks still work.
        if (recording) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Y is measured from the button's top, so a finger at y = -150 asks to cancel,
                    // while y = -50 or inside the button does not.
                    wantCancel = event.getY() < -CANCEL_DISTANCE;
                    setText(wantCancel ? "松开手指，取消录音" : "松开 结束");
                    return true;
                case MotionEvent.ACTION_UP:
                    stopRecording(!wantCancel);
                    return true;
                // The system took the gesture away, so the clip is always discarded.
                case MotionEvent.ACTION_CANCEL:
                    stopRecording(false);
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        // Falls back to internal storage when the external app directory is unavailable.
        File dir = getContext().getExternalFilesDir("audio");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "audio");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
            return;
        }
        recordFile = new File(dir, System.currentTimeMillis() + ".m4a");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.e(TAG, "start recording", e);
            // A failed prepare or start leaves recording false, so later touches go to the button
            // as usual.
            releaseRecorder();
            return;
        }
        startTime = System.currentTimeMillis();
        recording = true;
        wantCancel = false;
        normalText = getText();
        setText("松开 结束");
    }

    private void stopRecording(boolean keep) {
        recording = false;
        setText(normalText);
        // Length from the wall clock, e.g. 1500 ms gives 1.5 s; anything under 1 s is discarded
        // below.
        float seconds = (System.currentTimeMillis() - startTime) / 1000f;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            stopped = false;
        }
        releaseRecorder();
        // The clip is kept only when not cancelled, stop succeeded, it lasted at least 1 s and a
        // listener is set; otherwise the file is deleted.
        if (keep && stopped && seconds >= 1f && listener != null) {
            listener.onAudioFinish(seconds, recordFile.getAbsolutePath());
        } else if (recordFile != null && !recordFile.delete()) {
            Log.w(TAG, "could not delete " + recordFile);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a recording that is still running when the view leaves the window, discarding its
        // clip.
        if (recording) {
            stopRecording(false);
        }
        super.onDetachedFromWindow();
    }
}
