/*
 * Covers opening long-term ordering. Two tests first end the parent's ordering from tomorrow
 * through the API, then open the order dialog. One picks a date three days ahead. The other picks
 * a date a year before the start, which must snap back to the start date. A second parent with
 * three arrears is refused, and the ordering stays at type 2. Each test signs in itself, because
 * the users differ.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xh.module.base.entity.ReservationInfo;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.retrofit.response.SimpleResponse;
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

/** A parent not in long-term ordering opens it from a chosen date; three arrears refuse it. */
@RunWith(RobolectricTestRunner.class)
public class LongOnlyOrderFoodActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    /**
     * The button is tapped only after "未订餐" shows and pending requests settle, so the dialog opens
     * on the loaded reservation state.
     */
    private static LongOnlyOrderFoodActivity open() {
        LongOnlyOrderFoodActivity screen = AppTestSupport.start(LongOnlyOrderFoodActivity.class, null);
        AppTestSupport.waitFor(screen, "未订餐");
        AppTestSupport.idleUntilAnswered();
        AppTestSupport.tap(screen.findViewById(R.id.orderFoodBtn));
        return screen;
    }

    /** The parent ends the long-term ordering from tomorrow, then opens the order dialog. */
    private static LongOnlyOrderFoodActivity openWithLongTermEndedFromTomorrow() {
        AppTestSupport.signIn("parent", "parent123");
        String tomorrow = LocalDate.now().plusDays(1).toString();
        // The school, user and date values here are fixed numbers that have to match the server's
        // data for "parent".
        AppTestSupport.<SimpleResponse<String>>await(cb -> BoredMeetApi.getInstance().cancelReservation(
                1001L, 0L, 3003L, tomorrow, tomorrow, tomorrow, "", 1, cb));
        return open();
    }

    @Test
    public void opensFromTheChosenDate() {
        LongOnlyOrderFoodActivity screen = openWithLongTermEndedFromTomorrow();
        // Three days ahead is after the earliest allowed start of tomorrow, so the picked date
        // should be kept as it is.
        LocalDate day = LocalDate.now().plusDays(3);
        AppTestSupport.pickDate(day);
        ShadowLooper.idleMainLooper();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        AppTestSupport.waitFor(screen, "已订餐");
        ReservationInfo info = info();
        // Type 1 is what the server returns once ordering is open, and the start must be exactly
        // the day picked.
        assertEquals(1, info.getType());
        assertEquals(day.toString(), info.getStartTime());
    }

    @Test
    public void aDateBeforeTheStart_snapsBackToTheStartDate() {
        // guards the picker's floor: a day before the start date goes back to the start date, not a month after it
        LongOnlyOrderFoodActivity screen = openWithLongTermEndedFromTomorrow();
        // The start date comes from the server and not from the screen, so the floor check uses
        // the value the picker is meant to enforce.
        LocalDate start = LocalDate.parse(info().getStartTime());
        // A year before is well under the floor. The text field is checked before confirming, and
        // the server is checked after.
        AppTestSupport.pickDate(start.minusYears(1));
        ShadowLooper.idleMainLooper();
        assertEquals(start.toString(), ((TextView) screen.findViewById(R.id.orderFoodTimeTv)).getText().toString());
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        AppTestSupport.waitFor(screen, "已订餐");
        assertEquals(start.toString(), info().getStartTime());
    }

    @Test
    public void threeArrears_areRefused() {
        AppTestSupport.signIn("parent2", "parent234");
        // The returned screen is not needed, because only the dialog text and the server state are
        // checked.
        open();
        assertTrue(AppTestSupport.dialogText().contains("您当前已累计欠费3次"));
        // Type 2 shows the refusal changed nothing on the server.
        assertEquals(2, info().getType());
    }

    /**
     * Reads the current reservation from the server on each call, so each assertion sees fresh
     * state.
     */
    private static ReservationInfo info() {
        return AppTestSupport.<SimpleResponse<ReservationInfo>>await(
                cb -> BoredMeetApi.getInstance().getReservationInfo(cb)).getData();
    }
}
