package com.xh.school.activity;

import android.widget.EditText;

import com.xh.school.AppTestSupport;
import com.xh.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** Visitor registration (A14): the fields are checked in order; the SMS code is sent; a gender is required. */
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
    public void registration_checksTheFields_andSendsTheCode() {
        VisitorsToRegisterActivity activity = AppTestSupport.start(VisitorsToRegisterActivity.class, null);
        AppTestSupport.tap(activity.findViewById(R.id.commentBtn));
        AppTestSupport.waitForDialog("用户名不能为空");

        ((EditText) activity.findViewById(R.id.userNameEt)).setText("访客甲");
        ((EditText) activity.findViewById(R.id.mobileEt)).setText("13900000001");
        AppTestSupport.tap(activity.findViewById(R.id.tv_send));
        AppTestSupport.idleUntil(() -> SchoolServer.smsCode("13900000001") != null);
        ((EditText) activity.findViewById(R.id.codeEt)).setText(SchoolServer.smsCode("13900000001"));
        AppTestSupport.tap(activity.findViewById(R.id.commentBtn));
        AppTestSupport.waitForDialog("请选择性别");
    }
}
