package com.xh.module_me.activity;

import static org.junit.Assert.assertEquals;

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

/** A class student of the class teacher (PY17): the parent to contact, the unpaid fees, paying one. */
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
        List<StudentBean> students = AppTestSupport.<SimpleResponse<List<StudentBean>>>await(
                callback -> SchoolApiClient.getInstance().getClassStudents(2001L, callback)).getData();
        ClassStudentInfoActivity activity = AppTestSupport.start(ClassStudentInfoActivity.class,
                new Intent().putExtra("student", students.get(0)));
        AppTestSupport.waitFor(activity, "联系人:周家长 电话: 13800000003");
        AppTestSupport.waitFor(activity, "秋季学费");
        // the paid one (九月餐费) is not listed
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        AppTestSupport.click(activity.getWindow().getDecorView(), "支付");
        AppTestSupport.waitForDialog("确认帮助学生代缴此费用？");
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");
        // the class teacher pays; the payment service (a stand-in) answers "not paid"
        assertEquals(3001, PayTestSupport.startedPayment("9801").get("uid").getAsLong());
        assertEquals(0, PayTestSupport.rows("classStudentPays", "orderId", "9801").get(0).get("payStatus").getAsInt());
    }
}
