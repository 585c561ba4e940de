/*
 * Drives the parent's relatives screens against an in-process server. The list shows the stored
 * relative, and its add button starts the add screen. The add screen rejects an empty name, then a
 * filled form adds a third row to the server's parentRelations table.
 */
package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

/** The student's relatives and adding one. */
@RunWith(RobolectricTestRunner.class)
public class StudentFriendsActivityTest {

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
    public void relatives_listed_andOneAdded() {
        StudentFriendsActivity list = AppTestSupport.start(StudentFriendsActivity.class, null);
        AppTestSupport.waitFor(list, "周家长");
        AppTestSupport.waitFor(list, "父亲");
        // Robolectric only records the intent that the add button starts and launches nothing, so
        // the add screen is built by the test right after.
        AppTestSupport.tap(list.findViewById(R.id.addFriendsBtn));
        assertEquals(StudentAddFriendsActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        StudentAddFriendsActivity add = AppTestSupport.start(StudentAddFriendsActivity.class, null);
        AppTestSupport.waitFor(add, "父亲");
        // With the form still empty, the add button must stop at the empty-name dialog.
        AppTestSupport.tap(add.findViewById(R.id.addFriendsBtn));
        AppTestSupport.waitForDialog("姓名不能为空!");

        ((EditText) add.findViewById(R.id.friendNameTv)).setText("周奶奶");
        ((EditText) add.findViewById(R.id.phoneNumTv)).setText("13800000021");
        AppTestSupport.tap(add.findViewById(R.id.addFriendsBtn));
        // The table grows from 2 to 3 rows, so the new relative sits at index 2. Its name field
        // reads back the relation label 父亲 shown on the add screen, not the typed 周奶奶.
        AppTestSupport.idleUntil(() -> ServerTables.table("parentRelations").size() == 3);
        assertEquals("父亲", ServerTables.table("parentRelations").get(2).getAsJsonObject().get("name").getAsString());
    }
}
