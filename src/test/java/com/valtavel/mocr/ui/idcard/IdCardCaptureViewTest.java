package com.valtavel.mocr.ui.idcard;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

import com.fenrevex.sdk.hexocr.MyIdCardMaskView;
import com.valtavel.mocr.CaptureTestSupport;
import com.valtavel.mocr.ui.mask.MaskView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * An ID-card view with the app's mask hands preview frames to recognition. Recognition is
 * native (doProcessCameraData goes to the JniLib stand-in and finds nothing), so no event comes
 * and scanning goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class IdCardCaptureViewTest {

    @Test
    public void previewFrameGoesToRecognitionAndScanningGoesOn() {
        CaptureTestSupport.installBackCamera();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Camera[] camera = new Camera[1];
        IdCardCaptureView view = new IdCardCaptureView(CaptureTestSupport.viewContext(activity)) {
            // the view's own mask comes from native code (null from the stand-in)
            @Override
            protected MaskView initMaskFinderView(Context context) {
                return new MyIdCardMaskView(context);
            }

            @Override
            protected void onInitCamera(Camera c) {
                camera[0] = c;
            }
        };
        activity.setContentView(view);
        assertSame(view.findViewById(com.valtavel.mocr.R.id.capture_viewfinder_layer), view.getMaskView().getParent());
        List<IdCardFoundEvent> events = new ArrayList<>();
        view.addCaptureListener((IdCardFoundListener) events::add);

        view.startCamera();
        CaptureTestSupport.createSurface(view);
        shadowOf(camera[0]).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        CaptureTestSupport.idleMain();

        assertTrue(events.isEmpty());
        assertTrue(shadowOf(camera[0]).isPreviewing());
        assertTrue(view.canBack());
    }
}
