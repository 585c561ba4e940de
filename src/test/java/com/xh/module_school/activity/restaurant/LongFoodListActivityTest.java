/*
 * Opens the next-meal screen as a signed-in parent, waits for "已订" to show, then checks the fixed
 * price of 12.00 in priceTv22.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The next meal's report: its price and that the child's long-term ordering covers it. */
@RunWith(RobolectricTestRunner.class)
public class LongFoodListActivityTest {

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
    public void showsTheMealAndThatItIsOrdered() {
        LongFoodListActivity screen = AppTestSupport.start(LongFoodListActivity.class, null);
        // The price is read only after this text appears, so the assertion sees loaded data and
        // not the layout's default text.
        AppTestSupport.waitFor(screen, "已订");
        assertEquals("12.00", ((TextView) screen.findViewById(R.id.priceTv22)).getText().toString());
    }
}
