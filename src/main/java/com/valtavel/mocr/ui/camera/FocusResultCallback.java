/*
 * Auto focus callback that takePicture uses before Ice Cream Sandwich. It records the focus
 * result, then either takes the pending photo or notifies every registered focus listener.
 */
package com.valtavel.mocr.ui.camera;

import android.hardware.Camera;
import android.util.Log;

class FocusResultCallback implements Camera.AutoFocusCallback {
    CameraManager cameraManager;
    FocusResultCallback(CameraManager cm) {cameraManager = cm;}

    public void onAutoFocus(boolean success, Camera camera) {
        synchronized (cameraManager._photoLock) {
            Log.d("mocr", "Focused: " + success);
            // The reported success is stored as given; the mode-aware callback instead forces it
            // true outside auto mode.
            cameraManager._isFocused = success;
            cameraManager._isFocusing = false;
            if (cameraManager._takingPhoto)
                cameraManager.innerTakePhoto(null, null, cameraManager._rotateCallback);
            else
                for (AutoFocusResultListener item : cameraManager._focusListeners)
                    item.onAutoFocus(new AutoFocusResultEvent(camera, success));
        }
    }

}
