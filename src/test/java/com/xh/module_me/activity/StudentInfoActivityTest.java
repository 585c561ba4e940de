package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.xh.module.base.repository.DataRepository;
import com.xh.module_me.MeTests;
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

/** Student info (ME4) and the student's face (ME5) for a parent. */
@RunWith(RobolectricTestRunner.class)
public class StudentInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        MeTests.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        MeTests.enableClicks();
        SchoolServer.stop();
    }

    @Test
    public void idNumber_refusedWhenWrong_thenSaved() {
        StudentInfoActivity activity = MeTests.start(StudentInfoActivity.class);
        MeTests.waitFor(activity, "周小明");
        View edit = activity.findViewById(R.id.idCardTv2);
        MeTests.until(() -> edit.getVisibility() == View.VISIBLE && edit.hasOnClickListeners());

        edit.performClick();
        AccountSettingActivityTest.findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("110105194912310021");
        MeTests.tapInDialog("确定");
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());

        AccountSettingActivityTest.findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("11010519491231002X");
        MeTests.tapInDialog("确定");
        MeTests.until(() -> ServerTables.table("students").get(0).getAsJsonObject().has("identityCard"));
        assertEquals("11010519491231002X",
                ServerTables.table("students").get(0).getAsJsonObject().get("identityCard").getAsString());
        MeTests.waitFor(activity, "11010519491231002X");
    }

    @Test
    public void face_isDeleted() {
        DataRepository.faceState = 1;
        DataRepository.faceUrl = "faces/4001.jpg";
        FaceWorkActivity activity = MeTests.start(FaceWorkActivity.class);
        MeTests.click(activity.findViewById(R.id.bt_delete));
        MeTests.waitForDialog("确定要删除吗？");
        MeTests.tapInDialog("删除");
        MeTests.until(() -> ServerTables.table("faces").size() == 0);
        MeTests.until(() -> DataRepository.faceState == 2);
    }
}
