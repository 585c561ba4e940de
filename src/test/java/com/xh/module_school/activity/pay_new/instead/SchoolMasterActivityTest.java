/*
 * Checks the pay-on-behalf screens for two roles against a local school server. The headmaster
 * starts SchoolMasterActivity, waits for the class list, opens a class and then a student, and
 * follows the captured intent into InfoActivity, which lists that student's unpaid fees. A second
 * headmaster test confirms one fee through the dialog and reads the started payment back from the
 * server. The class teacher reaches ClassTeacherActivity from a school menu tab; there the class's
 * students load without a class being picked, and a student with no unpaid orders shows the empty
 * message.
 */
package com.xh.module_school.activity.pay_new.instead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.xh.module_school.activity.self_pay.MainActivity;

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

/** Paying on behalf, the headmaster's and the class teacher's new one: the school's or the class's students, a student's unpaid fees. */
@RunWith(RobolectricTestRunner.class)
public class SchoolMasterActivityTest {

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
    public void headmasterOpensAClassOfTheSchool_andAStudentsFees() {
        AppTestSupport.signIn("headmaster", "master123");
        SchoolMasterActivity classes = AppTestSupport.start(SchoolMasterActivity.class, new Intent());
        AppTestSupport.waitFor(classes, "二年级(1)班");
        // The test waits for one class name but clicks another, which relies on the whole class
        // list arriving in one load.
        AppTestSupport.click(classes.getWindow().getDecorView(), "一年级(1)班");
        AppTestSupport.waitFor(classes, "孙小刚");
        AppTestSupport.click(classes.getWindow().getDecorView(), "孙小刚");
        // PayTestSupport.next returns the intent the click just started; its target is asserted
        // before the test starts that screen by hand.
        Intent fees = PayTestSupport.next(classes);
        assertEquals(InfoActivity.class.getName(), fees.getComponent().getClassName());
        InfoActivity info = AppTestSupport.start(InfoActivity.class, fees);
        AppTestSupport.waitFor(info, "2024秋季餐费");
        // The uniform fee must be listed next to the meal fee, so InfoActivity shows more than one
        // unpaid order for the student.
        assertTrue(AppTestSupport.texts(info.getWindow().getDecorView()).contains("2024秋季校服费"));

        // The self-pay MainActivity, opened by the same signed-in headmaster, also lists the
        // school's classes.
        MainActivity selfPay = AppTestSupport.start(MainActivity.class, new Intent());
        AppTestSupport.waitFor(selfPay, "二年级(1)班");
    }

    @Test
    public void headmasterPaysAFeeOnTheStudentsBehalf_theRequestReachesTheServer() {
        AppTestSupport.signIn("headmaster", "master123");
        SchoolMasterActivity classes = AppTestSupport.start(SchoolMasterActivity.class, new Intent());
        AppTestSupport.waitFor(classes, "一年级(1)班");
        AppTestSupport.click(classes.getWindow().getDecorView(), "一年级(1)班");
        AppTestSupport.waitFor(classes, "孙小刚");
        AppTestSupport.click(classes.getWindow().getDecorView(), "孙小刚");
        InfoActivity info = AppTestSupport.start(InfoActivity.class, PayTestSupport.next(classes));
        AppTestSupport.waitFor(info, "2024秋季餐费");
        // Waits for outstanding server answers, so every fee row is bound before the first 代缴
        // button is clicked.
        AppTestSupport.idleUntilAnswered();

        // the newest unpaid order, the meal fee, is the first row
        AppTestSupport.click(info.getWindow().getDecorView(), "代缴");
        AppTestSupport.waitForDialog("确认帮助学生代缴此费用？");
        // Pressing 确定 in the confirm dialog is what sends the pay-on-behalf request.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");

        // The server's started payment for order 9115 records uid 3004, which shows the request
        // reached the server with that user id.
        assertEquals("3004", PayTestSupport.startedPayment("9115").get("uid").getAsString());
    }

    @Test
    public void classTeacherOpensTheClass_andAStudentsFees() {
        // schoolTab is given the class teacher's credentials and the tab label, and returns the
        // view that the click is made on.
        View tab = MenuTesting.schoolTab("classteacher", "class123", "班主任代缴");
        // the menu fetches the class teacher's class, which the screen reads
        AppTestSupport.idleUntilAnswered();
        AppTestSupport.click(tab, "班主任代缴");
        // startNext picks up the activity launched by the tab click and starts it.
        ClassTeacherActivity classes = AppTestSupport.startNext(ClassTeacherActivity.class);
        AppTestSupport.waitFor(classes, "吴小丽");
        // The class's students appear without any class being clicked, unlike on the headmaster's
        // screen.
        assertTrue(AppTestSupport.texts(classes.getWindow().getDecorView()).containsAll(List.of("一年级(1)班", "周小明", "孙小刚")));
        AppTestSupport.click(classes.getWindow().getDecorView(), "吴小丽");
        InfoActivity info = AppTestSupport.start(InfoActivity.class, PayTestSupport.next(classes));
        // This student has no unpaid fees, so InfoActivity shows its empty-list message rather
        // than rows.
        AppTestSupport.waitFor(info, "暂无未缴费信息");
    }
}
