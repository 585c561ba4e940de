package com.valtavel.mocr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtavel.mocr.ui.CaptureView;

import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;

/**
 * Test set-up for the capture views: one back camera in Robolectric's shadow camera, with the
 * focus and flash modes a phone reports, frame processing run in line, and the preview surface
 * coming up as the system would bring it.
 */
public final class CaptureTestSupport {

    private CaptureTestSupport() {
    }

    public static void installBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        // the shadow camera keeps these parameters for every later open of camera 0
        Camera camera = Camera.open(0);
        shadowOf(camera.getParameters()).setSupportedFocusModes(
                Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        shadowOf(camera.getParameters()).setSupportedFlashModes(
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO);
        camera.release();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * The context to build a capture view with: on Android R and later CaptureView asks its
     * context for the display, which Robolectric's activity context is not tied to, so a display
     * context of the activity stands in for it.
     */
    public static Context viewContext(Activity activity) {
        return activity.createDisplayContext(activity.getWindowManager().getDefaultDisplay());
    }

    /** Calls surfaceCreated on the callbacks the view installed on its preview holder. */
    public static void createSurface(CaptureView view) {
        SurfaceView surfaceView = view.findViewById(R.id.cameraView);
        SurfaceHolder holder = surfaceView.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
    }

    /** Runs what the background work posted to the main thread. */
    public static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
