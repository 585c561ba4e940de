/*
 * Runs the parent's point payment at a vending machine from start to finish against a local
 * server. The parent signs in on the app's MainActivity and sets a pay password in the wallet, and
 * the test waits until the server has stored it. The home scan icon then opens ScanPayActivity: a
 * code that is not in machine form is refused with a toast, while a machine code opens
 * PayOrCodeActivity, which creates a vending order. A wrong password leaves the order unpaid and
 * the set password completes it; the points history and balance are then checked through the API
 * and the wallet's points screen.
 */
package com.xh.module_school.activity.payorcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import com.xh.module.base.entity.Integral;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_me.activity.IntegralActivity;
import com.xh.module_me.activity.PayMoneyActivity;
import com.xh.module_me.activity.UpdatePasswordActivity;
import com.xh.module_school.activity.pay.PayFinishActivity;
import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import school.server.SchoolServer;

/** From the parent's home scan icon, scanning a vending machine's code orders its commodity, which the pay password set in the wallet pays with points. */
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
    public void scanOrdersTheCommodity_andThePasswordSetInTheWalletPaysItWithPoints() throws Exception {
        // signInOnMain keeps a controller on the home activity because its scan icon is tapped
        // later.
        ActivityController<MainActivity> main = AppTestSupport.signInOnMain("parent", "parent123");
        AppTestSupport.idleUntilAnswered();
        // The wallet is started with a null intent and offers the set-password prompt because no
        // password exists yet.
        PayMoneyActivity purse = AppTestSupport.start(PayMoneyActivity.class, null);
        AppTestSupport.waitFor(purse, "请设置支付密码");
        AppTestSupport.click(purse.getWindow().getDecorView(), "请设置支付密码");
        UpdatePasswordActivity set = AppTestSupport.start(UpdatePasswordActivity.class, PayTestSupport.next(purse));
        ((EditText) set.findViewById(com.xh.module_me.R.id.edt_pwd)).setText("654321");
        ((EditText) set.findViewById(com.xh.module_me.R.id.edt_pwd_confirm)).setText("654321");
        AppTestSupport.tap(set.findViewById(com.xh.module_me.R.id.bt_comment));
        // Waits until the server holds exactly one pay-password row for uid 3003, so the later
        // payments are checked against it.
        AppTestSupport.idleUntil(() -> PayTestSupport.rows("payPasswords", "uid", "3003").size() == 1);

        // the home's scan icon opens the scanner once the camera is allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The tap goes through the home activity still held by the controller.
        AppTestSupport.tap(main.get().findViewById(com.xh.module_school.R.id.scanIv));
        ScanPayActivity scan = AppTestSupport.startNext(ScanPayActivity.class);
        main.pause().stop().destroy();
        // A scanned string that is not in machine form is rejected with a toast instead of opening
        // an order.
        scan.onScanQRCodeSuccess("https://example.org/not-a-machine");
        assertEquals("请扫描售货机上的二维码", ShadowToast.getTextOfLatestToast());

        // A machine code is four comma-separated fields; the third, 20, and the fourth, the shop
        // name, reappear on the order screen as 20积分 and that name.
        scan.onScanQRCodeSuccess("VM1001001,C01,20,实验小学：小卖部");
        PayOrCodeActivity order = AppTestSupport.start(PayOrCodeActivity.class, PayTestSupport.next(scan));
        // The order id stays empty until the server's answer to the create request arrives.
        AppTestSupport.idleUntil(() -> !order.getOrderId().isEmpty());
        // The server's vendingOrders row for that id belongs to uid 3003, the same user whose pay
        // password was stored.
        assertEquals("3003", PayTestSupport.rows("vendingOrders", "orderId", order.getOrderId()).get(0).get("uid").getAsString());
        assertTrue(AppTestSupport.texts(order.getWindow().getDecorView()).containsAll(List.of("20积分", "实验小学：小卖部")));

        // The first try uses a password that differs from the one set, 654321.
        pay(order, "123456");
        AppTestSupport.waitForDialog("支付密码错误");
        // A status of 0 shows that the wrong password left the order unpaid on the server.
        assertEquals(0, PayTestSupport.rows("vendingOrders", "orderId", order.getOrderId()).get(0).get("status").getAsInt());

        // The sheet is opened again; the correct password pays, and the finish screen follows.
        pay(order, "654321");
        PayFinishActivity finished = AppTestSupport.startNext(PayFinishActivity.class);
        assertTrue(AppTestSupport.texts(finished.getWindow().getDecorView()).contains("支付成功"));
        // The order's status is now 1, the paid state, where the failed attempt left 0.
        assertEquals(1, PayTestSupport.rows("vendingOrders", "orderId", order.getOrderId()).get(0).get("status").getAsInt());
        // the points list has the spending, and the wallet's points show it in the shop records and the balance (25 - 20)
        SimpleResponse<List<Integral>> spent = AppTestSupport.await(answer ->
                SchoolApiClient.getInstance().queryIntegral(3003L, 1, 2, 2, 200, answer));
        // The entry's name 矿泉水 is not part of the scanned code, so it comes from the server, and
        // its value matches the 20 points scanned.
        assertTrue(spent.getData().stream().anyMatch(p -> "矿泉水".equals(p.getTitle()) && p.getValue() == 20));
        // The wallet activity started earlier is still alive, and its points row opens
        // IntegralActivity.
        AppTestSupport.tap(purse.findViewById(com.xh.module_me.R.id.integralLl));
        IntegralActivity points = AppTestSupport.startNext(IntegralActivity.class);
        TextView balance = points.findViewById(com.xh.module_me.R.id.jifenTv);
        // The balance falls from 25 to 5 after the 20-point purchase.
        AppTestSupport.idleUntil(() -> "5".equals(balance.getText().toString()));
        // the new record is the month's second: the list shows it scrolled to
        AppTestSupport.idleUntil(() -> points.getDataList().size() == 2);
        ((RecyclerView) points.findViewById(com.xh.module_me.R.id.recyclerView)).scrollToPosition(1);
        // Scrolling to position 1 binds the second record's row, so its text can be found.
        AppTestSupport.waitFor(points, "矿泉水");
        // The spending is shown with a minus sign, as -20.
        assertTrue(AppTestSupport.texts(points.getWindow().getDecorView()).contains("-20"));
    }

    /** Opens the pay sheet and types the password on its keys. */
    private static void pay(PayOrCodeActivity order, String password) {
        // btn_commit opens the password keypad as a dialog, and the latest dialog's view is where
        // the digits are clicked.
        order.findViewById(com.xh.module_school.R.id.btn_commit).performClick();
        View keys = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each character is clicked as the key labelled with that digit, so 654321 makes six
        // clicks in that order.
        for (char digit : password.toCharArray()) {
            AppTestSupport.click(keys, String.valueOf(digit));
        }
    }
}
