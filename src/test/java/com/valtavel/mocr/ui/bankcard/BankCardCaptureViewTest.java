package com.valtavel.mocr.ui.bankcard;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

import com.valtavel.mocr.CaptureTestSupport;
import com.valtavel.mocr.ui.mask.MaskView;
import com.valtavel.mocr.ui.mask.MaskRectView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A bank-card view reads between startReadBankCard and stopReadBankCard and survives a camera
 * restart. Reading itself is native (the JniLib stand-in), so no BankCardFoundEvent is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardCaptureViewTest {

    @Test
    public void readingSurvivesCameraRestartAndStops() {
        CaptureTestSupport.installBackCamera();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Camera[] camera = new Camera[1];
        BankCardCaptureView view = new BankCardCaptureView(CaptureTestSupport.viewContext(activity)) {
            // the view's own mask comes from native code (null from the stand-in)
            @Override
            protected MaskView initMaskFinderView(Context context) {
                return new MaskRectView(context);
            }

            @Override
            protected void onInitCamera(Camera c) {
                camera[0] = c;
            }
        };
        activity.setContentView(view);

        view.startCamera();
        CaptureTestSupport.createSurface(view);
        view.startReadBankCard();
        Camera first = camera[0];
        view.tryRestartCamera();

        assertTrue(shadowOf(first).isReleased());
        assertNotSame(first, camera[0]);
        assertTrue(shadowOf(camera[0]).isPreviewing());

        view.stopReadBankCard();
        view.stopCamera();
        assertTrue(shadowOf(camera[0]).isReleased());
    }
}
