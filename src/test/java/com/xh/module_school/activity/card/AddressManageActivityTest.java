/*
 * Tests the replacement-card flow. The product list opened from the 补卡 tile shows the cards on
 * sale but not 旧版卡. The order form refuses a blank detailed address, then submits and closes. The
 * order records show the new order's full address among the statuses.
 */
package com.xh.module_school.activity.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** Replacement cards: the products, ordering one to an address and the orders. */
@RunWith(RobolectricTestRunner.class)
public class AddressManageActivityTest {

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
    public void products_showOnlyTheCardsOnSale() {
        MenuTesting.parentTile("补卡");
        MakeupCardListActivity list = AppTestSupport.startNext(MakeupCardListActivity.class);
        View root = list.getWindow().getDecorView();
        AppTestSupport.waitFor(root, "学生卡补办");
        assertTrue(AppTestSupport.texts(root).contains("手环卡补办"));
        assertTrue(!AppTestSupport.texts(root).contains("旧版卡"));
    }

    @Test
    public void order_needsTheDetailedAddress_thenIsStoredUnpaid() {
        AppTestSupport.signIn("parent", "parent123");
        Intent intent = new Intent().putExtra("goodsId", 8801L);
        AddressManageActivity order = AppTestSupport.start(AddressManageActivity.class, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), AddressManageActivity.class));
        // The region is set through the setters and the combined label, so the region picker is
        // not needed.
        order.setProvinceName("北京市");
        order.setCityName("北京市");
        order.setAreaName("海淀区");
        ((TextView) order.findViewById(R.id.city)).setText("北京市北京市海淀区");
        order.findViewById(R.id.upload).performClick();
        // dialogText is compared exactly, so the message must be only 请输入详细地址.
        assertEquals("请输入详细地址", AppTestSupport.dialogText());

        ((EditText) order.findViewById(R.id.address)).setText("中关村1号");
        order.findViewById(R.id.upload).performClick();
        // The form finishes itself once the order is accepted.
        AppTestSupport.idleUntil(order::isFinishing);

        AppTestSupport.signIn("parent", "parent123");
        RecordCardActivity records = AppTestSupport.start(RecordCardActivity.class, null);
        View root = records.getWindow().getDecorView();
        // The row shows the region label followed by the detailed address.
        AppTestSupport.waitFor(root, "北京市北京市海淀区中关村1号");
        // Both 未发货 and 已收货 must appear among the records.
        assertTrue(AppTestSupport.texts(root).contains("未发货"));
        assertTrue(AppTestSupport.texts(root).contains("已收货"));
    }
}
