/*
 * Drives the payment record list against a local school server while signed in as the parent. It
 * waits for a seeded payment title and clicks it. It checks that the captured intent targets
 * RecordDetailActivity, then starts that activity with the same intent and waits for the title to
 * appear on the detail screen.
 */
package com.xh.module_school.activity.pay.record;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.xh.module_school.activity.pay_new.payment.RecordDetailActivity;

import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** Today's payments and a payment's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    @Before
    public void setUp() throws Exception {
        // The server is started before signing in because signIn talks to it; tearDown stops it
        // again after the app helpers are closed.
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void todaysPaymentOpensItsDetail() {
        RecordListActivity list = AppTestSupport.start(RecordListActivity.class, new Intent());
        // The click can only find the row once the list has loaded from the server, so the wait
        // comes first.
        AppTestSupport.waitFor(list, "2024暑期托管费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024暑期托管费");
        // Robolectric records a started intent without launching it, so the test reads the intent
        // back and starts the detail screen itself.
        Intent detail = PayTestSupport.next(list);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity record = AppTestSupport.start(RecordDetailActivity.class, detail);
        AppTestSupport.waitFor(record, "2024暑期托管费");
    }
}
