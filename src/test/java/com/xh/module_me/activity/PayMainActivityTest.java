/*
 * Walks the wallet screen and the purse screen as the signed-in parent against the test server.
 * Most taps are checked through assertStarted, which reads the next activity recorded as started
 * from the given screen. On the wallet, the points entry answers with a dialog instead of starting
 * a screen.
 */
package com.xh.module_me.activity;

import com.xh.school.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.xh.module_me.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The wallet: its entries, and the purse with the wallet account and the pay password tip. */
@RunWith(RobolectricTestRunner.class)
public class PayMainActivityTest {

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
    public void wallet_opensThePurse_andPointsAreNotOpenYet() {
        PayMainActivity wallet = AppTestSupport.start(PayMainActivity.class, null);
        AppTestSupport.tap(wallet.findViewById(R.id.purseTv));
        assertStarted(wallet, PayMoneyActivity.class);
        AppTestSupport.tap(wallet.findViewById(R.id.integralTv));
        // From the wallet, the points entry starts nothing and the test expects the not-yet-open
        // dialog. From the purse, further down, the points entry does open IntegralActivity.
        AppTestSupport.waitForDialog("暂未开放");

        PayMoneyActivity purse = AppTestSupport.start(PayMoneyActivity.class, null);
        // 3003 is expected to appear once the purse has loaded the wallet account from the server.
        AppTestSupport.waitFor(purse, "3003");
        assertEquals(View.VISIBLE, purse.findViewById(R.id.cl_tip).getVisibility());
        AppTestSupport.tap(purse.findViewById(R.id.integralLl));
        assertStarted(purse, IntegralActivity.class);
        AppTestSupport.tap(purse.findViewById(R.id.remainLayout));
        assertStarted(purse, PayBankListActivity.class);
    }

    /**
     * Consumes the next recorded start, so each call checks the activity opened by the tap just
     * before it.
     */
    private static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
