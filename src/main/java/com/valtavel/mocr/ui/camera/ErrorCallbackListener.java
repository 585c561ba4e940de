/*
 * Turns a driver error code from the camera into a CameraException and routes it through
 * postCameraException to the app's exception callback on the main thread.
 */
package com.valtavel.mocr.ui.camera;

import android.hardware.Camera;
import android.util.Log;

class ErrorCallbackListener implements Camera.ErrorCallback {
    CameraManager cameraManager;

    ErrorCallbackListener(CameraManager cm) {
        cameraManager = cm;
    }

    public void onError(int error, Camera camera) {
        Log.d("mocr", "ErrorCallbackListener.onError(" + error + ") called");
        cameraManager.postCameraException(new CameraException("Camera error " + error));
    }

}
