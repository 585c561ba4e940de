/*
 * Wraps a taken picture's bytes as image data with width and height 0 and the current preview
 * rotation, marks it as a taken picture, and sends it to the view's frame processing.
 */
package com.valtavel.mocr.ui;

import android.hardware.Camera;

import com.valtavel.mocr.ui.camera.CameraImageData;

class PictureTakenCallback implements Camera.PictureCallback {
    CaptureView captureView;

    PictureTakenCallback(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
            CameraImageData imageData = new CameraImageData(data, 0, 0, captureView.getPreviewRotation());
            imageData.takePic = true;
            CaptureView.processCameraData(captureView, imageData);
    }

}
