/*
 * Drives the headmaster's homework screens against a local school server that each test starts and
 * stops. One test signs in, puts the class into the shared repository and builds the activity
 * directly. It then waits for two entries before checking the first entry's content and the texts
 * on screen. The other test reaches the homework tab through the class page helper, waits for the
 * finished-count label, and checks the class title and the single-row list.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.repository.DataRepository;
import com.xh.module_school.activity.schoolmaster_checkclass.Fragment_MasterCheckStudentHomwork;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import school.server.SchoolServer;

/** The headmaster's homework list of a class and the class screen's homework tab. */
@RunWith(RobolectricTestRunner.class)
public class MasterHomeWorkActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
        // Replaces the static grade list with an empty one, because static repository fields
        // outlive a single test in the same JVM and would carry this test's grades into the next.
        DataRepository.grades = new ArrayList<>();
    }

    @Test
    public void headmaster_seesTheClassHomeworkWithTeacherAndUnsubmittedCount() {
        // nothing in the program opens this screen (its route /school/work/master has no caller):
        // started here with the class that a caller would have set
        AppTestSupport.signIn("headmaster", "master123");
        // Set before the activity is built, so the class (id 2001, school 1001) is already in
        // place when setup runs.
        DataRepository.clas = new Gson().fromJson("{\"id\":2001,\"name\":\"一年级(1)班\",\"gradeName\":\"一年级\",\"schoolId\":1001}", Clas.class);
        MasterHomeWorkActivity activity = Robolectric.buildActivity(MasterHomeWorkActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Waits on the list size and not on screen text, because the list fills only after the
        // server answers; without this the assertions below would see an empty list.
        AppTestSupport.idleUntil(() -> activity.dataList.size() == 2);

        assertEquals("朗读课文《春晓》三遍，并录一段朗读音频上传", activity.dataList.get(0).getContent());
        assertTrue(AppTestSupport.texts(root).containsAll(java.util.List.of("钱老师", "未完成\n8人", "完成数学练习册第12页")));
    }

    @Test
    public void classScreensHomeworkTab_showsTheChosenClassHomeworkOfToday() {
        // the class screen's 作业 page, from the headmaster's 班级 tile
        Fragment tab = MenuTesting.headmasterClassPage(0);
        assertTrue(tab instanceof Fragment_MasterCheckStudentHomwork);
        View root = tab.getView();
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "已完成： 0人"));
        // Grade name and class name are expected joined with no separator between them.
        assertTrue(AppTestSupport.texts(root).contains("一年级一年级(1)班"));
        assertEquals(1, ((Fragment_MasterCheckStudentHomwork) tab).dataList.size());
    }
}
