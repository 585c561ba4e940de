package com.valtavel.mocr.ui.camera;

/**
 * Called by the take-picture button of a mask view. The result tells whether a camera was there
 * to take the picture; the picture itself arrives later through a picture callback.
 */
public interface TakePictureListener {
    boolean takePicture();
}
