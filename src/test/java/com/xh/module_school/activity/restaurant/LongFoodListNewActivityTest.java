/*
 * Opens the week menu screen, which has two lists: a card list at the top and a list of the week's
 * days below it.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** This week's menu, today's lunch and health tips as cards above the week's list. */
@RunWith(RobolectricTestRunner.class)
public class LongFoodListNewActivityTest {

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
    public void showsTheWeekAndTodaysCards() {
        LongFoodListNewActivity screen = AppTestSupport.start(LongFoodListNewActivity.class, null);
        RecyclerView cards = screen.findViewById(R.id.TitleRecyclerView);
        RecyclerView week = screen.findViewById(R.id.recyclerView);
        // Both counts are awaited together because the two lists load on their own. Seven is one
        // row for each weekday, and two is the number of cards.
        AppTestSupport.idleUntil(() -> week.getAdapter().getItemCount() == 7 && cards.getAdapter().getItemCount() == 2);
        // "星期一" is looked for only after the rows exist, so this checks that the rows are bound
        // and not just counted.
        AppTestSupport.waitFor(week, "星期一");
        assertTrue(AppTestSupport.shows(cards, "今日午餐"));
        assertEquals(2, cards.getAdapter().getItemCount());
    }
}
