package com.valtavel.mocr.ui.camera;

/**
 * Called by the flash button of a mask view. isOn is the flash state before the press; the result
 * tells whether a camera was there to take the change.
 */
public interface FlashListener {
    boolean takeFlash(boolean isOn);
}
