/*
 * Robolectric tests of a student's leave detail opened with the seed's waiting request: the class
 * teacher refuses it and the parent cancels it. The intent field carries the request's ID and the
 * student's name. Both tests open the screen through open, which also checks the loaded header. A
 * rebuilt screen then reads the request's new state back from the server.
 */
package com.xh.module_school.activity.leave;

import static org.junit.Assert.assertEquals;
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

/** A student's leave in detail: the class teacher refuses it; the parent cancels it. */
@RunWith(RobolectricTestRunner.class)
public class StudentLeaveInfoActivityTest {

    /** The seed's waiting request of the parent's child (家中有事). */
    private final Intent waiting = new Intent(RuntimeEnvironment.getApplication(), StudentLeaveInfoActivity.class)
            .putExtra("ID", 5002L).putExtra("Name", "周小明");

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps the seeded request waiting at the start of each test.
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void classTeacherRefuses() {
        AppTestSupport.signIn("classteacher", "class123");
        View root = open();
        assertTrue(AppTestSupport.texts(root).contains("家中有事"));

        // Refusing is sent to the server and confirmed with a success dialog.
        AppTestSupport.click(root, "拒绝");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("操作成功"));
        // A new detail screen reloads the request, whose state now ends with the refused label.
        View again = Robolectric.buildActivity(StudentLeaveInfoActivity.class, waiting).setup().get().getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(again).stream().anyMatch(t -> t.endsWith("已拒绝")));
    }

    @Test
    public void parentCancels() {
        AppTestSupport.signIn("parent", "parent123");
        View root = open();

        AppTestSupport.click(root, "取消请假");
        // Cancelling first asks for confirmation in a dialog.
        assertTrue(AppTestSupport.dialogText().contains("确定要取消这条请假吗？"));
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        // The cancellation is confirmed by a toast rather than a dialog.
        AppTestSupport.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opening the cancelled request again finds it gone, and the screen reports that the leave
        // does not exist.
        Robolectric.buildActivity(StudentLeaveInfoActivity.class, waiting).setup();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("请假不存在"));
    }

    /** The detail of the waiting request, once loaded. */
    private View open() {
        StudentLeaveInfoActivity activity = Robolectric.buildActivity(StudentLeaveInfoActivity.class, waiting).setup().get();
        View root = activity.getWindow().getDecorView();
        // The waiting state's text marks the point where the detail has loaded.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("等待审批"));
        // Despite its name, createTimeTv shows the student label built from the intent's name.
        assertEquals("学生:周小明", activity.createTimeTv.getText().toString());
        return root;
    }
}
