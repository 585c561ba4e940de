/*
 * Keeps the camera's JPEG rotation parameter in step with how the device is held. Each sensor
 * reading is corrected by the display rotation, normalized, remapped to the value the code passes
 * to setRotation, and written with setParameters. Readings are ignored before Honeycomb, when the
 * orientation is unknown, or while no camera is open.
 */
package com.valtavel.mocr.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

class OrientationChangeListener extends OrientationEventListener {

    final CameraManager cameraManager;

    private final Context context;

    public OrientationChangeListener(CameraManager manager, Context context, int deviceDelay) {
        super(context, deviceDelay);
        cameraManager = manager;
        this.context = context;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only proven to work for ICS and later
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
            return;

        // ORIENTATION_UNKNOWN is reported when the device lies flat, so no rotation is set then.
        if (orientation == ORIENTATION_UNKNOWN) return;

        Camera camera = cameraManager._camera;
        // No camera is open before setup or after closeDriver, so readings are ignored at those
        // times.
        if (camera == null) return;

        Camera.Parameters parameters = camera.getParameters();
        Display mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = mDisplay.getRotation();

        // take the display rotation out of the sensor orientation
        switch (rotation) {
            case Surface.ROTATION_90:
                orientation -= 90;
                break;
            case Surface.ROTATION_180:
                orientation += 180;
                break;
            case Surface.ROTATION_270:
                orientation += 90;
                break;
            default:
                break;
        }

        // needs to be in -180..180
        orientation = ((orientation + 180) % 360) - 180;
        // Example: sensor 90 with the display at ROTATION_0 gives ((90 + 180) % 360) - 180 = 90,
        // which is remapped to 270. Sensor 0 with ROTATION_90 gives -90, which is remapped to 90.
        int upright = orientation;
        try {
            if (upright == 90)
                upright = 270;
            else if (upright == -90)
                upright = 90;
            else if (upright == 270)
                upright = -90;
            parameters.setRotation(upright); // Rotation parameter must be 0, 90, 180, or 270
        } catch (Exception e) {
            // Readings that are not a multiple of 90, such as 45, make setRotation throw and are
            // skipped.
            return;
        }
        try {
            // If setParameters is rejected, this reading is dropped and the next orientation
            // change tries again.
            camera.setParameters(parameters);
        } catch (java.lang.RuntimeException e) {
            Log.e("mocr", "RuntimeException: a pristine camera is needed to rotate");
            return;
        }
    }

}
