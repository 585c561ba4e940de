/*
 * Receives each raw preview frame from the camera manager, wraps it with its width, height and the
 * current preview rotation, and passes it to the view's frame processing.
 */
package com.valtavel.mocr.ui;

import com.valtavel.mocr.ui.camera.CameraImageData;
import com.valtavel.mocr.ui.camera.CameraManager;

class PreviewDataCallback implements CameraManager.PreviewProcessRawDataDelegate {
    CaptureView captureView;

    PreviewDataCallback(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void Process(byte[] data, int imageFormat, int width, int height) {
        CameraImageData imageData = new CameraImageData(data, width, height, captureView.getPreviewRotation());
        CaptureView.processCameraData(captureView, imageData);

    }

}
