/*
 * Opens the class student detail screen with a StudentBean fetched from the test server through
 * SchoolApiClient, so the intent carries what the server actually returns. One test checks the
 * contact line and the unpaid fees, then starts paying a fee as the teacher. The other test checks
 * that a student with no parent and no fees shows neither, yet the screen stays open. Each test
 * signs in as the class teacher first. PayTestSupport reads back the payment the server saw and
 * the resulting order row.
 */
package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.result.StudentBean;
import com.xh.module_me.R;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.activity.pay.PayTestSupport;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import school.server.SchoolServer;

/** A class student of the class teacher: the parent to contact, the unpaid fees, paying one. */
@RunWith(RobolectricTestRunner.class)
public class ClassStudentInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("classteacher", "class123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void classStudent_showsTheParentAndTheUnpaidFees_andStartsPayingOne() {
        // await blocks until the callback answers, so students of class 2001 are loaded before the
        // screen starts. The first student in the list is the one passed in.
        List<StudentBean> students = AppTestSupport.<SimpleResponse<List<StudentBean>>>await(
                callback -> SchoolApiClient.getInstance().getClassStudents(2001L, callback)).getData();
        ClassStudentInfoActivity activity = AppTestSupport.start(ClassStudentInfoActivity.class,
                new Intent().putExtra("student", students.get(0)));
        AppTestSupport.waitFor(activity, "联系人:周家长 电话: 13800000003");
        AppTestSupport.waitFor(activity, "秋季学费");
        // the paid one (九月餐费) is not listed
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        // The first 支付 found in the window is clicked, and the test expects it to belong to the
        // fee with order 9801.
        AppTestSupport.click(activity.getWindow().getDecorView(), "支付");
        AppTestSupport.waitForDialog("确认帮助学生代缴此费用？");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        // the class teacher pays; the payment service (a stand-in) answers "not paid"
        assertEquals(3001, PayTestSupport.startedPayment("9801").get("uid").getAsLong());
        assertEquals(0, PayTestSupport.rows("classStudentPays", "orderId", "9801").get(0).get("payStatus").getAsInt());
    }

    @Test
    public void classStudentWithNoParent_showsNoContact_andStaysUp() {
        // guards the parent lookup: a student with no linked parent (4002) shows no contact line instead of crashing
        List<StudentBean> students = AppTestSupport.<SimpleResponse<List<StudentBean>>>await(
                callback -> SchoolApiClient.getInstance().getClassStudents(2001L, callback)).getData();
        // get() throws NoSuchElementException if the server's list has no student 4002. That
        // failure happens before the screen is ever started.
        StudentBean student = students.stream().filter(s -> Long.valueOf(4002).equals(s.getId())).findFirst().get();
        ClassStudentInfoActivity activity = AppTestSupport.start(ClassStudentInfoActivity.class,
                new Intent().putExtra("student", student));
        AppTestSupport.waitFor(activity, "吴小丽");
        AppTestSupport.idleUntilAnswered();
        assertFalse(AppTestSupport.shows(activity.getWindow().getDecorView(), "联系人:"));
        // isFinishing stays false, which shows the screen did not close itself over the missing
        // parent.
        assertFalse(activity.isFinishing());
        // 4002 has no fees to pay
        assertTrue(activity.getDataList().isEmpty());
    }
}
