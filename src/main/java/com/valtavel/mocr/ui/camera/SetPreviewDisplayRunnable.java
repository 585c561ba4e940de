/*
 * Runs the whole preview setup on the handler thread for openDriver, then notifies the handler
 * thread's monitor, which releases openDriver(holder) from its wait.
 */
package com.valtavel.mocr.ui.camera;

import android.util.Log;
import android.view.SurfaceHolder;

class SetPreviewDisplayRunnable implements Runnable
{
    SurfaceHolder holder;
    int displayRotation;
    CameraManager.CaptureViewType captureViewType;
    CameraManager.CameraHandlerThread handlerThread;

    SetPreviewDisplayRunnable(CameraManager.CameraHandlerThread ht, SurfaceHolder holder, int displayRotation, CameraManager.CaptureViewType captureViewType)
    {
        handlerThread = ht;
        this.holder = holder; this.displayRotation = displayRotation; this.captureViewType = captureViewType;
    }

    public void run()
    {
        try {
            handlerThread.cameraManager.setPreviewDisplayInner(holder, displayRotation, captureViewType);
        } catch (Exception e) {
            Log.e("mocr", "Failed to set preview display");
        } finally {
            handlerThread.notifyCameraOpened();
        }
        handlerThread.notifyCameraOpened();
    }
}
