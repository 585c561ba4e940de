package com.xh.module_school.activity.payorcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.xh.module_me.activity.PayMoneyActivity;
import com.xh.module_me.activity.UpdatePasswordActivity;
import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.server.SchoolServer;

/** PY14: from the class teacher's tile, scanning a vending machine's code orders its commodity; paying it with the pay password set in the wallet is not made here. */
@RunWith(RobolectricTestRunner.class)
public class ScanPayActivityTest {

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
    public void scanOrdersTheCommodity_andThePasswordSetInTheWalletPaysButIsNotMade() throws Exception {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "扫码缴费");
        PayMoneyActivity purse = AppTestSupport.start(PayMoneyActivity.class, null);
        AppTestSupport.waitFor(purse, "请设置支付密码");
        AppTestSupport.click(purse.getWindow().getDecorView(), "请设置支付密码");
        UpdatePasswordActivity set = AppTestSupport.start(UpdatePasswordActivity.class, PayTestSupport.next(purse));
        ((EditText) set.findViewById(com.xh.module_me.R.id.edt_pwd)).setText("654321");
        ((EditText) set.findViewById(com.xh.module_me.R.id.edt_pwd_confirm)).setText("654321");
        AppTestSupport.tap(set.findViewById(com.xh.module_me.R.id.bt_comment));
        AppTestSupport.idleUntil(() -> PayTestSupport.rows("payPasswords", "uid", "3001").size() == 1);

        // the menu's tile opens the scanner once the camera is allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.click(tab, "扫码缴费");
        ScanPayActivity scan = AppTestSupport.startNext(ScanPayActivity.class);
        scan.onScanQRCodeSuccess("https://example.org/not-a-machine");
        assertEquals("请扫描售货机上的二维码", ShadowToast.getTextOfLatestToast());

        scan.onScanQRCodeSuccess("VM1001001,C01,20,实验小学：小卖部");
        PayOrCodeActivity order = AppTestSupport.start(PayOrCodeActivity.class, PayTestSupport.next(scan));
        AppTestSupport.idleUntil(() -> !order.getOrderId().isEmpty());
        assertEquals("3001", PayTestSupport.rows("vendingOrders", "orderId", order.getOrderId()).get(0).get("uid").getAsString());
        assertTrue(AppTestSupport.texts(order.getWindow().getDecorView()).containsAll(List.of("20积分", "实验小学：小卖部")));

        order.findViewById(com.xh.module_school.R.id.btn_commit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View keys = sheet.getWindow().getDecorView();
        for (String digit : List.of("6", "5", "4", "3", "2", "1")) {
            AppTestSupport.click(keys, digit);
        }

        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("订单未支付"));
        assertEquals(0, PayTestSupport.rows("vendingOrders", "orderId", order.getOrderId()).get(0).get("status").getAsInt());
    }
}
