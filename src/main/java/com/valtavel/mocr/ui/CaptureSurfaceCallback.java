/*
 * Opens the camera the first time the preview surface is created. Setting the view's hasSurface
 * flag before opening stops a repeated surfaceCreated from opening the camera again. Surface
 * change and destroy events are ignored.
 */
package com.valtavel.mocr.ui;

import android.view.SurfaceHolder;

class CaptureSurfaceCallback implements SurfaceHolder.Callback {
    CaptureView captureView;
    CaptureSurfaceCallback(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!CaptureView.getHasSurface(captureView)) {
            CaptureView.setHasSurface(captureView, true);
            CaptureView.openCamera(captureView, holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
