/*
 * Draws a MaskPathView onto a Canvas whose drawPath only records the Paint. It checks that
 * setCardAffine(true) changes the outline paint from half-transparent white at width 10 to
 * half-transparent red at width 20.
 */
package com.valtavel.mocr.ui.mask;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card-affine style changes the outline the path mask draws. */
@RunWith(RobolectricTestRunner.class)
public class MaskPathViewTest {

    @Test
    public void cardAffineDrawsTheCardBorder() {
        MaskPathView view = new MaskPathView(RuntimeEnvironment.getApplication());
        view.init();
        view.updatePath(new float[]{10, 10, 10, 90, 150, 90, 150, 10});
        Paint[] drawn = new Paint[1];
        // drawPath is overridden to keep only the last Paint, so the asserts see the paint of the
        // last path drawn.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawPath(Path path, Paint paint) {
                drawn[0] = paint;
            }
        };

        view.drawMask(canvas);
        // 0x80ffffff is ARGB: alpha 0x80 over white.
        assertEquals(0x80ffffff, drawn[0].getColor());
        assertEquals(10f, drawn[0].getStrokeWidth(), 0f);

        view.setCardAffine(true);
        view.drawMask(canvas);
        assertEquals(0x80ff0000, drawn[0].getColor());
        assertEquals(20f, drawn[0].getStrokeWidth(), 0f);
    }
}
