/*
 * Robolectric tests for the delay study screens. On the parent side they cover the tabbed main
 * screen, closing it before its lists load, signing up for a course and cancelling, and the list,
 * records, course record and team member screens. On the class teacher's side they cover the
 * course list and each course's signed-up students. The helpers build a screen's intent, fetch a
 * course through SchoolApiClient, and read a sign-up status through SchoolApiClient, so results
 * are checked against the server as well as the views.
 */
package com.xh.module_school.activity.delayStudy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.xh.module.base.entity.result.DelayStudyResult;
import com.xh.module.base.entity.result.DelayTeam;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import school.server.SchoolServer;

/**
 * Delay study: the parent's tabs, signing up and cancelling, the lists, records and team,
 * and the class teacher's courses with the signed-up students.
 */
@RunWith(RobolectricTestRunner.class)
public class MainParentsActivityTest {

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
    public void tabs_showTheSchoolsCoursesAndTeams() {
        MenuTesting.parentTile("延时服务");
        View root = AppTestSupport.startNext(MainParentsActivity.class).getWindow().getDecorView();
        AppTestSupport.waitFor(root, "趣味编程");
        AppTestSupport.waitFor(root, "足球队");
        // The row texts are the failure message, and the check covers the tab titles and team
        // names together.
        assertTrue(AppTestSupport.texts(root).toString(),
                AppTestSupport.texts(root).containsAll(List.of("延学", "校队", "记录", "合唱团", "足球队")));
    }

    @Test
    public void leavingBeforeTheListsArrive_closesTheScreenQuietly() {
        MenuTesting.parentTile("延时服务");
        // peekNextStartedActivity leaves the recorded intent in place. getNextStartedActivity then
        // takes it once the tile's click has produced one.
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The screen runs through setup and is destroyed at once, so its requests are still
        // pending.
        Robolectric.buildActivity(MainParentsActivity.class, intent).setup().pause().stop().destroy();
        // the answers come to the tabs whose views are gone
        AppTestSupport.idleUntilAnswered();
    }

    @Test
    public void course_signsUpAndCancels() {
        AppTestSupport.signIn("parent", "parent123");
        // The course is fetched from the server and passed as the DelayStudy extra, as the list
        // would.
        InfoParentsActivity info = AppTestSupport.start(InfoParentsActivity.class, open(InfoParentsActivity.class, course(0)));
        Button signUp = info.findViewById(R.id.signUpBtn);
        // Clicking only after the loading dialog is gone keeps the tap from landing before the
        // course state is known.
        AppTestSupport.idleUntil(() -> !info.isFinishing() && !AppTestSupport.dialogText().contains("加载中"));
        signUp.performClick();
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        AppTestSupport.idleUntil(() -> "取消报名".equals(signUp.getText().toString()));
        // The stored status for course 7001 reads 1 after signing up and 0 after cancelling,
        // matching the button's 取消报名 and 我要报名 text.
        assertEquals(Integer.valueOf(1), status("7001"));

        signUp.performClick();
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是");
        AppTestSupport.idleUntil(() -> "我要报名".equals(signUp.getText().toString()));
        assertEquals(Integer.valueOf(0), status("7001"));
    }

    @Test
    public void listRecordsAndTeam_showWhatTheChildHasAndWho() {
        AppTestSupport.signIn("parent", "parent123");
        View list = AppTestSupport.start(ListParentsActivity.class, null).getWindow().getDecorView();
        AppTestSupport.waitFor(list, "趣味编程");
        View records = AppTestSupport.start(RecordParentsActivity.class, null).getWindow().getDecorView();
        AppTestSupport.waitFor(records, "合唱团");
        // 趣味编程 is in the child's list but not in the records, while 合唱团 is in both.
        assertFalse(AppTestSupport.texts(records).contains("趣味编程"));
        View record = AppTestSupport.start(InfoRecordParentsActivity.class, open(InfoRecordParentsActivity.class, course(1))).getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(record).contains("合唱团"));

        // await turns the callback call into a returned response, and the first team of the result
        // is used.
        DelayTeam team = AppTestSupport.<SimpleResponse<List<DelayTeam>>>await(cb -> SchoolApiClient.getInstance()
                .getDelayTeamList(DataRepository.school.getId(), 1, 10, cb)).getData().get(0);
        // No course extra is set; the team is put under the DelayStudy key instead.
        View members = AppTestSupport.start(InfoTeamParentsActivity.class, open(InfoTeamParentsActivity.class, null).putExtra("DelayStudy", team)).getWindow().getDecorView();
        AppTestSupport.waitFor(members, "吴小红");
        assertTrue(AppTestSupport.texts(members).contains("周小明"));
    }

    @Test
    public void classTeacher_seesTheCourses_andTheirClassesSignedUpStudents() {
        AppTestSupport.click(MenuTesting.schoolTab("classteacher", "class123", "延时服务"), "延时服务");
        ListMasterActivity list = AppTestSupport.startNext(ListMasterActivity.class);
        View root = list.getWindow().getDecorView();
        AppTestSupport.waitFor(root, "合唱团");
        AppTestSupport.click(root, "合唱团");
        // Clicking the course records the started intent, which is then used to build
        // InfoMasterActivity.
        Intent detail = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();

        View students = AppTestSupport.start(InfoMasterActivity.class, detail).getWindow().getDecorView();
        AppTestSupport.waitFor(students, "吴小红");
        assertTrue(AppTestSupport.texts(students).containsAll(List.of("已报名", "周小明")));
        // 郑小刚 must not appear among the students listed for this course.
        assertFalse(AppTestSupport.texts(students).contains("郑小刚"));
    }

    private static Intent open(Class<?> screen, DelayStudyResult course) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // With a null course the intent carries no DelayStudy extra.
        return course == null ? intent : intent.putExtra("DelayStudy", course);
    }

    /** The school's course at index, as the parent's list gives it. */
    private static DelayStudyResult course(int index) {
        // The index must lie inside the returned list, or get throws. The list is requested for
        // the first child of the signed-in parent.
        return AppTestSupport.<SimpleResponse<List<DelayStudyResult>>>await(cb -> SchoolApiClient.getInstance()
                .getDelayStudyList(DataRepository.school.getId(), DataRepository.studentList.get(0).getId(), 1, 10, cb))
                .getData().get(index);
    }

    private static Integer status(String courseId) {
        // The first child's id is passed as a string along with the course id, and the response
        // data is the status.
        return AppTestSupport.<SimpleResponse<Integer>>await(cb -> SchoolApiClient.getInstance()
                .findReportIfStatus(DataRepository.studentList.get(0).getId().toString(), courseId, cb)).getData();
    }
}
