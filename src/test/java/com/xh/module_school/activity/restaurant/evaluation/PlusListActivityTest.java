/*
 * Covers evaluations with photos. setUp signs in on the main activity and waits until the student
 * list and the upload token are set. The list test opens a detail from the recorded intent, checks
 * its content and reply, and checks that an empty comment is refused. The add test feeds a temp
 * photo straight into the add screen's selection, submits, then pages the list from the API and
 * checks that the newest entry carries the content, the author and the photo's file name.
 */
package com.xh.module_school.activity.restaurant.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.entity.LocalMedia;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.DiningPageResponse;
import com.xh.module.base.entity.EvaluationPlusList;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.api.BoredMeetApi;
import com.xh.module.base.retrofit.response.SimpleResponse;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;

/** The evaluations with photos: the list, a detail with its comments, adding one with a photo. */
@RunWith(RobolectricTestRunner.class)
public class PlusListActivityTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        main = AppTestSupport.signInOnMain("parent", "parent123");
        // Both fields are awaited because sign-in fills them separately, and the tests run only
        // once both are non-null.
        AppTestSupport.idleUntil(() -> DataRepository.studentList != null && DataRepository.qiniuToken != null);
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        SchoolServer.stop();
    }

    @Test
    public void list_opensADetailWithItsComments_andAReplyNeedsContent() {
        PlusListActivity list = Robolectric.buildActivity(PlusListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Waiting for the author line makes sure the list has loaded before it is clicked.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("拍摄者:周家长"));
        AppTestSupport.click(root, "拍摄者:周家长");
        Intent next = shadowOf(list).getNextStartedActivity();
        PlusInfoActivity info = Robolectric.buildActivity(PlusInfoActivity.class, next).setup().get();
        List<String> texts = AppTestSupport.texts(info.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("今天的红烧肉很香，孩子全吃完了", "感谢反馈，我们会保持")));

        info.findViewById(R.id.begincomment).performClick();
        info.findViewById(R.id.btn_comment_commit).performClick();
        assertTrue(AppTestSupport.dialogText().contains("请输入内容"));
    }

    @Test
    public void add_uploadsThePhoto_andStoresTheEvaluation() throws Exception {
        PlusAddActivity add = Robolectric.buildActivity(PlusAddActivity.class).setup().get();
        File photo = File.createTempFile("lunch", ".jpg");
        // The bytes only make the file non-empty; the assertions look only at its name.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Adding to the selection and resetting the adapter skips the picker screen while using
        // the same list that submit reads.
        add.getSelectList().add(media);
        add.getAdapter().setList(add.getSelectList());
        ((EditText) add.findViewById(R.id.contentEt)).setText("米饭软硬正好");
        add.findViewById(R.id.bt_add).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("提交成功"));

        // The callback puts the page in this list, so the wait below can see when the answer has
        // arrived.
        List<DiningPageResponse<EvaluationPlusList>> answer = new ArrayList<>();
        BoredMeetApi.getInstance().getEvaluationPlusList(1, 10,
                new ResponseCallback<SimpleResponse<DiningPageResponse<EvaluationPlusList>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<DiningPageResponse<EvaluationPlusList>> response) {
                        answer.add(response.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failed request ends the test at once instead of leaving the wait to
                        // spin.
                        throw new AssertionError(throwable);
                    }
                });
        AppTestSupport.idleUntil(() -> !answer.isEmpty());
        // The first entry on page 1 (page size 10) is taken as the newest, so this relies on the
        // list being returned newest first.
        EvaluationPlusList latest = answer.get(0).getList().get(0);
        assertEquals("米饭软硬正好", latest.getContent());
        assertEquals("周家长", latest.getUserName());
        // Checking only the ending lets the URL carry any prefix while still tying it to the
        // uploaded file.
        assertTrue(latest.getImgUrl(), latest.getImgUrl().endsWith(photo.getName()));
    }
}
