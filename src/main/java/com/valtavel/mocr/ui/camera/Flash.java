package com.valtavel.mocr.ui.camera;

/**
 * Flash setting applied by CameraManager.setFlash, mapped to the camera's flash modes of the same
 * names.
 */
public enum Flash {
    OFF,
    ON,
    AUTO
}
