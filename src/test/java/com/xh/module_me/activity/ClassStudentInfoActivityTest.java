package com.xh.module_me.activity;

import android.content.Intent;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;

/** A class student of the class teacher (PY17): the parent to contact. */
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
        AppTestSupport.enableClicks();
        SchoolServer.stop();
    }

    @Test
    public void classStudent_showsTheParentToContact() {
        List<StudentBean> students = new ArrayList<>();
        SchoolApiClient.getInstance().getClassStudents(2001L, new ResponseCallback<SimpleResponse<List<StudentBean>>>() {
            @Override
            public void onSuccess(SimpleResponse<List<StudentBean>> response) {
                students.addAll(response.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError(throwable);
            }
        });
        AppTestSupport.idleUntil(() -> !students.isEmpty());
        ClassStudentInfoActivity activity = AppTestSupport.start(ClassStudentInfoActivity.class,
                new Intent().putExtra("student", students.get(0)));
        AppTestSupport.waitFor(activity, "联系人:周家长 电话: 13800000003");
    }
}
