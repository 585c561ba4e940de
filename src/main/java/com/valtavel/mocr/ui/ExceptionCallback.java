/*
 * Passes camera-open exceptions from the camera manager to the capture view's onCameraException
 * hook.
 */
package com.valtavel.mocr.ui;

import com.valtavel.mocr.util.Actions;

class ExceptionCallback implements Actions.Action1<Exception> {
    CaptureView captureView;

    ExceptionCallback(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void call(Exception e) {
        captureView.onCameraException(e);
    }
}
