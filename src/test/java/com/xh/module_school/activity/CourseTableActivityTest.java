/*
 * Checks timetable and related screens against an in-process server, with each test signing in
 * itself. A parent's timetable holds three lessons and one study trip, and a teacher's timetable
 * holds their own class's lessons. The class teacher's timetable is titled from the class loaded
 * at sign-in, and the course detail answers 暂未开放. The achievement and assessment screens show
 * their empty states, and the borrow screens keep 教育心理学 out of both the parent's and the class
 * teacher's records. names() reduces course lists to course names for comparison.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.xh.module.base.entity.result.Course;
import com.xh.module_school.R;
import com.xh.module_school.activity.achievement.AchievementStudentActivity;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;

/** Timetables, a course's detail, achievements and assessments and the borrow records. */
@RunWith(RobolectricTestRunner.class)
public class CourseTableActivityTest {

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
    public void timetable_showsTheChildsClassAndStudyTrips_andATeachersOwnLessons() {
        AppTestSupport.signIn("parent", "parent123");
        CourseTableActivity parents = AppTestSupport.start(CourseTableActivity.class, null);
        // Both lists fill asynchronously, so one wait covers the lessons and the study-trip list
        // together.
        AppTestSupport.idleUntil(() -> parents.courseList.size() == 3 && parents.courseList_YanXue.size() == 1);
        // The list holds 语文 twice, so an ordered list comparison catches a lost or duplicated row
        // that a set would miss.
        assertEquals(List.of("语文", "数学", "语文"), names(parents.courseList));
        assertEquals("博物馆研学", parents.courseList_YanXue.get(0).getCourse().getCourseName());

        // Signing in again inside the test switches the user before the second screen starts, so
        // that screen loads the teacher's lessons.
        AppTestSupport.signIn("teacher", "teach123");
        CourseTableActivity teachers = AppTestSupport.start(CourseTableActivity.class, null);
        AppTestSupport.idleUntil(() -> teachers.courseList.size() == 3);
        assertEquals("一年级(1)班", teachers.courseList.get(0).getClasName());
    }

    /** The class teacher's 课程表, right after signing in: the class that the sign-in loaded titles it. */
    @Test
    public void classTeachersTimetable_fromTheMenu_isTitledByTheClass() {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "课程表");
        AppTestSupport.click(tab, "课程表");
        CourseTableActivity table = AppTestSupport.startNext(CourseTableActivity.class);
        // The title is checked before the courses arrive, so it comes from the sign-in: grade 一年级,
        // a dash, the class 一年级(1)班, then 课程表.
        assertEquals("一年级-一年级(1)班课程表", table.classname.getText().toString());
        AppTestSupport.idleUntil(() -> table.courseList.size() == 3);
    }

    @Test
    public void courseDetail_signUpIsNotOpenYet() {
        AppTestSupport.signIn("parent", "parent123");
        CourseDetailsActivity detail = AppTestSupport.start(CourseDetailsActivity.class, null);
        detail.findViewById(R.id.signUpBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce take clicks again
        assertEquals("暂未开放", AppTestSupport.dialogText());
    }

    @Test
    public void achievementsAndAssessments_showTheirEmptyStates() {
        AppTestSupport.signIn("parent", "parent123");
        View achievements = AppTestSupport.start(AchievementStudentActivity.class, null).getWindow().getDecorView();
        // The achievements' empty text is expected at once, while the two later screens are waited
        // for.
        assertTrue(AppTestSupport.texts(achievements).contains("暂无成绩"));
        View assess = AppTestSupport.start(StudentAssessActivity.class, null).getWindow().getDecorView();
        AppTestSupport.waitFor(assess, "暂无学生点评信息");
        View results = AppTestSupport.start(StudentResultActivity.class, null).getWindow().getDecorView();
        AppTestSupport.waitFor(results, "暂无学生成绩信息");
    }

    @Test
    public void borrowRecords_showTheUsersLoans() {
        MenuTesting.parentTile("图书借阅");
        View root = AppTestSupport.startNext(BookRecordActivity.class).getWindow().getDecorView();
        AppTestSupport.waitFor(root, "小王子");
        assertTrue(AppTestSupport.texts(root).contains("十万个为什么"));
        // 教育心理学 is a loan that must be absent from the parent's records.
        assertTrue(!AppTestSupport.texts(root).contains("教育心理学"));
    }

    @Test
    public void aTeachersBorrowRecords_areTheSchoolsPublicLoans() {
        AppTestSupport.click(MenuTesting.schoolTab("classteacher", "class123", "图书借阅"), "图书借阅");
        View root = AppTestSupport.startNext(BookRecordActivity.class).getWindow().getDecorView();
        AppTestSupport.waitFor(root, "安徒生童话");
        // The class teacher's records show 安徒生童话 but must still leave out 教育心理学.
        assertTrue(!AppTestSupport.texts(root).contains("教育心理学"));
    }

    private static List<String> names(List<Course> courses) {
        List<String> names = new ArrayList<>();
        for (Course c : courses) {
            names.add(c.getCourse().getCourseName());
        }
        return names;
    }
}
