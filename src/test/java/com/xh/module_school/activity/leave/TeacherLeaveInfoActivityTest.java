/*
 * Robolectric tests of a teacher's leave detail, opened with the seed's waiting request by its ID:
 * the headmaster agrees to it and the teacher cancels it. A server is started per test, and
 * signing in picks the role. Both tests open the screen through open, which waits for the
 * request's reason and checks its waiting state. The approval test rebuilds the screen to read the
 * approved state back from the server.
 */
package com.xh.module_school.activity.leave;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import school.server.SchoolServer;

/** A teacher's leave in detail: the headmaster agrees to it; the teacher cancels it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLeaveInfoActivityTest {

    /** The seed's waiting request of the teacher (腰疼，需要休息). */
    private final Intent waiting = new Intent(RuntimeEnvironment.getApplication(), TeacherLeaveInfoActivity.class)
            .putExtra("ID", 5004L);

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
    public void headmasterAgrees() {
        AppTestSupport.signIn("headmaster", "master123");
        View root = open();

        // The headmaster's screen offers agree, and the result is confirmed with a success dialog.
        AppTestSupport.click(root, "同意");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("操作成功"));
        // A freshly built screen reloads the request, whose state now ends with the approved
        // label.
        View again = Robolectric.buildActivity(TeacherLeaveInfoActivity.class, waiting).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(again).stream().anyMatch(t -> t.endsWith("已审批通过")));
    }

    @Test
    public void teacherCancels() {
        AppTestSupport.signIn("teacher", "teach123");
        View root = open();
        // The detail names the requesting teacher.
        assertTrue(AppTestSupport.texts(root).contains("请假人:孙老师"));

        AppTestSupport.click(root, "取消请假");
        // Cancelling asks for confirmation, and the dialog's confirm button carries it out.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        AppTestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private View open() {
        View root = Robolectric.buildActivity(TeacherLeaveInfoActivity.class, waiting).setup().get().getWindow().getDecorView();
        // The reason text appears once the request has loaded, so the state check after it reads
        // loaded data.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("腰疼，需要休息"));
        assertTrue(AppTestSupport.texts(root).contains("等待审批"));
        return root;
    }
}
