/*
 * Drives the parent's student meal screen against a school server started fresh for each test.
 * setUp starts the server, signs in on the main screen, waits for the student list, then opens
 * BoredMeetStudentMainActivity and waits until its status reads 已订. Each test clicks through the
 * screen's dialogs by their visible labels, then checks what the server stored through
 * BoredMeetApi. Collect gathers each asynchronous answer into a list, and the test polls until
 * that list fills. tearDown destroys the main activity and stops the server.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.result.UnsubscribeRecord;
import com.xh.module.base.entity.result.UnsubscribeRecord2;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;

/** A parent cancels a range of the child's booked meals, undoes a cancelled day, books the next period. */
@RunWith(RobolectricTestRunner.class)
public class BoredMeetStudentMainActivityTest {

    /**
     * Kept only so tearDown can take down the main activity that signInOnMain started.
     */
    private ActivityController<MainActivity> main;
    private BoredMeetStudentMainActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        main = AppTestSupport.signInOnMain("parent", "parent123");
        // The meal screen is built only after sign-in has filled DataRepository.studentList, so it
        // is created with that list present.
        AppTestSupport.idleUntil(() -> DataRepository.studentList != null);
        activity = Robolectric.buildActivity(BoredMeetStudentMainActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.registrationStatusTv);
        // Polls the status text until the booking answer has arrived; every test starts from this
        // booked state.
        AppTestSupport.idleUntil(() -> "已订".equals(state.getText().toString()));
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        SchoolServer.stop();
    }

    @Test
    public void cancelMeals_needsAnEndDate_thenCancelsEachBookedDay() {
        activity.findViewById(R.id.herLeaveBtn).performClick();
        // The cancellation dialog is ready once its count text 总数:1 is shown.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("总数:1"));
        // With the end date still empty, the first confirm is refused with a toast.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定退餐");
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());

        // The start field is read after submitting, to derive the expected number of cancelled
        // days.
        TextView start = ShadowDialog.getLatestDialog().findViewById(R.id.temNumTv);
        TextView end = ShadowDialog.getLatestDialog().findViewById(R.id.temNumTv2);
        end.setText(LocalDate.now().plusDays(6).toString());
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定退餐");
        // The second 确定退餐 opens a confirm dialog, and 确定 sends the cancellation.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("退餐成功"));
        // the days from the start to +6, the seeded day +3 once
        int days = (int) (6 - LocalDate.parse(start.getText()).toEpochDay() + LocalDate.now().toEpochDay()) + 1;
        // Inclusive day count from start to today+6, computed as (today+6 - start) + 1. For
        // example, with start = today+1 it gives 6 - (t+1) + t + 1 = 6.
        assertEquals(days, cancelledDays().size());
        assertTrue(cancelledDays().contains(LocalDate.now().plusDays(6).toString()));
    }

    @Test
    public void undoACancelledDay_booksItAgain() {
        activity.findViewById(R.id.herLeaveBtn).performClick();
        String day = LocalDate.now().plusDays(3).toString();
        // Waits until the dialog lists the day three days ahead as a cancelled row before clicking
        // it.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("退餐时间:" + day));
        // Captured before the yes/no dialog opens, because latestDialogView afterwards returns
        // that dialog and not the list.
        View leave = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppTestSupport.click(leave, "退餐时间:" + day);
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        // The undo is done once the row disappears from the list dialog captured above.
        AppTestSupport.idleUntil(() -> !AppTestSupport.texts(leave).contains("退餐时间:" + day));
        // With that day booked again, the server returns no cancelled days at all.
        assertTrue(cancelledDays().isEmpty());
    }

    @Test
    public void book_offersTheMonthAfterTheCurrentBooking_andStoresIt() {
        // uploadBtn2 opens the booking dialog, which shows the current booking as 进行中 once loaded.
        activity.findViewById(R.id.uploadBtn2).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("进行中"));
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定预订");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "是");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("预约成功"));
        List<List<UnsubscribeRecord2>> answer = new ArrayList<>();
        // The answer's data is a list of reservation lists; Collect adds it as one element, so
        // answer.get(0) is the whole record list.
        BoredMeetApi.getInstance().getReservationRecords(4001L, new Collect<>(answer));
        AppTestSupport.idleUntil(() -> !answer.isEmpty());
        // the latest first: the new month starts the day after the current booking ends
        assertEquals(2, answer.get(0).size());
        assertEquals(LocalDate.now().plusDays(20).toString(), answer.get(0).get(0).getStartTime());
    }

    /**
     * Reads the first page (up to 100 rows) of cancellation records and reduces it to their meal
     * dates. Collect adds exactly one element per answer, so polling for a non-empty list waits
     * for that answer.
     */
    private List<String> cancelledDays() {
        List<UnsubscribeRecord> answer = new ArrayList<>();
        BoredMeetApi.getInstance().getUnsubscribeRecords(4001L, 1, 100, 3003L, new Collect<>(answer));
        AppTestSupport.idleUntil(() -> !answer.isEmpty());
        List<String> days = new ArrayList<>();
        for (UnsubscribeRecord2 r : answer.get(0).getList()) {
            days.add(r.getMealTime());
        }
        return days;
    }

    /** Keeps the answer's data (code 0). */
    static class Collect<T> extends ResponseCallback<SimpleResponse<T>> {
        /**
         * The caller's list, shared with this callback; the caller polls its emptiness to know the
         * answer came.
         */
        private final List<T> into;

        Collect(List<T> into) {
            this.into = into;
        }

        @Override
        public void onSuccess(SimpleResponse<T> response) {
            // A non-zero code fails the test, with the server's message as the assertion text.
            assertEquals(response.getMessage(), 0, response.getCode());
            into.add(response.getData());
        }

        @Override
        public void onError(Throwable throwable) {
            // A transport error becomes a test failure instead of leaving the list empty.
            throw new AssertionError(throwable);
        }
    }
}
