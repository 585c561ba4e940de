/*
 * Opens the meal-picture screen and waits for today's picture to get a click listener. It then
 * picks a day three days back through the date field. The test expects a dialog with the
 * no-picture message, and expects the chosen date to show on screen.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;

import school.server.SchoolServer;

/** Today's meal picture opens a preview; a day without one says so. */
@RunWith(RobolectricTestRunner.class)
public class LongFoodListTZActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void todaysPicture_thenADayWithout() {
        LongFoodListTZActivity screen = AppTestSupport.start(LongFoodListTZActivity.class, null);
        View picture = screen.findViewById(R.id.imageView13);
        // A click listener on imageView13 is the sign that today's picture has loaded, so there is
        // no fixed wait.
        AppTestSupport.idleUntil(picture::hasOnClickListeners);

        AppTestSupport.tap(screen.findViewById(R.id.dataTv));
        LocalDate day = LocalDate.now().minusDays(3);
        AppTestSupport.pickDate(day);
        // Running the main looper lets the date-picker callback and the request it starts finish
        // before the dialog is looked for.
        ShadowLooper.idleMainLooper();
        AppTestSupport.waitForDialog("当日暂无菜谱图片");
        // The chosen date must still be shown after the empty result, which checks that the screen
        // kept the day the user picked.
        assertTrue(AppTestSupport.shows(screen.getWindow().getDecorView(), day.toString()));
    }
}
