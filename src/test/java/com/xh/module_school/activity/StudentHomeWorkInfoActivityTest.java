/*
 * Tests the homework detail a parent sees. open builds the screen from an intent carrying the work
 * id, class 2001 and a read-state value. Set-up signs in as the parent and selects student 4001,
 * and the submitted answer is later read back under student 4001 and work 5001. One test walks the
 * empty-field checks and a picture pick before a submit. One shows a finished answer with its
 * comment and no submit button. One taps a video attachment and follows the router to the player.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module.base.entity.request.HomeWorkFinishInfo;
import com.xh.module.base.qiniu.QiniuTools;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.video.VideoPlayActivity;
import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import school.server.SchoolServer;

/** A parent opens the child's homework, adds a picture that is uploaded, plays its video. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeWorkInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
        // The parent's child, under whom the answer below is looked up.
        DataRepository.selectedStudentId = 4001;
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    /**
     * All three extras are longs: ID is the work, ClassID the class, isRead the read state passed
     * by each test (0 or 2).
     */
    private static StudentHomeWorkInfoActivity open(long workId, long isRead) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudentHomeWorkInfoActivity.class)
                .putExtra("ID", workId).putExtra("ClassID", 2001L).putExtra("isRead", isRead);
        return Robolectric.buildActivity(StudentHomeWorkInfoActivity.class, intent).setup().get();
    }

    @Test
    public void parent_answersWithTextAndAnUploadedPicture_afterTheEmptyChecks() throws Exception {
        // Waits for the repository to hold an upload token before the screen opens, because the
        // submit below uploads a picture.
        QiniuTools.init();
        AppTestSupport.idleUntil(() -> DataRepository.qiniuToken != null);
        StudentHomeWorkInfoActivity activity = open(5001, 0);
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "朗读课文《春晓》三遍"));

        // Order of checks: content first, then attachment. Each refusal shows a dialog before the
        // next field is filled in.
        activity.submitHomeWork();
        assertTrue(AppTestSupport.dialogText().contains("作业内容不能为空"));
        activity.contentStuentEt.setText("已朗读三遍");
        activity.submitHomeWork();
        assertTrue(AppTestSupport.dialogText().contains("作业附件不能为空"));

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reading.png");
        // A small file in the app cache. Only its name is checked later, since the stored URL must
        // end in reading.png.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The button starts a picker, and the picker's result is delivered by hand with RESULT_OK
        // and the file's URI.
        activity.findViewById(R.id.picTv).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        activity.submitHomeWork();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("提交成功"));

        List<HomeWorkFinishInfo> answer = HomeworkScreens.answer(4001, 5001);
        assertEquals(1, answer.size());
        assertEquals("已朗读三遍", answer.get(0).getExplanation());
        // The answer stored for this submit is expected to have type 0.
        assertEquals(0, answer.get(0).getType());
        assertTrue(answer.get(0).getUrl().endsWith("reading.png"));
    }

    @Test
    public void finishedHomework_showsTheEarlierAnswerAndTheTeachersComment() {
        // Work 5002 opened with read state 2 shows an earlier, commented answer.
        StudentHomeWorkInfoActivity activity = open(5002, 2);
        View root = activity.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.shows(root, "字迹工整，继续保持"));
        assertEquals("练习册第12页已做完", activity.contentStuentEt.getText().toString());
        // No submit button for a finished answer.
        assertEquals(View.GONE, activity.bt_submit.getVisibility());
    }

    @Test
    public void videoAttachment_opensThePlayerOnItsUrl() throws Exception {
        // ARouter is set up once per JVM: it starts context-less routes from the first test's application
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // Reflection sets a private static field of the router to this test's application.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        StudentHomeWorkInfoActivity activity = open(5001, 0);
        // Waits first for one media entry and then for its view holder to be bound before clicking
        // it.
        AppTestSupport.idleUntil(() -> activity.mediaList2.size() == 1);
        RecyclerView media = activity.findViewById(R.id.mediaRecycleView2);
        AppTestSupport.idleUntil(() -> media.findViewHolderForAdapterPosition(0) != null);
        media.findViewHolderForAdapterPosition(0).itemView.performClick();

        // the router starts it after its interceptors, on the main thread
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Read from the application, because the router starts the player through the application
        // context and not through the activity.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        // The player must be pointed at the attachment URL that the server gives for work 5001.
        assertEquals("http://img.example/hw/5001-reading.mp4", player.videoPlayer.jzDataSource.getCurrentUrl().toString());
    }
}
