/*
 * Opens the parent's order list, clicks a seeded order, and checks the resulting intent without
 * starting the next screen. The intent must target payment.InfoActivity and carry the clicked
 * order's title in its title extra.
 */
package com.xh.module_school.activity.pay_new.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The student's orders and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void anOrderOpensItsDetail() {
        MainActivity list = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.waitFor(list, "2024秋季校服费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024秋季校服费");
        // The intent is only read here; the detail screen itself is never started in this test.
        Intent detail = PayTestSupport.next(list);
        assertEquals(com.xh.module_school.activity.pay_new.payment.InfoActivity.class.getName(), detail.getComponent().getClassName());
        // The extra must equal the clicked row's text, so the row hands its own title to the
        // detail screen.
        assertEquals("2024秋季校服费", detail.getStringExtra("title"));
    }
}
