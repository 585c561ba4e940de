/*
 * Fills VisitorsToRegisterActivity step by step against a fresh in-process school server, pressing
 * submit after each step so the missing fields are reported in turn: name, then gender, then face
 * photo. The photo goes straight to the picture selector's result listener and is uploaded with a
 * Qiniu token fetched from the server. A code that was not sent is refused and nothing is stored.
 * The sent code stores the visitor in the server's visitors table, which the test reads back field
 * by field.
 */
package com.xh.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.repository.DataRepository;
import com.xh.module_me.activity.AccountSettingActivityTest;
import com.xh.school.AppTestSupport;
import com.xh.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;
import school.server.ServerTables;

import java.lang.reflect.Field;
import java.util.List;

/** Visitor registration: the fields are checked in order; the SMS code is sent and checked; with a gender and a face photo it is stored. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsToRegisterActivityTest {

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
    public void registration_checksTheFields_sendsTheCode_andIsStored() throws Exception {
        // The photo upload needs DataRepository.qiniuToken, so the token is fetched and awaited
        // before the screen opens.
        QiniuTools.init();
        AppTestSupport.idleUntil(() -> DataRepository.qiniuToken != null);
        VisitorsToRegisterActivity activity = AppTestSupport.start(VisitorsToRegisterActivity.class, null);
        // Submitting with every field empty stops at the first check, the user name.
        AppTestSupport.tap(activity.findViewById(R.id.commentBtn));
        AppTestSupport.waitForDialog("用户名不能为空");

        ((EditText) activity.findViewById(R.id.userNameEt)).setText("访客甲");
        ((EditText) activity.findViewById(R.id.mobileEt)).setText("13900000001");
        AppTestSupport.tap(activity.findViewById(R.id.tv_send));
        // The code exists on the server only once the send request has arrived.
        AppTestSupport.idleUntil(() -> SchoolServer.smsCode("13900000001") != null);
        ((EditText) activity.findViewById(R.id.codeEt)).setText(SchoolServer.smsCode("13900000001"));
        AppTestSupport.tap(activity.findViewById(R.id.commentBtn));
        AppTestSupport.waitForDialog("请选择性别");

        // The gender picker is a dialog; the choice "女" is stored as gender 0, as checked below.
        AppTestSupport.tap(activity.findViewById(R.id.genderTv));
        AppTestSupport.click(AppTestSupport.latestDialogView(), "女");
        AppTestSupport.tap(activity.findViewById(R.id.commentBtn));
        AppTestSupport.waitForDialog("人脸图片不能为空");

        activity.findViewById(R.id.img).performClick();
        LocalMedia photo = new LocalMedia();
        photo.setRealPath(AccountSettingActivityTest.picture("visitor.png").getPath());
        // The picker itself is not run: its static result listener, set up by the img click, is
        // called with one local picture.
        PictureSelectionConfig.listener.onResult(List.of(photo));
        // imgPath is private and becomes non-empty once the photo is handled, so it is read by
        // reflection and polled.
        Field imgPath = VisitorsToRegisterActivity.class.getDeclaredField("imgPath");
        imgPath.setAccessible(true);
        AppTestSupport.idleUntil(() -> {
            try {
                return !imgPath.get(activity).toString().isEmpty();
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // a code that was not sent is refused by the server
        String sent = SchoolServer.smsCode("13900000001");
        ((EditText) activity.findViewById(R.id.codeEt)).setText(sent.equals("000000") ? "111111" : "000000");
        AppTestSupport.tap(activity.findViewById(R.id.commentBtn));
        AppTestSupport.waitForDialog("验证码错误");
        // The server refused the wrong code, so the visitors table is still empty.
        assertEquals(0, ServerTables.table("visitors").size());

        ((EditText) activity.findViewById(R.id.codeEt)).setText(sent);
        AppTestSupport.tap(activity.findViewById(R.id.commentBtn));
        AppTestSupport.waitForDialog("注册成功");
        // The single stored row holds the form's values, and the face path ends with the uploaded
        // file's name.
        JsonObject visitor = ServerTables.table("visitors").get(0).getAsJsonObject();
        assertEquals("访客甲", visitor.get("name").getAsString());
        assertEquals(0, visitor.get("gender").getAsInt());
        assertEquals("13900000001", visitor.get("mobile").getAsString());
        assertTrue(visitor.get("face").getAsString().endsWith("visitor.png"));
    }
}
