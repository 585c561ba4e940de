/*
 * Starts the pay code screen as the signed-in teacher and waits until both the QR image and the
 * barcode image have drawables.
 */
package com.xh.module_me.activity;

import android.widget.ImageView;

import com.xh.module_me.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A teacher's pay code: the QR code and the barcode are drawn from the server's code. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("teacher", "teach123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void payCode_isDrawn() {
        QrCodeActivity activity = AppTestSupport.start(QrCodeActivity.class, null);
        ImageView qr = activity.findViewById(R.id.iv_code);
        ImageView bar = activity.findViewById(R.id.iv_bar_code);
        // The wait is this test's only check, and no separate assertion follows it.
        AppTestSupport.idleUntil(() -> qr.getDrawable() != null && bar.getDrawable() != null);
    }
}
