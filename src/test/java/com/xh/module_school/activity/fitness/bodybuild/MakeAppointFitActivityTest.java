/*
 * Robolectric tests for the venue booking flow, the list of persons to bring and the profile form,
 * run signed in as a parent. setUp fetches the parent's fitness person from the server and stores
 * it in DataRepository.appointment, which the screens and the profile tests read. Each test drives
 * the screen with taps, then confirms the outcome by querying the server directly through
 * SchoolApiClient with AppTestSupport.await. Dialog choices go through pickInDialog, and text
 * fields are filled by fill with fixed card and phone values.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.xh.module.base.entity.FitnessPersion;
import com.xh.module.base.entity.FitnessPersion2;
import com.xh.module.base.entity.FitnessRecord2;
import com.xh.module.base.entity.SelectFitnessPersion;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import school.server.SchoolServer;

/** Booking a venue in three steps, the persons to bring and completing one's own profile. */
@RunWith(RobolectricTestRunner.class)
public class MakeAppointFitActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
        // await passes the callback to the call and returns its answer, so appointment is set
        // before any activity starts.
        DataRepository.appointment = AppTestSupport.<SimpleResponse<SelectFitnessPersion>>await(
                cb -> SchoolApiClient.getInstance().fetchSelectFitnessPerson(cb)).getData().getFitnessPersonDTO();
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void bookingNeedsASchool_thenSchoolDateAndTimeBookToday() {
        MakeAppointFitActivity booking = AppTestSupport.start(MakeAppointFitActivity.class, null);
        // the school dialog shows the schools loaded when it opens
        AppTestSupport.idleUntilAnswered();
        // Pressing the step button before a school is chosen is refused with the school prompt.
        AppTestSupport.tap(booking.tvSure);
        assertEquals("请先选择学校", AppTestSupport.dialogText());

        AppTestSupport.tap(booking.llSchool);
        pickInDialog("第一实验小学");
        // The first press after a school is chosen moves on to the date and time step.
        AppTestSupport.tap(booking.tvSure);
        AppTestSupport.tap(booking.llSelectDate);
        // Calendar.DATE is the day of the month, so the date picker's entry for today is chosen.
        pickInDialog(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));
        // the time dialog shows the chosen school's times, loaded when it opens
        AppTestSupport.idleUntilAnswered();
        AppTestSupport.tap(booking.llSelectTime);
        // This late slot lets a booking for today stay open for most of the day.
        pickInDialog("12:00-23:59");
        AppTestSupport.tap(booking.tvSure);
        // Once school, date and time are set, the button reads as the final booking action, and
        // the next tap books.
        assertEquals("立即预约", booking.tvSure.getText().toString());
        AppTestSupport.tap(booking.tvSure);

        // The list reaching 3 records means the booking was stored. records reads page 1 with up
        // to 10 entries.
        AppTestSupport.idleUntil(() -> records().size() == 3);
        // The first record is the new booking, made for the chosen school.
        assertEquals("第一实验小学", records().get(0).getSchoolName());
    }

    @Test
    public void addingAPerson_needsTheRealName_thenTheListShowsThem_andKeepsTheTick() {
        SelectPersonActivity select = AppTestSupport.start(SelectPersonActivity.class, null);
        View list = select.getWindow().getDecorView();
        AppTestSupport.waitFor(list, "周小明");
        // Ticks the first person so the test can later check that the tick survives the reload.
        AppTestSupport.tap(select.recyclerView.getChildAt(0).findViewById(com.xh.module_school.R.id.check_box));

        AppTestSupport.tap(select.llAddPerson);
        AddPersonInfoActivity add = AppTestSupport.startNext(AddPersonInfoActivity.class);
        AppTestSupport.tap(add.tvSure);
        // An empty name is refused with a toast before anything is sent.
        assertEquals("真实姓名不能为空！", ShadowToast.getTextOfLatestToast());
        fill(add.etName, add.etCardNum, add.etPhone, "周奶奶");
        // The agreement box must be ticked for the form to go through.
        add.mCheckBox.setChecked(true);
        AppTestSupport.tap(add.tvSure);
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("添加成功"));

        List<FitnessPersion2> persons = AppTestSupport.<SimpleResponse<List<FitnessPersion2>>>await(
                cb -> SchoolApiClient.getInstance().getFitnessPersionList(cb)).getData();
        // A newly added person comes last in the server's list.
        assertEquals("周奶奶", persons.get(persons.size() - 1).getName());

        // back on the list, which reloads: the person ticked before is still ticked
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(select);
        AppTestSupport.waitFor(list, "周奶奶");
        // The first person's flag is still set after the reload.
        assertEquals(Boolean.TRUE, select.data.get(0).isSelect());
    }

    @Test
    public void completingTheProfile_storesItAndGoesOnToBooking() {
        PerfectInfoDetailActivity profile = AppTestSupport.start(PerfectInfoDetailActivity.class, null);
        fill(profile.etName, profile.etCardNum, profile.etPhone, "周大明");
        profile.mCheckBox.setChecked(true);
        AppTestSupport.tap(profile.tvSure);
        // The stored profile also updates DataRepository.appointment, so the test waits for the
        // new name there.
        AppTestSupport.idleUntil(() -> "周大明".equals(DataRepository.appointment.getName()));

        SelectFitnessPersion stored = AppTestSupport.<SimpleResponse<SelectFitnessPersion>>await(
                cb -> SchoolApiClient.getInstance().fetchSelectFitnessPerson(cb)).getData();
        // After the profile is completed, the server reports a type of 1 along with the new
        // person.
        assertEquals(Integer.valueOf(1), stored.getType());
        assertEquals("周大明", stored.getFitnessPersonDTO().getName());
    }

    @Test
    public void completingTheProfile_storesTheHealthAnswersAsGiven() {
        // guards the health answers: a green code (yes) and no risk-area contact (no) are stored as given
        PerfectInfoDetailActivity profile = AppTestSupport.start(PerfectInfoDetailActivity.class, null);
        fill(profile.etName, profile.etCardNum, profile.etPhone, "周大明");
        // Taps the green-code yes button, then the no button of the contact question.
        AppTestSupport.tap(profile.rbHealth);
        AppTestSupport.tap(profile.rbZgxFalse);
        profile.mCheckBox.setChecked(true);
        AppTestSupport.tap(profile.tvSure);
        AppTestSupport.idleUntil(() -> "周大明".equals(DataRepository.appointment.getName()));

        FitnessPersion stored = AppTestSupport.<SimpleResponse<SelectFitnessPersion>>await(
                cb -> SchoolApiClient.getInstance().fetchSelectFitnessPerson(cb)).getData().getFitnessPersonDTO();
        // The answers come back as 1 under isContact and 0 under isPatient.
        assertEquals(Integer.valueOf(1), stored.isContact());
        assertEquals(Integer.valueOf(0), stored.isPatient());
    }

    /**
     * Only the name varies; the card and phone numbers are fixed so the forms pass their checks.
     */
    private static void fill(EditText name, EditText card, EditText phone, String who) {
        name.setText(who);
        card.setText("110101195001011234");
        phone.setText("13900000000");
    }

    private static void pickInDialog(String text) {
        // Options may load after the dialog opens, so the test waits for the text before clicking
        // it.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // Idling lets the click's effects, such as the dialog closing and the field updating, run
        // before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static List<FitnessRecord2> records() {
        // Queries the signed-in user's sign-up records from the server, page 1 with a page size of
        // 10.
        return AppTestSupport.<SimpleResponse<List<FitnessRecord2>>>await(cb -> SchoolApiClient.getInstance()
                .getFitnessSignUpRecords(DataRepository.userInfo.getUid(), 1, 10, cb)).getData();
    }
}
