/*
 * Opens LongCancelOrderFoodActivity for the signed-in parent and waits for its start date. Each
 * test sets an end date, either typed or picked, and submits through the confirm dialog.
 * getReservationLogs(2) lists the stored cancellations and getReservationCancelLogs gives one
 * cancellation's days. The refusal tests expect that list to stay empty.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.xh.module.base.entity.ReservationLog;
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
import java.util.List;

import school.server.SchoolServer;

/** A parent cancels the long-term meals of a few days; the end date must be chosen, at most seven days. */
@RunWith(RobolectricTestRunner.class)
public class LongCancelOrderFoodActivityTest {

    private LongCancelOrderFoodActivity activity;
    private TextView start;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
        activity = AppTestSupport.start(LongCancelOrderFoodActivity.class, null);
        start = activity.findViewById(R.id.orderFoodTimeTv);
        // The start date is ready once it no longer shows "-".
        AppTestSupport.idleUntil(() -> !"-".equals(start.getText().toString()));
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    /**
     * Clicks submit and confirms with 是. Idling after each click lets the dialog appear and then
     * lets the request's answer be handled.
     */
    private void submit() {
        activity.findViewById(R.id.orderFoodBtn).performClick();
        ShadowLooper.idleMainLooper();
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void noEndDate_isRefused() {
        // Submitting without an end date must be refused with a dialog, and nothing is stored.
        submit();
        assertTrue(AppTestSupport.dialogText().contains("请选择退餐结束时间"));
        assertEquals(0, cancelLogs().size());
    }

    @Test
    public void cancelsTheDaysOfTheRange() {
        // The screen's start date, which becomes the stored log's start time.
        LocalDate first = LocalDate.parse(start.getText().toString());
        ((TextView) activity.findViewById(R.id.cancelOrderFoodTimeTv)).setText(first.plusDays(2).toString());
        // The end date was typed into the field, and the request carries it.
        submit();
        // Polls until the server lists the new cancellation.
        AppTestSupport.idleUntil(() -> cancelLogs().size() == 1);
        ReservationLog log = cancelLogs().get(0);
        assertEquals(first.toString(), log.getStartTime());
        assertEquals(first.plusDays(2).toString(), log.getEndTime());
        // first to first+2 inclusive gives three cancelled days.
        assertEquals(3, AppTestSupport.<SimpleResponse<List<com.xh.module.base.entity.ReservationCancelLog>>>await(
                cb -> BoredMeetApi.getInstance().getReservationCancelLogs(log.getId(), cb)).getData().size());
    }

    @Test
    public void eightDays_areRefused() {
        LocalDate end = LocalDate.parse(start.getText().toString()).plusDays(7);
        // The end date is chosen with the picker, the path the day count is checked on here.
        AppTestSupport.tap(activity.findViewById(R.id.cancelOrderFoodTimeTv));
        AppTestSupport.pickDate(end);
        ShadowLooper.idleMainLooper();
        // first to first+7 counts as 8 days inclusive, over the 7-day limit.
        assertEquals("8天", ((TextView) activity.findViewById(R.id.countTv)).getText().toString());
        submit();
        assertTrue(AppTestSupport.dialogText().contains("单次退餐时长不能超过7天"));
        // The refused range leaves no cancellation stored.
        assertEquals(0, cancelLogs().size());
    }

    private List<ReservationLog> cancelLogs() {
        return AppTestSupport.<SimpleResponse<List<ReservationLog>>>await(
                cb -> BoredMeetApi.getInstance().getReservationLogs(2, cb)).getData();
    }
}
