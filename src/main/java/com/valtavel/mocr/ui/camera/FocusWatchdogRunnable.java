/*
 * Polls every 100 ms on the camera handler thread to release a focus that never reports back.
 */
package com.valtavel.mocr.ui.camera;

import android.util.Log;

class FocusWatchdogRunnable implements Runnable {
    CameraManager.CameraHandlerThread handlerThread;

    FocusWatchdogRunnable(CameraManager.CameraHandlerThread ht) {
        handlerThread = ht;
    }

    public void run() {
        // The first tick that sees a focus sets a 5000 ms deadline. If the focus is still running
        // once the deadline has passed, _isFocusing is cleared and a new auto focus is started.
        if (handlerThread.cameraManager._isFocusing && !handlerThread.wasFocusing) {
            handlerThread.timeout = System.currentTimeMillis() + 5000L;
            handlerThread.wasFocusing = true;
        } else if (!handlerThread.cameraManager._isFocusing) {
            handlerThread.wasFocusing = false;
        } else if (handlerThread.cameraManager._isFocusing && handlerThread.wasFocusing && System.currentTimeMillis() > handlerThread.timeout) {
            handlerThread.cameraManager._isFocusing = false;
            Log.e("mocr", "FOCUS WATCHDOG RESET!");
            handlerThread.cameraManager.startAutoFocus();
        }
        // Reposts itself, so it keeps running until the looper quits.
        handlerThread.handler.postDelayed(this, 100);
    }
}
