/*
 * Walks the teacher's real-name form. A refused ID number stops at a dialog, then a valid number
 * with a picked gender is stored as the second realAuths row. Its uid, name, number and gender are
 * compared as one joined string.
 */
package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;
import school.server.ServerTables;

/** The real-name check: a wrong ID number is refused; the details are sent for review. */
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
    public void realName_refusesAWrongIdNumber_thenSendsTheDetails() {
        UploadUserRealAuthActivity activity = AppTestSupport.start(UploadUserRealAuthActivity.class, null);
        activity.nameEt.setText("孙老师");
        activity.cardEt.setText("110105194912310021");
        AppTestSupport.tap(activity.submitBut);
        // The table only reaches 2 rows after the later submit and the new row is read at index 1,
        // so exactly one row exists before this test sends anything.
        AppTestSupport.waitForDialog("请输入正确的身份证号");

        activity.cardEt.setText("110105195001010012");
        AppTestSupport.tap(activity.genderTv);
        // Gender is chosen from the dialog opened by the gender field, not typed.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "男");
        AppTestSupport.tap(activity.submitBut);
        AppTestSupport.idleUntil(() -> ServerTables.table("realAuths").size() == 2);
        JsonObject sent = ServerTables.table("realAuths").get(1).getAsJsonObject();
        // Joining the four fields gives one assertion whose failure message shows every value;
        // 3002 is the signed-in teacher's uid as the server stores it.
        assertEquals("3002 孙老师 110105195001010012 男", sent.get("uid").getAsString() + " " + sent.get("realName").getAsString()
                + " " + sent.get("identityCard").getAsString() + " " + sent.get("gender").getAsString());
    }
}
