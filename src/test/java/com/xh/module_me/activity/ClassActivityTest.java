/*
 * Covers a class teacher's class screens against the test server. The tests check the teacher list
 * and saving the class QR code, approving a pending student registration, and the class's pay
 * records. Every test signs in as the class teacher first and stops the server afterwards. Results
 * are checked in the UI, in toasts, on emulated external storage, and in the server's
 * registerAuths and parentRelations tables.
 */
package com.xh.module_me.activity;

import com.xh.school.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import com.xh.module_me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import school.server.SchoolServer;
import school.server.ServerTables;

/** The class screen of a class teacher: teachers and the class code, student approval, pay records. */
@RunWith(RobolectricTestRunner.class)
public class ClassActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("classteacher", "class123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    /** The class code shows, and 确定 saves its picture (from the server's file store) into the phone's camera folder. */
    @Test
    public void classScreen_showsTheTeachers_andTheClassCode_whichIsSaved() {
        // Both storage permissions are granted before the screen starts, because saving the code
        // picture writes into external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the camera folder a phone has
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The last assertion expects exactly one file in this folder, so the folder has to exist
        // before the save happens.
        assertTrue(camera.isDirectory() || camera.mkdirs());
        ClassActivity activity = AppTestSupport.start(ClassActivity.class, null);
        AppTestSupport.waitFor(activity, "数学老师 孙老师");
        AppTestSupport.waitFor(activity, "语文老师 钱老师");

        // The menu item is passed straight to onOptionsItemSelected instead of being clicked
        // through a toolbar.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.switcher));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.getWindow().findViewById(R.id.qrCodeImg));

        AppTestSupport.tap(dialog.getWindow().findViewById(R.id.qrCodeImg));
        AppTestSupport.waitForDialog("确定要保存吗？");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        AppTestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
        // Exactly one entry in the camera folder shows that the single 确定 saved a single picture.
        assertEquals(1, camera.list().length);
    }

    @Test
    public void studentApproval_refusesAnEmptyBatch_andApprovesOneRequest() {
        // With source set to 1, the test expects the approval list, which shows the pending
        // request's relation and name.
        ClassActivity activity = AppTestSupport.start(ClassActivity.class, new Intent().putExtra("source", 1));
        AppTestSupport.waitFor(activity, "母亲:周妈妈");

        AppTestSupport.tap(activity.findViewById(R.id.approvalBtn));
        AppTestSupport.waitForDialog("不能提交空信息哦");

        // The first 通过 found in the window approves one request, and a confirmation dialog must
        // follow before anything is sent.
        AppTestSupport.click(activity.getWindow().getDecorView(), "通过");
        AppTestSupport.waitForDialog("确认学生信息准确无误？");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        // registerAuths reaching one row means the single approval reached the server.
        AppTestSupport.idleUntil(() -> ServerTables.table("registerAuths").size() == 1);

        // the approved parent is now a relative of the student
        assertTrue(ServerTables.table("parentRelations").size() > 1);
        // The newest relation row is the last one in the table, and it must point to student 4001.
        int last = ServerTables.table("parentRelations").size() - 1;
        assertEquals(4001, ServerTables.table("parentRelations").get(last).getAsJsonObject().get("studentId").getAsLong());
    }

    @Test
    public void payRecords_showTheClassPayments() {
        ClassStudentPayRecordActivity activity = AppTestSupport.start(ClassStudentPayRecordActivity.class, null);
        AppTestSupport.waitFor(activity, "春季学费");
        AppTestSupport.waitFor(activity, "九月餐费");
        // All shown texts are joined into one string so a single check covers every row. No
        // payment belonging to a student of another class may appear.
        assertFalse(String.join("|", com.xh.school.AppTestSupport.texts(activity.getWindow().getDecorView())).contains("二班学生"));
    }
}
