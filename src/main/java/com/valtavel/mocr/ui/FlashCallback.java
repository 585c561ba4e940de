/*
 * Flash toggle passed to the camera manager: true calls stopFlash and false calls openFlash.
 * Returns true when a camera manager exists and false when the camera is closed.
 */
package com.valtavel.mocr.ui;

import com.valtavel.mocr.ui.camera.CameraManager;
import com.valtavel.mocr.ui.camera.FlashListener;

class FlashCallback implements FlashListener{
    CaptureView captureView;
    FlashCallback(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public boolean takeFlash(boolean isOn) {
        CameraManager cameraManager = CaptureView.getCameraManager(captureView);
        if(null != cameraManager){
            if(isOn){
                cameraManager.stopFlash();
            }else{
                cameraManager.openFlash();
            }
            return true;
        }
        return false;
    }
}
