/*
 * Auto focus callback registered by startAutoFocus. Under _photoLock it records the result, then
 * takes the pending photo or notifies the focus listeners.
 */
package com.valtavel.mocr.ui.camera;

import android.hardware.Camera;
import android.util.Log;

  /* Auto focus callback used by startAutoFocus.
   * Outside of auto focus mode any result counts as focused.
   */
class ModeAwareFocusResultCallback implements Camera.AutoFocusCallback {
    CameraManager cameraManager;

    ModeAwareFocusResultCallback(CameraManager cm) {
        cameraManager = cm;
    }

    public void onAutoFocus(boolean success, Camera camera) {
        synchronized (cameraManager._photoLock) {
            Log.d("mocr", "Focused: " + success);
            // A result that arrives after a capture has started is dropped, so it cannot start a
            // second capture or change the focus flags.
            if (cameraManager._photoRequested) {
                Log.d("mocr", "Unexpected auto-focus callback");
                return;
            }

            if (cameraManager._configManager != null) {
                String focusMode = cameraManager._configManager.getFocusMode();
                // Example: in continuous-picture mode a reported false still stores _isFocused as
                // true and passes true to the listeners.
                if (focusMode != null)
                    if (!focusMode.equalsIgnoreCase(Camera.Parameters.FOCUS_MODE_AUTO))
                        success = true; // only auto focus mode reports a real result
            }

            cameraManager._isFocused = success;
            cameraManager._isFocusing = false;
            if (cameraManager._takingPhoto)
                cameraManager.innerTakePhoto(null, null, cameraManager._rotateCallback);
            else {
                for (AutoFocusResultListener item : cameraManager._focusListeners)
                    item.onAutoFocus(new AutoFocusResultEvent(camera, success));
            }
        }
    }

}
