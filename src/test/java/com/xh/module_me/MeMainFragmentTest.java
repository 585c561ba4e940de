/*
 * Hosts the me tab fragment in a bare AppCompatActivity against the test school server and signs
 * in as different users. openMeTab builds a fresh host and fragment and returns the fragment's
 * view. assertOpens clicks one entry and compares the class name of the next activity the host
 * recorded as started. Each test starts the server and signs in before opening the tab, and
 * tearDown closes the support state and stops the server.
 */
package com.xh.module_me;

import com.xh.school.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.xh.module_me.activity.AboutActivity;
import com.xh.module_me.activity.AccountSettingActivity;
import com.xh.module_me.activity.FeedbackActivity;
import com.xh.module_me.activity.PayMainActivity;
import com.xh.module_me.activity.StudentFriendsActivity;
import com.xh.module_me.activity.StudentInfoActivity;
import com.xh.module_me.activity.WebRegisterActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The me tab (/me/main): the parent's entries open their screens; the class entry by role. */
@RunWith(RobolectricTestRunner.class)
public class MeMainFragmentTest {

    /**
     * Holds the host of the most recently opened tab. assertOpens reads started activities from
     * it, so it must be the host built by the latest openMeTab call.
     */
    private AppCompatActivity host;

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void parentsEntries_openTheirScreens() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
        View me = openMeTab();
        assertOpens(me, R.id.ll_user, AccountSettingActivity.class);
        assertOpens(me, R.id.ll_student, StudentInfoActivity.class);
        assertOpens(me, R.id.ll_pay_layout, PayMainActivity.class);
        assertOpens(me, R.id.ll_friends, StudentFriendsActivity.class);
        assertOpens(me, R.id.ll_feedback, FeedbackActivity.class);
        assertOpens(me, R.id.ll_about, AboutActivity.class);
        assertOpens(me, R.id.TestRegisterBtn, WebRegisterActivity.class);
    }

    /** 我的班级 lists the role's class: the class teacher has it, the headmaster (no class) has not. */
    @Test
    public void classEntry_onlyForARoleWithAClass() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("headmaster", "master123");
        assertEquals(View.GONE, openMeTab().findViewById(R.id.ll_class).getVisibility());
        // After the second sign-in, a new tab is opened rather than reusing the first one. The
        // fresh fragment then sets the class entry's visibility for the new role, not the
        // headmaster's.
        AppTestSupport.signIn("classteacher", "class123");
        assertEquals(View.VISIBLE, openMeTab().findViewById(R.id.ll_class).getVisibility());
    }

    private View openMeTab() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MeMainFragment fragment = new MeMainFragment();
        // commitNow attaches the fragment synchronously, so requireView has a view to return on
        // the very next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    private void assertOpens(View me, int entry, Class<?> screen) {
        AppTestSupport.enableClicks();
        me.findViewById(entry).performClick();
        // getNextStartedActivity consumes the recorded intent. Each call therefore checks only the
        // activity started by this click, not one left over from an earlier entry.
        assertEquals(screen.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
