/*
 * Builds the recipe home activity with no server or sign-in. It checks that the title ends in
 * "食谱", and that the publish menu item shows today's date in the "MM月dd日" pattern.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.xh.module_school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The recipe home is titled with today's weekday and offers today's date to pick. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void recipeHome_showsTodaysWeekdayAndDate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getTitle().toString(), activity.getTitle().toString().endsWith("食谱"));
        // Both sides use the default locale and the clock, so the expected value follows today's
        // date.
        assertEquals(new SimpleDateFormat("MM月dd日").format(new Date()),
                shadowOf(activity).getOptionsMenu().findItem(R.id.publish).getTitle().toString());
    }
}
