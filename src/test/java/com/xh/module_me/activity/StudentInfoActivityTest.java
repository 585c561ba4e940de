/*
 * Checks a parent's student-info and face screens against an in-process server. The ID-number edit
 * is first given a number the screen refuses with a toast, then one it accepts, which must reach
 * the first students row and show on screen. The face tests seed DataRepository's static faceState
 * and faceUrl before building FaceWorkActivity. One test deletes the face through a confirm
 * dialog. The other replaces the face with a new shot once QiniuTools.init has produced a
 * qiniuToken, and both tests check the faces table.
 */
package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.repository.DataRepository;
import com.xh.module_me.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import school.server.SchoolServer;
import school.server.ServerTables;

/** Student info and the student's face for a parent. */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoActivityTest {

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
    public void idNumber_refusedWhenWrong_thenSaved() {
        StudentInfoActivity activity = AppTestSupport.start(StudentInfoActivity.class, null);
        AppTestSupport.waitFor(activity, "周小明");
        View edit = activity.findViewById(R.id.idCardTv2);
        // The row is clicked only once it is visible and has a listener; a click before both hold
        // would reach no handler.
        AppTestSupport.idleUntil(() -> edit.getVisibility() == View.VISIBLE && edit.hasOnClickListeners());
        // the number is asked for at the start: a late answer would overwrite the saved one
        AppTestSupport.idleUntilAnswered();

        edit.performClick();
        AccountSettingActivityTest.findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("110105194912310021");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        // The two numbers differ only in their last character; this one must be refused with a
        // toast.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        // After the refusal the same dialog is still the latest one, so the corrected number is
        // typed into it.
        AccountSettingActivityTest.findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("11010519491231002X");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        // identityCard is absent from the student row until the save reaches the server, so its
        // presence marks the write.
        AppTestSupport.idleUntil(() -> ServerTables.table("students").get(0).getAsJsonObject().has("identityCard"));
        assertEquals("11010519491231002X",
                ServerTables.table("students").get(0).getAsJsonObject().get("identityCard").getAsString());
        AppTestSupport.waitFor(activity, "11010519491231002X");
    }

    @Test
    public void face_isDeleted() {
        // Both statics are set before the screen is built, so it starts from a stored face.
        DataRepository.faceState = 1;
        DataRepository.faceUrl = "faces/4001.jpg";
        FaceWorkActivity activity = AppTestSupport.start(FaceWorkActivity.class, null);
        AppTestSupport.tap(activity.findViewById(R.id.bt_delete));
        AppTestSupport.waitForDialog("确定要删除吗？");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "删除");
        // Both sides must change: the faces table empties, and the static state moves from 1 to 2.
        AppTestSupport.idleUntil(() -> ServerTables.table("faces").size() == 0);
        AppTestSupport.idleUntil(() -> DataRepository.faceState == 2);
    }

    /** The student's face row finds the face (已认证) and opens the face screen, whose shot updates it. */
    @Test
    public void face_isUpdatedFromTheCamera() throws Exception {
        QiniuTools.init();
        // The shot below must not run before the token exists.
        AppTestSupport.idleUntil(() -> DataRepository.qiniuToken != null);
        // as at the app's start: no face looked up yet
        DataRepository.faceState = 0;
        StudentInfoActivity info = AppTestSupport.start(StudentInfoActivity.class, null);
        // Because faceState was reset to 0, 已认证 can only come from the info screen looking the
        // face up itself.
        AppTestSupport.waitFor(info, "已认证");
        AppTestSupport.tap(info.findViewById(R.id.tv_face_select));
        // The face screen is built from the intent the info screen recorded, so it gets the same
        // extras as in the app.
        FaceWorkActivity activity = AppTestSupport.start(FaceWorkActivity.class, shadowOf(info).getNextStartedActivity());
        AccountSettingActivityTest.shoot(activity, "4001-new.png");
        AppTestSupport.waitForDialog("修改成功");
        // The stored faceUrl joins the image host and the school_face folder with the shot's file
        // name, here 4001-new.png.
        assertEquals("http://img.campus.example/school_face/4001-new.png",
                ServerTables.table("faces").get(0).getAsJsonObject().get("faceUrl").getAsString());
    }
}
