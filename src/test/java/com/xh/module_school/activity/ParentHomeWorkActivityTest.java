package com.xh.module_school.activity;

import com.xh.module.base.retrofit.response.SimpleResponse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.Course;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module_school.R;
import com.xh.module_school.fragment.school.SchoolWorkFinishFragment;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import school.server.SchoolServer;

/** The homework list (HW1 parent, HW2 teacher) and the teacher's publish screen. */
@RunWith(RobolectricTestRunner.class)
public class ParentHomeWorkActivityTest {

    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        DataRepository.studentList = null;
        DataRepository.courseClassMap = null;
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void parent_seesTodaysHomework_andTheChildsUnfinishedAndFinishedTabs() {
        AppTestSupport.signIn("parent", "parent123");
        ParentHomeWorkActivity activity = Robolectric.buildActivity(ParentHomeWorkActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // 未完成: today's reading; 已完成: yesterday's exercise, answered
        // the page and each tab load by calls of their own: wait for all three
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "数学作业") && activity.dataList.size() == 1
                && activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SchoolWorkFinishFragment
                        && ((SchoolWorkFinishFragment) f).recordDataList.size() == 1).count() == 2);
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("未完成", "已完成", "语文作业")));
        assertEquals(Long.valueOf(5001), activity.dataList.get(0).getId());
        int tabs = 0;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SchoolWorkFinishFragment) {
                SchoolWorkFinishFragment works = (SchoolWorkFinishFragment) tab;
                assertEquals(1, works.recordDataList.size());
                assertEquals(Long.valueOf(works.stats == 0 ? 5001 : 5002), works.recordDataList.get(0).getId());
                tabs++;
            }
        }
        assertEquals(2, tabs);
    }

    @Test
    public void teacher_listsTheClassHomework_swipesOneAway_andPublishesANewOne() {
        // the teacher's 作业 tile opens the homework list, with its publish menu and swipe-delete
        AppTestSupport.click(MenuTesting.schoolTab("teacher", "teach123", "作业"), "作业");
        DataRepository.courseClassMap = teachersCourses();
        ParentHomeWorkActivity activity = AppTestSupport.startNext(ParentHomeWorkActivity.class);
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> activity.dataList.size() == 1);
        assertEquals("口算练习二十题", activity.dataList.get(0).getContent());

        new HomeWorkSwipeCallback(activity).onSwiped(activity.recyclerView.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppTestSupport.idleUntil(() -> activity.dataList.isEmpty());
        assertTrue(classHomework(2002L).isEmpty());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.publishWork));
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishHomeWorkActivity.class.getName(), publish.getComponent().getClassName());
        PublishHomeWorkActivity form = Robolectric.buildActivity(PublishHomeWorkActivity.class, publish).setup().get();
        View formRoot = form.getWindow().getDecorView();
        form.onCourseTvClick();
        AlertDialog courses = (AlertDialog) ShadowDialog.getLatestDialog();
        courses.getListView().performItemClick(null, 0, 0);
        form.onClassClick();
        AlertDialog classes = (AlertDialog) ShadowDialog.getLatestDialog();
        classes.getListView().setItemChecked(0, true);
        classes.getListView().getOnItemClickListener().onItemClick(classes.getListView(), null, 0, 0);
        classes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.onStartDateClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        form.onOptionsItemSelected(new RoboMenuItem(R.id.publishWork));
        assertTrue(AppTestSupport.dialogText().contains("作业内容不能为空"));

        form.contentEt.setText("背诵乘法口诀");
        form.onOptionsItemSelected(new RoboMenuItem(R.id.publishWork));
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("发布成功"));
        List<Schoolwork> now = classHomework(2002L);
        assertEquals(1, now.size());
        assertEquals("背诵乘法口诀", now.get(0).getContent());
        assertEquals("数学", now.get(0).getCourse().getCourseName());
    }

    /** The teacher's course and class, as the server knows them. */
    private static Map<Course, List<Clas>> teachersCourses() {
        Gson gson = new Gson();
        Map<Course, List<Clas>> map = new LinkedHashMap<>();
        map.put(gson.fromJson("{\"id\":2,\"courseName\":\"数学\"}", Course.class),
                gson.fromJson("[{\"id\":2002,\"name\":\"二年级(1)班\",\"gradeName\":\"二年级\",\"schoolId\":1001}]",
                        new TypeToken<List<Clas>>() {}.getType()));
        return map;
    }

    private static List<Schoolwork> classHomework(long classId) {
        return AppTestSupport.<SimpleResponse<List<Schoolwork>>>await(cb -> SchoolApiClient.getInstance()
                .queryClassHomework(classId, TODAY, DataRepository.userInfo.getUid(), cb)).getData();
    }
}
