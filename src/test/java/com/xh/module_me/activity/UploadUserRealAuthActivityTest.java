package com.xh.module_me.activity;

import com.xh.school.AppTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The real-name check (ME12): a wrong ID number is refused. */
@RunWith(RobolectricTestRunner.class)
public class UploadUserRealAuthActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("teacher", "teach123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void realName_refusesAWrongIdNumber() {
        UploadUserRealAuthActivity activity = AppTestSupport.start(UploadUserRealAuthActivity.class, null);
        activity.nameEt.setText("孙老师");
        activity.cardEt.setText("110105194912310021");
        AppTestSupport.tap(activity.submitBut);
        AppTestSupport.waitForDialog("请输入正确的身份证号");

    }
}
