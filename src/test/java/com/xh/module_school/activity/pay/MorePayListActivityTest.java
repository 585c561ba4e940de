/*
 * Signs in as a parent on a fresh test server and opens the list of items paid in parts. It clicks
 * one item and starts the detail screen from the intent the list queued. The detail must then list
 * the item's parts with both an unpaid and a paid state.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** A student's items paid in parts and an item's parts with their pay states. */
@RunWith(RobolectricTestRunner.class)
public class MorePayListActivityTest {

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
    public void anItemShowsItsPartsAndTheirStates() {
        // An empty intent is enough here, because the list loads the signed-in parent's items.
        MorePayListActivity list = AppTestSupport.start(MorePayListActivity.class, new Intent());
        AppTestSupport.waitFor(list, "2024秋季杂费");
        AppTestSupport.click(list.getWindow().getDecorView(), "2024秋季杂费");
        // PayTestSupport.next takes the intent the click queued, so the detail gets whatever the
        // list put in it.
        MorePayInfoActivity info = AppTestSupport.start(MorePayInfoActivity.class, PayTestSupport.next(list));
        AppTestSupport.waitFor(info, "作业本费");
        assertTrue(AppTestSupport.texts(info.getWindow().getDecorView())
                .containsAll(List.of("未支付", "美术材料费", "支付成功")));
    }
}
