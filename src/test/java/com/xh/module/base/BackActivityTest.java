/*
 * Runs a bare BackActivity subclass under Robolectric to check two ways it closes. The home arrow
 * it enables in the action bar finishes it. showSuccessDialogAndFinish shows a dialog, then after
 * BaseActivity.TIP_DELAY milliseconds dismisses it and finishes the screen.
 */
package com.xh.module.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.xh.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BackActivityTest {

    /** A screen on BackActivity, in the app theme. */
    public static class ScreenActivity extends BackActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate, so the AppCompat base finds it when it
            // builds the support action bar the test reads.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    @Test
    public void homeArrow_closesTheScreen() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // The home-as-up flag must be set in the display options, or the home arrow would not
        // show.
        assertNotEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);

        shadowOf(activity).clickMenuItem(android.R.id.home);

        assertTrue(activity.isFinishing());
    }

    @Test
    public void successDialogAndFinish_closesTheScreenAfterItsDelay() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();

        activity.showSuccessDialogAndFinish("提交成功");
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // Stops 100 ms short of TIP_DELAY; the screen must still be open, which shows the finish
        // waits for the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseActivity.TIP_DELAY - 100));
        assertFalse(activity.isFinishing());

        // The remaining 100 ms reach TIP_DELAY, when the dialog is dismissed and the screen
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertFalse(tip.isShowing());
        assertTrue(activity.isFinishing());
    }
}
