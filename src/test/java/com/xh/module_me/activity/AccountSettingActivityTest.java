package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.xh.module_me.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import school.server.SchoolServer;
import school.server.ServerTables;

/** Account settings (ME3): the nickname is changed on the server. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingActivityTest {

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
    public void nickname_saved() {
        AccountSettingActivity activity = AppTestSupport.start(AccountSettingActivity.class, null);
        AppTestSupport.tap(activity.findViewById(R.id.nickNameLl));
        AppTestSupport.waitForDialog("修改昵称");
        EditText edit = findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        edit.setText("孙小老师");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        AppTestSupport.waitFor(activity, "孙小老师");
        assertEquals("孙小老师", ServerTables.table("users").get(2).getAsJsonObject().get("nickName").getAsString());
    }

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
