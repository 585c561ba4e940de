package com.valtavel.mocr.ui.camera;

/**
 * Failure to open or set up the camera, reported through CameraManager's exception callback.
 */
public class CameraException extends Exception {

    public CameraException(String message) {
        super(message);
    }

    public CameraException(Throwable cause) {
        super(cause);
    }
}
