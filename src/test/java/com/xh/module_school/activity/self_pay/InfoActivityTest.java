package com.xh.module_school.activity.self_pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.xh.module_school.activity.pay.instead.ClassTeacherActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import school.server.SchoolServer;

/** The class teacher pays a student's fee on the student's behalf (not paid here), and the payments made so. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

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
    public void classTeacherPaysOnAStudentsBehalf_thePaymentStartsAndTheOrderStaysUnpaid() throws Exception {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "代缴订单");
        // the menu fetches the class teacher's class, which the screen reads
        AppTestSupport.idleUntilAnswered();
        AppTestSupport.click(tab, "代缴订单");
        ClassTeacherActivity classes = AppTestSupport.startNext(ClassTeacherActivity.class);
        AppTestSupport.waitFor(classes, "吴小丽");
        AppTestSupport.click(classes.getWindow().getDecorView(), "周小明");
        InfoActivity info = AppTestSupport.start(InfoActivity.class, PayTestSupport.next(classes));
        AppTestSupport.waitFor(info, "2024秋季校服费");
        assertTrue(AppTestSupport.texts(info.getWindow().getDecorView()).containsAll(List.of("2024秋季餐费", "学费", "餐费")));
        // the fees are asked for twice (onCreate and onResume): both are answered before paying
        AppTestSupport.idleUntilAnswered();

        AppTestSupport.click(info.getWindow().getDecorView(), "代缴");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppTestSupport.dialogText().contains("确认帮助学生代缴此费用？"));
        AppTestSupport.click(confirm.getWindow().getDecorView(), "确定");

        // the newest unpaid order, the meal fee, is the first row
        assertEquals("3001", PayTestSupport.startedPayment("9113").get("uid").getAsString());
        assertEquals(0, PayTestSupport.rows("payOrders", "id", "9113").get(0).get("payStatus").getAsInt());
    }

    @Test
    public void thePaymentsMadeOnStudentsBehalf() {
        AppTestSupport.signIn("classteacher", "class123");
        RecordActivity records = AppTestSupport.start(RecordActivity.class, new Intent());
        AppTestSupport.waitFor(records, "吴小丽");
        assertTrue(AppTestSupport.texts(records.getWindow().getDecorView()).containsAll(List.of("2024秋季餐费", "200.00", "餐费")));
    }
}
