/*
 * Opens a parent's class teacher card, with the name, class and phone passed as intent extras, and
 * checks that the card shows them. Tapping the class row must start an ACTION_DIAL intent for
 * tel:13800000001 when CALL_PHONE is granted, and no dial intent when it is not.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import school.server.SchoolServer;

/** A parent opens the class teacher's card and calls the teacher. */
@RunWith(RobolectricTestRunner.class)
public class ClassTeacherInfoActivityTest {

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

    private ClassTeacherInfoActivity open() {
        // The shown name, class and phone checked later are exactly these three extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassTeacherInfoActivity.class)
                .putExtra("teacherName", "钱老师").putExtra("className", "一年级(1)班").putExtra("phone", "13800000001");
        return Robolectric.buildActivity(ClassTeacherInfoActivity.class, intent).setup().get();
    }

    @Test
    public void theCardShowsTheTeacher_andTheRowDials() {
        // The permission is granted before the activity is built, so the row's click finds it
        // already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ClassTeacherInfoActivity activity = open();
        View root = activity.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("钱老师", "一年级(1)班", "13800000001")));

        activity.findViewById(R.id.classLl).performClick();
        // the click's debounce re-enables clicks on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number from the phone extra is put into a tel: URI as it stands.
        assertEquals("tel:13800000001", dial.getData().toString());
    }

    @Test
    public void withoutThePhonePermission_nothingIsDialled() {
        ClassTeacherInfoActivity activity = open();
        activity.findViewById(R.id.classLl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every recorded intent is drained. Any intent may appear except a dial.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_DIAL, next.getAction());
        }
    }
}
