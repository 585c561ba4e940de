package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.xh.module_me.MeTests;
import com.xh.module_me.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;
import school.server.ServerTables;

/** The student's relatives and adding one (ME10). */
@RunWith(RobolectricTestRunner.class)
public class StudentFriendsActivityTest {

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
    public void relatives_listed_andOneAdded() {
        StudentFriendsActivity list = MeTests.start(StudentFriendsActivity.class);
        MeTests.waitFor(list, "周家长");
        MeTests.waitFor(list, "父亲");
        MeTests.click(list.findViewById(R.id.addFriendsBtn));
        assertEquals(StudentAddFriendsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        StudentAddFriendsActivity add = MeTests.start(StudentAddFriendsActivity.class);
        MeTests.waitFor(add, "父亲");
        MeTests.click(add.findViewById(R.id.addFriendsBtn));
        MeTests.waitForDialog("姓名不能为空!");

        ((EditText) add.findViewById(R.id.friendNameTv)).setText("周奶奶");
        ((EditText) add.findViewById(R.id.phoneNumTv)).setText("13800000021");
        MeTests.click(add.findViewById(R.id.addFriendsBtn));
        MeTests.until(() -> ServerTables.table("parentRelations").size() == 3);
        assertEquals("父亲", ServerTables.table("parentRelations").get(2).getAsJsonObject().get("name").getAsString());
    }
}
