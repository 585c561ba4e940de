/*
 * Robolectric tests for a parent's fitness home, its step ranking and booking link, and the path
 * from scanning a venue's code to the pass screen and the sign-up records. A server is started
 * before each test and stopped after it. Activities that the screens start are not launched
 * automatically. The tests read each started intent from the launching activity's shadow and start
 * the named activity themselves, handing the intent over so its extras arrive.
 */
package com.xh.module_school.activity.fitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xh.module_school.R;
import com.xh.module_school.activity.ScanActivity;
import com.xh.module_school.activity.fitness.bodybuild.MakeAppointFitActivity;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The parent's fitness home, the pass code after the venue's code is scanned and the sign-up records. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void home_showsTodaysStepRankingAndOpensBooking() {
        MenuTesting.parentTile("全民健身");
        MainActivity home = AppTestSupport.startNext(MainActivity.class);
        TextView mySteps = home.findViewById(R.id.theyCount);
        // The step count arrives from the server, so the test idles until the own figure is shown
        // before reading the rank.
        AppTestSupport.idleUntil(() -> "1200".equals(mySteps.getText().toString()));
        // The rank field shows the user's place in today's ranking.
        assertEquals("2", ((TextView) home.findViewById(R.id.noTv)).getText().toString());
        // The ranking list also shows another user's entry.
        assertTrue(AppTestSupport.texts(home.getWindow().getDecorView()).contains("孙老师"));

        home.findViewById(R.id.toMakeAnAppointmentToSignUpCl).performClick();
        // the step counter's permission request may come first: it names no screen
        AppTestSupport.idleUntil(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            // An intent with a component is the booking screen, so the wait ends. A component-less
            // one, such as the permission request, is popped by getNextStartedActivity, and since
            // that pop is not null the wait goes on.
            return next != null && (next.getComponent() != null || shadowOf(home).getNextStartedActivity() == null);
        });
        assertEquals(MakeAppointFitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanningTheVenuesCode_showsTodaysPass_andTheBookingCountsAsEntered() {
        AppTestSupport.signIn("parent", "parent123");
        ScanActivity scan = AppTestSupport.start(ScanActivity.class, null);
        // Calls the scanner's success callback with a code directly, as if the camera had read it.
        scan.onScanQRCodeSuccess("1001");
        // The pass screen is started only after the server answers, so the test waits for a
        // started intent.
        AppTestSupport.idleUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent pass = shadowOf(scan).getNextStartedActivity();
        assertEquals(PassCodeActivity.class.getName(), pass.getComponent().getClassName());
        // The scanner finishes itself once it hands over to the pass screen.
        assertTrue(scan.isFinishing());

        PassCodeActivity code = AppTestSupport.start(PassCodeActivity.class, pass);
        TextView address = code.findViewById(R.id.addressTv);
        // The address line joins school and head count with two spaces, and the exact text is
        // compared.
        AppTestSupport.idleUntil(() -> address.getText().toString().equals("第一实验小学  1人"));
        assertEquals("学校操场", ((TextView) code.findViewById(R.id.projectIdTv)).getText().toString());

        SignUpRecordActivity records = AppTestSupport.start(SignUpRecordActivity.class, null);
        View root = records.getWindow().getDecorView();
        AppTestSupport.waitFor(root, "已入校");
        // Besides the entered booking, the records also list one that has ended.
        assertTrue(AppTestSupport.texts(root).contains("已结束"));
    }
}
