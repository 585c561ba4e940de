/*
 * Signs in as the class teacher through the school tab, then opens the class's pay items and one
 * item's detail against a fresh test server. The list must show paid and unpaid counts, and the
 * detail must list the item's unpaid students.
 */
package com.xh.module_school.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import school.server.SchoolServer;

/** The class teacher's pay items of the class, and an item's unpaid students. */
@RunWith(RobolectricTestRunner.class)
public class PayQueryMasterActivityTest {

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
    public void classPayItems_showPaidCounts_andAnItemListsItsUnpaidStudents() {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "缴费查询");
        // the menu fetches the class teacher's class, which the screen reads
        AppTestSupport.idleUntilAnswered();
        // Clicking the tab's text starts the list, and startNext builds it from the queued intent.
        AppTestSupport.click(tab, "缴费查询");
        PayQueryMasterActivity list = AppTestSupport.startNext(PayQueryMasterActivity.class);
        // Waiting for one item's title ensures the list answer has arrived before the counts are
        // read.
        AppTestSupport.waitFor(list, "2024秋季校服费");
        List<String> texts = AppTestSupport.texts(list.getWindow().getDecorView());
        // The texts for 2 unpaid and 1 paid are matched whole, so any change in their wording
        // fails here.
        assertTrue(texts.containsAll(List.of("2024秋季餐费", "未缴费2人", "已缴费1人")));

        AppTestSupport.click(list.getWindow().getDecorView(), "2024秋季校服费");
        Intent detail = PayTestSupport.next(list);
        // The queued intent is checked to target the detail screen before that screen is started
        // from it.
        assertEquals(PayInfoMasterActivity.class.getName(), detail.getComponent().getClassName());
        PayInfoMasterActivity info = AppTestSupport.start(PayInfoMasterActivity.class, detail);
        AppTestSupport.waitFor(info, "孙小刚");
        texts = AppTestSupport.texts(info.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("2024秋季校服费", "未缴费", "周小明")));
        // This student must not be listed for the item.
        assertFalse(texts.contains("吴小丽"));
    }
}
