/*
 * Submits feedback three times on one screen against the test server: empty, 201 characters, then
 * a short text. Each of the two refused attempts expects its own dialog. Only the last attempt
 * should reach the feedbacks table.
 */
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

import school.server.SchoolServer;
import school.server.ServerTables;

/** Feedback: empty and over-long texts are refused, a short one is stored. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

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
    public void feedback_checkedThenStored() {
        FeedbackActivity activity = AppTestSupport.start(FeedbackActivity.class, null);
        EditText content = activity.findViewById(R.id.edt_content);
        AppTestSupport.tap(activity.findViewById(R.id.submitBut));
        AppTestSupport.waitForDialog("内容不能为空");

        // A fresh char array of 201 NULs, each replaced by one character, gives a text one
        // character past the 200 limit the dialog names.
        content.setText(new String(new char[201]).replace('\0', '字'));
        AppTestSupport.tap(activity.findViewById(R.id.submitBut));
        AppTestSupport.waitForDialog("内容不能超过200字");

        content.setText("希望增加作业提醒");
        AppTestSupport.tap(activity.findViewById(R.id.submitBut));
        // A size of exactly one also shows that neither refused attempt was stored.
        AppTestSupport.idleUntil(() -> ServerTables.table("feedbacks").size() == 1);
        assertEquals("希望增加作业提醒", ServerTables.table("feedbacks").get(0).getAsJsonObject().get("content").getAsString());
    }
}
