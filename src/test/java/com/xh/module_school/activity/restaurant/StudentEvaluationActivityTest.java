/*
 * Covers meal evaluations held in DataRepository.evalutionList, a static list shared across tests.
 * setUp clears it and signs in on the main activity, which loads one evaluation with two replies.
 * One test publishes a new evaluation and checks that it is appended with the unit hint. The other
 * rejects an empty reply, then adds one and checks that the reply count becomes three.
 */
package com.xh.module_school.activity.restaurant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.repository.DataRepository;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import school.server.SchoolServer;

/** The meal evaluations: a parent publishes one naming a unit, a reply is added to one. */
@RunWith(RobolectricTestRunner.class)
public class StudentEvaluationActivityTest {

    /**
     * Holds the main activity started at sign-in, so tearDown can run it down its lifecycle.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        // Clearing first keeps entries left by an earlier test from changing the list sizes
        // asserted below.
        DataRepository.evalutionList.clear();
        main = AppTestSupport.signInOnMain("parent", "parent123");
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        SchoolServer.stop();
    }

    @Test
    public void parentPublishesAnEvaluation_andTheListShowsIt() {
        StudentEvaluationActivity list = Robolectric.buildActivity(StudentEvaluationActivity.class).setup().get();
        // "2回复" shows the seeded evaluation loaded with its two replies before anything is
        // published.
        assertTrue(AppTestSupport.texts(list.getWindow().getDecorView()).contains("2回复"));
        shadowOf(list).clickMenuItem(R.id.publishEvaluation);
        Intent next = shadowOf(list).getNextStartedActivity();
        StudentEvaluationPushActivity push = Robolectric.buildActivity(StudentEvaluationPushActivity.class, next).setup().get();
        ((EditText) push.findViewById(R.id.editText2)).setText("今天的汤很好喝");
        // Tapping textView84 is what sets the unit hint that is asserted on the new entry below.
        push.findViewById(R.id.textView84).performClick();
        shadowOf(push).clickMenuItem(R.id.publish);
        AppTestSupport.click(AppTestSupport.latestDialogView(), "确定");

        // One seeded entry plus the new one gives 2, so the new entry sits at index 1.
        assertEquals(2, DataRepository.evalutionList.size());
        assertEquals("今天的汤很好喝", DataRepository.evalutionList.get(1).getInfo());
        assertEquals("@示例学校  ", DataRepository.evalutionList.get(1).getHint());
        // A new list activity is built to show that the entry is read back from the shared list.
        // Scrolling to position 1 makes its row bound so its text can be found.
        StudentEvaluationActivity again = Robolectric.buildActivity(StudentEvaluationActivity.class).setup().get();
        ((RecyclerView) again.findViewById(R.id.recyclerView)).scrollToPosition(1);
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(again.getWindow().getDecorView()).contains("今天的汤很好喝"));
    }

    @Test
    public void reply_needsContent_thenShowsUnderTheEvaluation() {
        StudentEvaluationActivity list = Robolectric.buildActivity(StudentEvaluationActivity.class).setup().get();
        // The entry is passed in by value along with its position 0, so the reply is expected to
        // update the entry at that index in the shared list.
        Intent intent = new Intent(list, StudentEvaluationInfoActivity.class)
                .putExtra("EvaluationInfo", DataRepository.evalutionList.get(0)).putExtra("pos", 0);
        StudentEvaluationInfoActivity info = Robolectric.buildActivity(StudentEvaluationInfoActivity.class, intent).setup().get();
        View root = info.getWindow().getDecorView();
        assertTrue(AppTestSupport.texts(root).contains("已知悉,正在要求餐厅供应方处理"));

        info.findViewById(R.id.begincomment).performClick();
        // Committing before any text is typed must raise the "请输入内容" dialog and add no reply.
        info.findViewById(R.id.btn_comment_commit).performClick();
        assertTrue(AppTestSupport.dialogText().contains("请输入内容"));

        info.findViewById(R.id.begincomment).performClick();
        ((EditText) info.findViewById(R.id.comment_edit)).setText("谢谢，已改进");
        info.findViewById(R.id.btn_comment_commit).performClick();
        ((RecyclerView) info.findViewById(R.id.recyclerView)).scrollToPosition(2);
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("谢谢，已改进"));
        // Two seeded replies plus this one gives 3.
        assertEquals(3, DataRepository.evalutionList.get(0).getRepliesList().size());
    }
}
