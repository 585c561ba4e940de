/*
 * Exercises the account settings screens against the test school server and checks the server's
 * users or faces table after each change. The nickname is changed through a dialog, the password
 * through an SMS code, the avatar through a picked file, and a first face through the face
 * screen's camera. The upload tests call QiniuTools.init and idle until DataRepository.qiniuToken
 * is set before opening any screen. The static helpers work as a chain: picture writes a small
 * file into the cache directory, and shoot hands that file to the picker's result listener.
 * findEdit digs the first EditText out of a dialog's view tree.
 */
package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelectorCameraEmptyActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.repository.DataRepository;
import com.xh.module_me.R;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import school.server.SchoolServer;
import school.server.ServerTables;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Account settings: nickname, password, avatar and face are changed on the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

    /**
     * Only the server is started here, because each test signs in on its own. The face test signs
     * in through MainActivity instead.
     */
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
    public void nickname_saved() {
        AppTestSupport.signIn("teacher", "teach123");
        AccountSettingActivity activity = AppTestSupport.start(AccountSettingActivity.class, null);
        AppTestSupport.tap(activity.findViewById(R.id.nickNameLl));
        AppTestSupport.waitForDialog("修改昵称");
        // The edit box is found by walking the dialog window's view tree rather than by looking it
        // up by id.
        EditText edit = findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        edit.setText("孙小老师");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        AppTestSupport.waitFor(activity, "孙小老师");
        // Row index 2 of the users table is the teacher account this test signs in as. The
        // password and avatar tests read the same index.
        assertEquals("孙小老师", ServerTables.table("users").get(2).getAsJsonObject().get("nickName").getAsString());
    }

    @Test
    public void password_changedWithTheSmsCode() {
        AppTestSupport.signIn("teacher", "teach123");
        AccountSettingActivity activity = AppTestSupport.start(AccountSettingActivity.class, null);
        AppTestSupport.tap(activity.findViewById(R.id.changePwdTv));
        UpdatePwdActivity pwd = AppTestSupport.start(UpdatePwdActivity.class, shadowOf(activity).getNextStartedActivity());
        pwd.findViewById(R.id.tv_send).performClick();
        AppTestSupport.waitForDialog("验证码已发送");
        // The code the server issued is read back so the test can type a wrong code first and then
        // the right one. The wrong code is chosen to differ from the real one: if the issued code
        // is 000000, 111111 is typed, otherwise 000000.
        String code = SchoolServer.smsCode("13800000002");
        ((EditText) pwd.findViewById(R.id.codeEt)).setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) pwd.findViewById(R.id.edt_pwd)).setText("teach456");
        ((EditText) pwd.findViewById(R.id.edt_pwd_confirm)).setText("teach456");
        pwd.findViewById(R.id.bt_comment).performClick();
        AppTestSupport.waitForDialog("验证码错误");

        ((EditText) pwd.findViewById(R.id.codeEt)).setText(code);
        // The retry uses the issued code on the same filled form. It is expected to succeed, which
        // shows that one rejected attempt does not block the next.
        pwd.findViewById(R.id.bt_comment).performClick();
        AppTestSupport.waitForDialog("修改成功");
        assertEquals("teach456", ServerTables.table("users").get(2).getAsJsonObject().get("password").getAsString());
    }

    @Test
    public void avatar_pickedFileIsUploaded_andStored() throws Exception {
        AppTestSupport.signIn("teacher", "teach123");
        QiniuTools.init();
        // The avatar upload needs a token, so the account screen is only started after the
        // asynchronous init has set one.
        AppTestSupport.idleUntil(() -> DataRepository.qiniuToken != null);
        AccountSettingActivity activity = AppTestSupport.start(AccountSettingActivity.class, null);
        AppTestSupport.tap(activity.findViewById(R.id.photoLayout));
        AppTestSupport.click(AppTestSupport.latestDialogView(), "更换头像");
        File picture = picture("me.png");
        // The picker's answer is delivered straight to the activity as RESULT_OK with the file's
        // URI. It answers the intent that the tap on 更换头像 started.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        AppTestSupport.waitForDialog("用户头像修改成功");
        String face = ServerTables.table("users").get(2).getAsJsonObject().get("face").getAsString();
        // The stored face value keeps the picked file name and gains a .jpg suffix, so me.png is
        // expected to end in me.png.jpg. The stored value doubles as the failure message.
        assertTrue(face, face.endsWith("me.png.jpg"));
    }

    /** The face row opens the face screen: with no face it offers the shot, which is added as the class teacher's face. */
    @Test
    public void face_noneYet_addedFromTheCamera() throws Exception {
        // Signing in through MainActivity lets the test reach the account screen from the real 我的
        // tab and its user row, instead of starting the screen directly.
        ActivityController<MainActivity> main = AppTestSupport.signInOnMain("classteacher", "class123");
        QiniuTools.init();
        AppTestSupport.idleUntil(() -> DataRepository.qiniuToken != null);
        AppTestSupport.click(main.get().findViewById(com.xh.school.R.id.tabLayout), "我的");
        AppTestSupport.tap(main.get().findViewById(R.id.ll_user));
        AccountSettingActivity activity = AppTestSupport.startNext(AccountSettingActivity.class);
        AppTestSupport.idleUntilAnswered();
        main.pause().stop().destroy();
        AppTestSupport.tap(activity.findViewById(R.id.tv_face_select));
        FaceWorkActivity faces = AppTestSupport.startNext(FaceWorkActivity.class);
        List<String> shown = AppTestSupport.texts(faces.getWindow().getDecorView());
        // With no face stored yet, the screen shows 开始拍摄 and no 删除. The list of shown texts is
        // printed if the check fails.
        assertTrue(shown.toString(), shown.contains("开始拍摄") && !shown.contains("删除"));
        shoot(faces, "classteacher.png");
        // The faces table starts with one row. A size of 2 therefore means the shot was added, and
        // index 1 is that new row.
        AppTestSupport.idleUntil(() -> ServerTables.table("faces").size() == 2);
        JsonObject face = ServerTables.table("faces").get(1).getAsJsonObject();
        // 3001 is the class teacher's uid, the same uid the sample user in
        // SharedPreferencesUtilTest carries.
        assertEquals(3001, face.get("ownerId").getAsLong());
        assertEquals(1, face.get("type").getAsInt());
        assertTrue(face.get("faceUrl").getAsString().endsWith("school_face/classteacher.png"));
    }

    /** Opens the face screen's camera and hands it the shot, as the camera's result reaches the screen. */
    static void shoot(FaceWorkActivity faces, String name) throws IOException {
        AppTestSupport.tap(faces.findViewById(R.id.bt_add_update));
        // The tap must open the picture library's camera activity. The shot itself is injected
        // below rather than taken.
        assertEquals(PictureSelectorCameraEmptyActivity.class.getName(),
                shadowOf(faces).getNextStartedActivity().getComponent().getClassName());
        LocalMedia shot = new LocalMedia();
        shot.setPath(picture(name).getPath());
        // Passes the shot to the static result listener held in PictureSelectionConfig, the way a
        // camera result would reach the face screen. If that listener has not been set by this
        // point, the call throws a NullPointerException.
        PictureSelectionConfig.listener.onResult(List.of(shot));
    }

    /**
     * Files.write creates or truncates the file, so repeated calls with one name leave only the
     * latest seven bytes in the cache directory.
     */
    public static File picture(String name) throws IOException {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return picture;
    }

    /**
     * Depth-first search that returns the first EditText in child order, counting the given view
     * itself. It returns null if the tree holds none, and a caller calling setText on that result
     * then fails with a NullPointerException.
     */
    static EditText findEdit(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
