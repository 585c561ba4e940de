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

/** PY11: this month's bills and a bill's detail. */
@RunWith(RobolectricTestRunner.class)
public class BillRecordListActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        PayTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        SchoolServer.stop();
    }

    @Test
    public void thisMonthsBillOpensItsDetail() {
        BillRecordListActivity list = PayTestSupport.start(BillRecordListActivity.class, new Intent());
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + " 18:00:00";
        PayTestSupport.waitFor(list, today);
        list.findViewById(com.xh.module_school.R.id.tv_detail).performClick();
        BillDetailActivity bill = PayTestSupport.start(BillDetailActivity.class, PayTestSupport.next(list));
        PayTestSupport.waitFor(bill, "120.00");
    }
}
