/*
 * Robolectric tests of leave requests across roles that share one server per test. A parent's
 * empty request is refused field by field in a fixed order, and a full request is then approved by
 * the class teacher. A teacher's request reaches the headmaster's home screen. Switching users
 * with signIn keeps the server's data, so a request made under one login is read under the next.
 * Time and type are set through the screen's own dialogs by pickNow and pickType.
 */
package com.xh.module_school.activity.leave;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xh.module_school.R;
import com.xh.module_school.activity.leavemaster.ActivityMasterLeaveMain;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import school.server.SchoolServer;

/**
 * A parent asks for leave (its checks in order), the class teacher finds it in the class list and
 * agrees; a teacher's request goes to the headmaster.
 */
@RunWith(RobolectricTestRunner.class)
public class AskForLeaveActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void emptyTimeTypeAndReasonAreRefusedInTurn() {
        AskForLeaveActivity activity = askAsParent();
        // Submitting through the toolbar menu item runs the checks. Time is checked first, then
        // type, then reason.
        shadowOf(activity).clickMenuItem(R.id.submit_work);
        assertTrue(AppTestSupport.dialogText().contains("时间不能为空"));

        // Both start and end times are set before resubmitting, so only the type check is left to
        // fail.
        pickNow(activity.startTimeTv);
        pickNow(activity.stopTimeTv);
        shadowOf(activity).clickMenuItem(R.id.submit_work);
        assertTrue(AppTestSupport.dialogText().contains("请假类型不能为空"));

        pickType(activity, "事假");
        shadowOf(activity).clickMenuItem(R.id.submit_work);
        assertTrue(AppTestSupport.dialogText().contains("请假事由不能为空"));
    }

    @Test
    public void parentsRequestGoesToTheClassTeacher_whoAgrees() {
        AskForLeaveActivity ask = askAsParent();
        pickNow(ask.startTimeTv);
        pickNow(ask.stopTimeTv);
        pickType(ask, "病假");
        ask.contentEt.setText("牙疼去医院");
        shadowOf(ask).clickMenuItem(R.id.submit_work);
        // The request screen finishes itself once the server accepts the request.
        AppTestSupport.idleUntil(ask::isFinishing);

        // Signs in as the class teacher against the same server, so the parent's new request is
        // there to find.
        AppTestSupport.signIn("classteacher", "class123");
        View list = Robolectric.buildActivity(LeaveCountActivity.class).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(list).contains("牙疼去医院"));
        AppTestSupport.click(list, "牙疼去医院");
        // Tapping a list row starts the detail screen, and its intent is read from the
        // application's shadow.
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail screen is started with the caught intent, which carries the request's extras.
        StudentLeaveInfoActivity info = Robolectric.buildActivity(StudentLeaveInfoActivity.class, detail).setup().get();
        View root = info.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("等待审批"));
        assertTrue(AppTestSupport.texts(root).contains("病假"));

        AppTestSupport.click(root, "同意");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("操作成功"));
        // A freshly built detail screen reloads the request, so the approved state comes from the
        // server.
        View again = Robolectric.buildActivity(StudentLeaveInfoActivity.class, detail).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(again).stream().anyMatch(t -> t.endsWith("已审批通过")));
    }

    /** Before the seeded leave's time of day the new request is the list's second row: a tall screen shows it. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void staffRequestGoesToTheHeadmaster() {
        AppTestSupport.signIn("teacher", "teach123");
        AskForLeaveActivity ask = Robolectric.buildActivity(AskForLeaveActivity.class).setup().get();
        pickNow(ask.startTimeTv);
        pickNow(ask.stopTimeTv);
        pickType(ask, "事假");
        ask.contentEt.setText("参加教研活动");
        shadowOf(ask).clickMenuItem(R.id.submit_work);
        AppTestSupport.idleUntil(ask::isFinishing);

        AppTestSupport.signIn("headmaster", "master123");
        // The headmaster's leave home lists waiting staff requests, including the new one.
        View home = Robolectric.buildActivity(ActivityMasterLeaveMain.class).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(home).contains("参加教研活动"));
    }

    private static AskForLeaveActivity askAsParent() {
        AppTestSupport.signIn("parent", "parent123");
        return Robolectric.buildActivity(AskForLeaveActivity.class).setup().get();
    }

    /** Opens the time picker of field and takes the time it offers (now). */
    private static void pickNow(View field) {
        field.performClick();
        // Idling shows the picker dialog before its confirm button is looked for.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without changing anything takes the picker's preset time.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
    }

    private static void pickType(AskForLeaveActivity activity, String type) {
        activity.levelTypeTv.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the type's text in the type dialog.
        AppTestSupport.click(AppTestSupport.latestDialogView(), type);
    }
}
