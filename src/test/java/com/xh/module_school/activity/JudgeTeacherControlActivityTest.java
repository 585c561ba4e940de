/*
 * Checks judging screens against an in-process server. The main test follows a class teacher from
 * the menu through class and student choice to the rating screen. There an empty reason is
 * refused, and a reasoned rating adds a record and raises the flowers from 2朵 to 4朵. Deleting
 * another teacher's record is refused, and deleting the new one brings the records back to 2 and
 * the count back to 2朵. swipe reaches the delete path by calling ItemTouchHelperCallback.onSwiped
 * directly, and records() reads student 4001's records straight from the server.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.result.TeacherJudgeRecord;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module_school.R;
import com.xh.module_school.activity.judgeteacher.ActivityTeacherJudge;
import com.xh.module_school.fragment.school.ItemTouchHelperCallback;
import com.xh.module_school.fragment.school.JudgeControlFragment;
import com.xh.module_school.fragment.role.MenuTesting;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import school.server.SchoolServer;

/**
 * Judging: a parent's class ranking and the child's ratings, a teacher picking a student
 * and rating them, deleting only their own rating, the class and school grids
 * and the bureau's schools.
 */
@RunWith(RobolectricTestRunner.class)
public class JudgeTeacherControlActivityTest {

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
    public void parent_seesTheClassRankingAndTheChildsRatings() {
        MenuTesting.parentTile("评价");
        View root = AppTestSupport.startNext(JudgeParentActivity.class).getWindow().getDecorView();
        AppTestSupport.waitFor(root, "迟到");
        // Both a rating reason and the number 5 must appear before the remaining texts are read.
        AppTestSupport.waitFor(root, "5");
        assertTrue(AppTestSupport.texts(root).contains("积极发言"));
    }

    @Test
    public void teacher_picksAStudent_ratesThem_andDeletesOnlyTheirOwnRating() {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "教师评价");
        AppTestSupport.click(tab, "教师评价");
        ActivityTeacherJudge classes = AppTestSupport.startNext(ActivityTeacherJudge.class);
        View root = classes.getWindow().getDecorView();
        // The class row's label joins grade and class name with no separator.
        AppTestSupport.click(root, "一年级一年级(1)班");
        AppTestSupport.waitFor(root, "吴小红");
        AppTestSupport.click(root, "周小明");
        Intent rate = shadowOf(classes).getNextStartedActivity();

        JudgeTeacherControlActivity control = AppTestSupport.start(JudgeTeacherControlActivity.class, rate);
        TextView flowers = control.findViewById(R.id.student_score);
        assertEquals("2朵", flowers.getText().toString());
        JudgeControlFragment fragment = null;
        // Keeps the last JudgeControlFragment among the manager's fragments; it stays null if
        // there is none.
        for (androidx.fragment.app.Fragment f : control.getSupportFragmentManager().getFragments()) {
            fragment = f instanceof JudgeControlFragment ? (JudgeControlFragment) f : fragment;
        }
        JudgeControlFragment rating = fragment;
        // The list starts with two records and is checked again after the commit, when it holds
        // three.
        AppTestSupport.idleUntil(() -> rating.dataList.size() == 2);
        rating.rateCommit.performClick();
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());

        // jia1 is picked before the reason is typed; with both set, the commit reaches the server.
        rating.jia1.performClick();
        rating.rateReason.setText("主动打扫教室");
        rating.rateCommit.performClick();
        AppTestSupport.idleUntil(() -> rating.dataList.size() == 3);
        // The count goes from 2朵 to 4朵, and the new reason is the first record the server returns.
        assertEquals("4朵", flowers.getText().toString());
        assertEquals("主动打扫教室", records().get(0).getReason());

        swipe(rating, 1); // 孙老师's
        assertTrue(AppTestSupport.dialogText().contains("您当前没有权限删除此条评论哦"));
        // Position 0 is the record this teacher just added, so its delete dialog appears and 删除
        // confirms it.
        swipe(rating, 0);
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppTestSupport.idleUntil(() -> records().size() == 2);
        // The server records return to 2 and the shown count returns to 2朵, the values before the
        // rating.
        AppTestSupport.idleUntil(() -> "2朵".equals(flowers.getText().toString()));
    }

    @Test
    public void judgeGrids_rankTheClassAndTheSchool() {
        AppTestSupport.signIn("classteacher", "class123");
        JudgeTeacherActivity grids = AppTestSupport.start(JudgeTeacherActivity.class, null);
        View root = grids.getWindow().getDecorView();
        AppTestSupport.waitFor(root, "吴小红");
        // the school's grid is still loading when the class's shows
        AppTestSupport.idleUntilAnswered();
        List<String> texts = AppTestSupport.texts(root);
        // In the class grid, 吴小红 is expected above 周小明.
        assertTrue(texts.indexOf("吴小红") < texts.indexOf("周小明"));
        assertTrue(texts.containsAll(List.of("班内", "校内", "5")));
    }

    @Test
    public void bureau_listsItsSchools() {
        AppTestSupport.signIn("bureau", "bureau123");
        View root = AppTestSupport.start(MangerSchoolActivity.class, null).getWindow().getDecorView();
        AppTestSupport.waitFor(root, "第二实验小学");
        assertTrue(AppTestSupport.texts(root).contains("第一实验小学"));
        // 暂无学校 is the empty-list text and must not show once the schools arrive.
        assertFalse(AppTestSupport.texts(root).contains("暂无学校"));
    }

    private static void swipe(JudgeControlFragment fragment, int position) {
        RecyclerView list = fragment.teacherJudgeRecordRecyclerview;
        // findViewHolderForAdapterPosition returns null until the row is laid out, so the wait
        // comes before onSwiped needs the holder.
        AppTestSupport.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // A LEFT swipe is simulated by calling the callback directly, not by dragging the row.
        new ItemTouchHelperCallback(fragment).onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
    }

    private static List<TeacherJudgeRecord> records() {
        // Page 1 with size 10 is read, which covers the two or three records this test creates.
        return AppTestSupport.<SimpleResponse<List<TeacherJudgeRecord>>>await(
                cb -> ApiClient.getInstance().getTeacherJudgeRecords(4001L, 1, 10, cb)).getData();
    }
}
