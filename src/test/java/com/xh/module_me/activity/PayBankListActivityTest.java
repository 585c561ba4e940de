/*
 * Checks bank card handling for the signed-in parent against the test server. One test unbinds the
 * single card the server starts with. The other binds a second card: it submits the form empty to
 * get the card-number toast, then fills it in. It requests an SMS code, reads the code back from
 * the server, ticks both agreements and submits.
 */
package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.xh.module_me.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import school.server.SchoolServer;
import school.server.ServerTables;

/** Bound bank cards: unbinding one; binding one with the real name, phone and SMS code. */
@RunWith(RobolectricTestRunner.class)
public class PayBankListActivityTest {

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
    public void boundCard_listed_andUnbound() {
        PayBankListActivity activity = AppTestSupport.start(PayBankListActivity.class, null);
        AppTestSupport.waitFor(activity, "1234");
        AppTestSupport.click(activity.getWindow().getDecorView(), "解绑");
        AppTestSupport.waitForDialog("确定解绑该银行卡吗？");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        // The table starts with one card, so a size of 0 means the unbind reached the server. Only
        // after that does the add-card layout become visible.
        AppTestSupport.idleUntil(() -> ServerTables.table("bankCards").size() == 0);
        AppTestSupport.idleUntil(() -> activity.findViewById(R.id.layout_add_bank).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bindCard_needsTheCardNumber_thenTheSmsCode() {
        PayBankInfoActivity activity = AppTestSupport.start(PayBankInfoActivity.class, null);
        // Seeing the ID number shows that the form has loaded the parent's real-name details
        // before the first submit.
        AppTestSupport.waitFor(activity, "11010519491231002X");
        AppTestSupport.tap(activity.findViewById(R.id.btn_submit));
        // This refusal is a toast rather than a dialog, so it is read right after the tap.
        assertEquals("银行卡号不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_card)).setText("6222020000000005678");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000003");
        AppTestSupport.tap(activity.findViewById(R.id.tv_send));
        // The code is issued asynchronously, so the test waits until the server holds one for this
        // number before typing it.
        AppTestSupport.idleUntil(() -> SchoolServer.smsCode("13800000003") != null);
        ((EditText) activity.findViewById(R.id.et_code)).setText(SchoolServer.smsCode("13800000003"));
        ((CheckBox) activity.findViewById(R.id.cb_agree_card)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_agree_pay)).setChecked(true);
        AppTestSupport.tap(activity.findViewById(R.id.btn_submit));
        // A size of 2 together with index 1 shows the new card was appended after the existing
        // one, carrying the typed number.
        AppTestSupport.idleUntil(() -> ServerTables.table("bankCards").size() == 2);
        assertEquals("6222020000000005678", ServerTables.table("bankCards").get(1).getAsJsonObject().get("bankCard").getAsString());
    }
}
