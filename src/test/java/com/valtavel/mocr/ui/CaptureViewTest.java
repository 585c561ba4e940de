/*
 * Exercises CaptureView with the shadow back camera from CaptureTestSupport. startCamera plus a
 * created surface start the preview. A FlashCallback sets the flash mode on the camera, and a
 * TakePictureCallback leads through doProcessCameraData to a single CaptureEvent for the listener.
 * stopCamera then releases the camera and leaves no sensor listener registered.
 */
package com.valtavel.mocr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.valtavel.mocr.CaptureTestSupport;
import com.valtavel.mocr.ui.camera.CameraImageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

/** The capture view opens the camera, the mask's flash and take-picture listeners reach it. */
@RunWith(RobolectricTestRunner.class)
public class CaptureViewTest {

    @Test
    public void flashAndTakenPictureReachCameraAndListener() {
        CaptureTestSupport.installBackCamera();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a phone's accelerometer, which the camera's orientation listener follows
        shadowOf(activity.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Filled by onInitCamera, so the test can inspect the camera the view opened.
        Camera[] camera = new Camera[1];
        CaptureView view = new CaptureView(CaptureTestSupport.viewContext(activity)) {
            @Override
            protected CaptureEvent doProcessCameraData(CameraImageData imageData) {
                return new CaptureEvent(this);
            }

            @Override
            protected void onInitCamera(Camera c) {
                camera[0] = c;
            }
        };
        activity.setContentView(view);
        List<CaptureEvent> events = new ArrayList<>();
        view.addCaptureListener(e -> events.add((CaptureEvent) e));

        view.startCamera();
        // Brings up the preview surface, which Robolectric does not do by itself; the preview
        // check comes after it.
        CaptureTestSupport.createSurface(view);
        assertTrue(shadowOf(camera[0]).isPreviewing());

        // the flash button passes the state before the press: off, so the flash goes on
        assertTrue(new FlashCallback(view).takeFlash(false));
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera[0].getParameters().getFlashMode());

        assertTrue(new TakePictureCallback(view).takePicture());
        // Runs what the picture processing posted to the main thread before the events are
        // counted.
        CaptureTestSupport.idleMain();
        assertEquals(1, events.size());
        assertSame(view, events.get(0).getSource());

        view.stopCamera();
        assertTrue(shadowOf(camera[0]).isReleased());
        // stopCamera also unregisters the orientation listener from the sensor manager.
        assertTrue(shadowOf(activity.getSystemService(SensorManager.class)).getListeners().isEmpty());
    }
}
