/*
 * Handles take-picture requests from the camera manager. It asks the manager to take a picture
 * with the view's picture callback as the only non-null callback, and returns false when the
 * camera is closed.
 */
package com.valtavel.mocr.ui;

import com.valtavel.mocr.ui.camera.CameraManager;
import com.valtavel.mocr.ui.camera.TakePictureListener;

class TakePictureCallback implements TakePictureListener {
    CaptureView captureView;
    TakePictureCallback(CaptureView captureView) {
        this.captureView = captureView;
    }

    @Override
    public boolean takePicture(){
        CameraManager cameraManager = CaptureView.getCameraManager(captureView);
        if(null != cameraManager){
            cameraManager.takePicture(null, null, CaptureView.getPictureCallback(captureView));
            return true;
        }
        return false;
    }

}
