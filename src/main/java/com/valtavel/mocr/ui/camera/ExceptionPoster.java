/*
 * Runnable that CameraManager posts to the main looper so that the exception callback runs on the
 * main thread.
 */
package com.valtavel.mocr.ui.camera;

class ExceptionPoster implements Runnable
{
    CameraManager cameraManager;

    Exception exception;

    ExceptionPoster(CameraManager cameraManager, Exception exc) {
        this.cameraManager = cameraManager;
        exception = exc;
    }

    public void run() {
        cameraManager.onCameraException(exception);
    }

}
