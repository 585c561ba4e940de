/*
 * Opens the camera on the handler thread for CameraManager.openCamera and sends any failure to the
 * exception callback.
 */
package com.valtavel.mocr.ui.camera;

import android.util.Log;

class OpenCameraRunnable implements Runnable
{
    CameraManager.CameraHandlerThread handlerThread;

    OpenCameraRunnable(CameraManager.CameraHandlerThread ht)
    {
        handlerThread = ht;
    }

    public void run()
    {
        try {
            Log.d("mocr", "openCamera()");
            handlerThread.cameraManager.openCameraInner();
        } catch (CameraException e) {
            Log.e("mocr", "CameraException: Failed to open camera driver");
            handlerThread.cameraManager.postCameraException(e);
        } catch (Exception e) {
            Log.e("mocr", "RuntimeException: Failed to open camera driver");
            handlerThread.cameraManager.postCameraException(e);
        } finally {
            // Notifies in every case, so a thread waiting on the handler thread's monitor is woken
            // even after a failure.
            handlerThread.notifyCameraOpened();
        }
    }
}
