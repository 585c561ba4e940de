/*
 * JPEG callback that innerTakePhoto gives the camera. It ends the photo state and passes the data
 * to the saved callback. Then it restarts the preview and the preview-frame delivery that the
 * capture stopped.
 */
package com.valtavel.mocr.ui.camera;

import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

class PictureTakenCallback implements Camera.PictureCallback {
    CameraManager cameraManager;

    PictureTakenCallback(CameraManager cm) {
        cameraManager = cm;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        Log.d("mocr", "innerTakePhoto.PictureCallback.onPictureTaken(byte[" + data.length + "], " + camera + ")");
        synchronized (cameraManager._photoLock) {
            Log.d("mocr", "Photo taken");
            // The flags are cleared first because cancelAutoFocus below does nothing while
            // _takingPhoto is set.
            cameraManager._takingPhoto = false;
            cameraManager._photoRequested = false;
            String focusMode = cameraManager._configManager.getFocusMode();
            if (Build.MODEL.equalsIgnoreCase(CameraManager.motoGmodel) && focusMode!= null && focusMode.equals("continuous-picture")) {  // Moto G in continuous focus mode
                cameraManager.cancelAutoFocus();
            }
            cameraManager._cb.onPictureTaken(data, camera);
            // Called directly rather than through startPreview, whose _previewing flag still reads
            // true.
            cameraManager._camera.startPreview();
            cameraManager._previewCallback.start();
        }

    }
}
