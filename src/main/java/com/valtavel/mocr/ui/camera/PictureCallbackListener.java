/*
 * Final JPEG step for requestPhoto: it rotates the picture upright with RotateImage and sends it
 * as the obj of the stored message to the stored handler.
 */
package com.valtavel.mocr.ui.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

class PictureCallbackListener implements Camera.PictureCallback {
    CameraManager cameraManager;

    PictureCallbackListener(CameraManager cm) {
        cameraManager = cm;
    }

    public void onPictureTaken(byte[] data, Camera camera) {
        Log.d("mocr", "cameraManager._rotateCallback.onPictureTaken(byte[" + data.length + "]," + camera + ")");
        Handler handler = CameraManager.getPhotoHandler(cameraManager);
        int message = CameraManager.getPhotoMessage(cameraManager);

        // With no handler stored, the picture is not decoded at all.
        if (handler != null) {
            Log.d("mocr", "photo taken, message" + message + "Handler" + handler);
            // rotate the picture upright and hand it to the requester
            Bitmap bitmap = cameraManager.RotateImage(data);
            handler.sendMessage(handler.obtainMessage(message, bitmap));
        }
        // Cleared after each picture, so a later capture without a new requestPhoto sends nothing.
        CameraManager.setPhotoMessage(cameraManager, 0);
        CameraManager.setPhotoHandler(cameraManager, null);
    }

}
