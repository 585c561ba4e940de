/*
 * Opens food ordering from the grouped menu, checks that the foods show under their meals, and
 * adds one bun to the cart. The test then opens that food's detail as a result-returning activity
 * and adds one more there. It delivers the result back by hand, after which the cart total must
 * double.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_school.R;
import com.xh.module_school.activity.index.ItemActivity;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import school.server.SchoolServer;

/** A parent opens the food ordering from the grouped menu, puts foods in the cart and opens one's detail. */
@RunWith(RobolectricTestRunner.class)
public class StudentMainActivityTest {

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
    public void foodsByMeal_addToCart_andTheDetailAddsOneMore() {
        ItemActivity menu = AppTestSupport.start(ItemActivity.class, null);
        AppTestSupport.click(menu.getWindow().getDecorView(), "订餐");
        // The menu's click only records the intent, so the ordering screen is started from it.
        StudentMainActivity main = AppTestSupport.start(StudentMainActivity.class, shadowOf(menu).getNextStartedActivity());
        View root = main.getWindow().getDecorView();
        AppTestSupport.waitFor(root, "鲜肉包子");
        List<String> texts = AppTestSupport.texts(root);
        assertTrue(texts.toString(), texts.containsAll(List.of("早餐", "午餐", "晚餐", "小米粥", "￥ 2.5")));

        // row() finds only rows that are currently laid out. "鲜肉包子" must be on screen, or an
        // AssertionError is raised.
        View row = row(main.findViewById(R.id.bodyRv), "鲜肉包子");
        row.findViewById(R.id.addMoneyTv).performClick();
        assertEquals("1", ((TextView) row.findViewById(R.id.numberTv)).getText().toString());
        // One bun at 2.5 gives a total of "2.5 ￥".
        assertEquals("2.5 ￥", ((TextView) main.findViewById(R.id.moneySumTv)).getText().toString());

        row.performClick();
        // The detail is started for a result, so the result has to be handed back below for the
        // total to change.
        Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
        FoodInfoActivity info = AppTestSupport.start(FoodInfoActivity.class, detail);
        List<String> shown = AppTestSupport.texts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("鲜肉包子", "1窗口", "早餐", "主食", "2.5 ￥")));
        info.findViewById(R.id.toCartLl).performClick();
        // Robolectric does not send the result back on its own, so it is passed in with the intent
        // that started the detail.
        shadowOf(main).receiveResult(detail, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        // Two buns at 2.5 each gives 5, shown as "5 ￥".
        assertEquals("5 ￥", ((TextView) main.findViewById(R.id.moneySumTv)).getText().toString());
    }

    /** The shown row of list whose title is title. */
    static View row(RecyclerView list, String title) {
        // Only attached children are scanned, so rows the RecyclerView has not bound are never
        // matched.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView titleTv = list.getChildAt(i).findViewById(R.id.titleTv);
            if (titleTv != null && title.equals(titleTv.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }
}
