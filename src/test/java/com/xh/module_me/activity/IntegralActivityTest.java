/*
 * Follows the points screen for a parent who has no pay password yet. The points screen first
 * opens the pay password screen, and that form is driven through its length check and its match
 * check. A valid password is then saved to the server. Afterwards the points screen is started
 * afresh and is expected to show the balance and a record.
 */
package com.xh.module_me.activity;

import com.xh.school.AppTestSupport;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.xh.module_me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;
import school.server.ServerTables;

/** Points: without a pay password the screen asks for one first; setting it checks six digits, twice alike; then the balance and the records show. */
@RunWith(RobolectricTestRunner.class)
public class IntegralActivityTest {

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
    public void points_askForAPayPasswordFirst_whichMustBeSixDigitsTwice_thenShowTheBalanceAndRecords() {
        AppTestSupport.start(IntegralActivity.class, null);
        // The points screen is expected to start UpdatePasswordActivity by itself, and startNext
        // picks up that started screen.
        UpdatePasswordActivity set = AppTestSupport.startNext(UpdatePasswordActivity.class);
        // The extra is read with a default of 1, so a missing extra fails the assertion instead of
        // passing on the default value.
        assertEquals(0, set.getIntent().getIntExtra("type", 1));

        EditText pwd = set.findViewById(R.id.edt_pwd);
        EditText again = set.findViewById(R.id.edt_pwd_confirm);
        // Five digits fail the length rule first, while the confirmation box is still empty.
        pwd.setText("12345");
        AppTestSupport.tap(set.findViewById(R.id.bt_comment));
        AppTestSupport.waitForDialog("请输入6位数字密码");
        pwd.setText("123456");
        // Six digits with the last two swapped in the confirmation pass the length rule, so only
        // the match check can fail here.
        again.setText("123465");
        AppTestSupport.tap(set.findViewById(R.id.bt_comment));
        AppTestSupport.waitForDialog("两次密码输入不同");

        again.setText("123456");
        AppTestSupport.tap(set.findViewById(R.id.bt_comment));
        // payPasswords gains its first row once the matching pair is submitted.
        AppTestSupport.idleUntil(() -> ServerTables.table("payPasswords").size() == 1);
        // with a pay password the points show: the balance and this month's records
        IntegralActivity points = AppTestSupport.start(IntegralActivity.class, null);
        // 25 is the balance the screen is expected to show once it loads from the server.
        AppTestSupport.waitFor(points, "25");
        AppTestSupport.waitFor(points, "文具套装");
    }
}
