/*
 * Runs after the camera opens. It lets the capture view set up the new Camera, then sets a
 * starting zoom when zoom is supported, and exposure to half the maximum, or zero when the maximum
 * is not positive.
 */
package com.valtavel.mocr.ui;

import android.hardware.Camera;

import com.valtavel.mocr.ui.camera.CameraManager;
import com.valtavel.mocr.util.Actions;

class CameraCallback implements Actions.Action1<Camera> {
    CaptureView captureView;
    CameraCallback(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public void call(Camera camera) {
        captureView.onInitCamera(camera);
        CameraManager cameraManager = CaptureView.getCameraManager(captureView);
        if(cameraManager.isZoomSupported()){
            // Integer division gives one third of the range: a maximum zoom of 10 starts at 3.
            int init =cameraManager.getMaxZoom()/3;
            cameraManager.enableZoom(init);
        }
        if(cameraManager.getMaxExposure() > 0 ){
            cameraManager.setExposure(cameraManager.getMaxExposure() / 2);
        }else{
            cameraManager.setExposure(0);
        }
    }
}
