/*
 * Opens this month's bill list as the parent and waits for a bill stamped today at 18:00:00. It
 * then opens the first bill's detail link and checks that the detail screen shows the amount
 * 120.00.
 */
package com.xh.module_school.activity.pay_new.record;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** This month's bills and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class BillRecordListActivityTest {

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
    public void thisMonthsBillOpensItsDetail() {
        BillRecordListActivity list = AppTestSupport.start(BillRecordListActivity.class, new Intent());
        // Built from the device's current date as yyyy-MM-dd plus a fixed 18:00:00, so the
        // server's bill must be stamped with today's date at that hour for the wait to succeed.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " 18:00:00";
        AppTestSupport.waitFor(list, today);
        // findViewById returns the first tv_detail in the view tree, which is the link of the
        // first listed bill.
        list.findViewById(com.xh.module_school.R.id.tv_detail).performClick();
        BillDetailActivity bill = AppTestSupport.start(BillDetailActivity.class, PayTestSupport.next(list));
        AppTestSupport.waitFor(bill, "120.00");
    }
}
