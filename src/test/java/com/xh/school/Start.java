package com.xh.school;

import static com.xh.school.AppTestSupport.idleUntil;
import static com.xh.school.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.xh.school.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import school.server.SchoolServer;

/**
 * The start (README): the school server on 8080 (or a free port), then the app under Robolectric from
 * its launcher activity, as a first-time user would go: accept the privacy dialog, wait out the
 * countdown, log in as teacher/teach123, and print what the main screen shows. Not a test (the name
 * doesn't end in Test): run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class Start {

    @After
    public void tearDown() {
        SchoolServer.stop();
    }

    @Test
    public void start() throws Exception {
        int port;
        try {
            port = AppTestSupport.startServer(8080);
        } catch (IOException busy) {
            port = AppTestSupport.startServer(0);
        }
        System.out.println("[start] school server on http://127.0.0.1:" + port + "/");

        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names no launcher activity", launch);
        Activity splash = open(launch);

        Dialog privacy = ShadowDialog.getLatestDialog();
        System.out.println("[start] privacy dialog: " + show(privacy.getWindow().getDecorView()));
        privacy.getWindow().findViewById(R.id.tv_agree).performClick();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        LoginActivity login = (LoginActivity) open(shadowOf(splash).getNextStartedActivity());
        System.out.println("[start] login screen: " + show(login.getWindow().getDecorView()));
        ((EditText) login.findViewById(R.id.edt_mobile)).setText("teacher");
        ((EditText) login.findViewById(R.id.edt_pwd)).setText("teach123");
        login.findViewById(R.id.bt_login).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);

        MainActivity main = (MainActivity) open(shadowOf(login).getNextStartedActivity());
        idleUntil(() -> !main.getTabTitle().isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        System.out.println("[start] main screen tabs: " + String.join(" | ", main.getTabTitle()));
        System.out.println("[start] main screen shows: " + show(main.getWindow().getDecorView()));
        assertEquals(MainActivity.class, main.getClass());
    }

    /** The shown texts under root on one line. */
    private static String show(View root) {
        return String.join(" | ", texts(root)).replace('\n', ' ');
    }

    /** Starts the activity that intent names and brings it up. */
    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] open " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
