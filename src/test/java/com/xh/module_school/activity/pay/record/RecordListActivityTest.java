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

/** PY8: today's payments and a payment's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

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
    public void todaysPaymentOpensItsDetail() {
        RecordListActivity list = PayTestSupport.start(RecordListActivity.class, new Intent());
        PayTestSupport.waitFor(list, "2024暑期托管费");
        PayTestSupport.click(list.getWindow().getDecorView(), "2024暑期托管费");
        Intent detail = PayTestSupport.next(list);
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        RecordDetailActivity record = PayTestSupport.start(RecordDetailActivity.class, detail);
        PayTestSupport.waitFor(record, "2024暑期托管费");
    }
}
