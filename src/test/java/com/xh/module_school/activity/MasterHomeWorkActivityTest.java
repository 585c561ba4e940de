package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.utils.FragmentUtils;
import com.xh.module_school.activity.schoolmaster_checkclass.Fragment_MasterCheckStudentHomwork;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import school.server.SchoolServer;

/** The headmaster's homework list of a class (HW9) and the class screen's homework tab (HW10). */
@RunWith(RobolectricTestRunner.class)
public class MasterHomeWorkActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("headmaster", "master123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
        DataRepository.grades = new ArrayList<>();
    }

    @Test
    public void headmaster_seesTheClassHomeworkWithTeacherAndUnsubmittedCount() {
        DataRepository.clas = new Gson().fromJson("{\"id\":2001,\"name\":\"一年级(1)班\",\"gradeName\":\"一年级\",\"schoolId\":1001}", Clas.class);
        MasterHomeWorkActivity activity = Robolectric.buildActivity(MasterHomeWorkActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> activity.dataList.size() == 2);

        assertEquals("朗读课文《春晓》三遍，并录一段朗读音频上传", activity.dataList.get(0).getContent());
        assertTrue(AppTestSupport.texts(root).containsAll(java.util.List.of("钱老师", "未完成\n8人", "完成数学练习册第12页")));
    }

    @Test
    public void classScreensHomeworkTab_showsTheChosenClassHomeworkOfToday() {
        DataRepository.grades = new Gson().fromJson("[{\"label\":\"一年级\",\"classes\":[{\"label\":\"(1)班\",\"value\":2001}]}]",
                new TypeToken<java.util.List<com.xh.module.base.entity.result.Grade>>() {}.getType());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        Fragment tab = FragmentUtils.getSchMasterCheckClassHomworkFragment(0L);
        assertTrue(tab instanceof Fragment_MasterCheckStudentHomwork);
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), tab).commitNow();

        View root = host.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "已完成： 0人"));
        assertTrue(AppTestSupport.texts(root).contains("一年级(1)班"));
        assertEquals(1, ((Fragment_MasterCheckStudentHomwork) tab).dataList.size());
    }
}
