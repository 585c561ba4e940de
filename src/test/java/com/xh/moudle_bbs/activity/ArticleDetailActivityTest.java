/*
 * Drives the post detail screen under Robolectric against the in-process school server, signed in
 * as the seeded parent. Each test fetches a post through ApiClient and hands it to the screen as
 * JSON, the way the home screen does. It then acts on the screen's views and reads the server's
 * state back through the same facade to check that the action was stored, not just shown. setUp
 * starts a server and a session before each test, and tearDown destroys the started screens and
 * stops the server.
 */
package com.xh.moudle_bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.moudle_bbs.R;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;
import com.xh.school.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import school.server.SchoolServer;

/** A post's detail, opened as the home's latest post opens it: the article as JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ArticleDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port. Signing in matters because which post counts as
        // one's own, and so which controls show, depends on the signed-in user.
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    private BbsArticle detail(long id) {
        // Runs the main looper until the detail call answers; an error answer fails the test
        // through the callback's AssertionError.
        SimpleResponse<BbsArticle> r = AppTestSupport.await(cb -> ApiClient.getInstance().getArticleDetail(id, cb));
        return r.getData();
    }

    private ArticleDetailActivity open(long id) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        // The post goes in as Gson JSON of the server's own detail, with currentpostion set to 0.
        intent.putExtra("article", new Gson().toJson(detail(id)));
        intent.putExtra("currentpostion", 0);
        ArticleDetailActivity activity = AppTestSupport.start(ArticleDetailActivity.class, intent);
        // Reading the views only after the screen has set this adapter keeps the assertions from
        // racing the screen's load.
        AppTestSupport.idleUntil(() -> activity.recyclerViewAdapter_out != null);
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // performClick can post work to the main looper; idling runs that work so the next
        // assertion sees its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void followLikeCollectAndComment_areStoredForTheUser() {
        // 8502 is another user's post, so the screen offers follow and block rather than edit.
        ArticleDetailActivity activity = open(8502);
        assertEquals("冬天孩子早起困难怎么办", activity.articleTitle.getText().toString());
        assertEquals("关注Ta", activity.guanzhuTv.getText().toString());

        click(activity.guanzhuTv);
        // Each answer comes back asynchronously, so each wait keys on the text or the "zaned" tag
        // that the screen sets once the server has answered.
        AppTestSupport.idleUntil(() -> "已关注".equals(activity.guanzhuTv.getText().toString()));
        click(activity.zan);
        AppTestSupport.idleUntil(() -> "zaned".equals(activity.zan.getTag()));
        click(activity.shoucang);
        AppTestSupport.idleUntil(() -> "zaned".equals(activity.shoucang.getTag()));

        click(activity.findViewById(R.id.begincomment));
        assertEquals(View.VISIBLE, activity.commentlayout.getVisibility());
        // An empty comment box is refused with a prompt dialog.
        click(activity.btnCommentCommit);
        assertTrue(AppTestSupport.dialogText().contains("请输入内容"));
        activity.commentEdit.setText("同问");
        click(activity.btnCommentCommit);
        // The count reaches 2 once the new comment joins the one the post already had.
        AppTestSupport.idleUntil(() -> "2".equals(activity.commentNum.getText().toString()));

        // The server's copy should show the follow, like and collect flags set, a like count of 6,
        // and the new comment at index 1 after the existing one.
        BbsArticle stored = detail(8502);
        assertEquals(Integer.valueOf(1), stored.getIsFollow());
        assertEquals(Integer.valueOf(1), stored.getIsLove());
        assertEquals(Integer.valueOf(1), stored.getIsCollect());
        assertEquals(Integer.valueOf(6), stored.getLikeNum());
        assertEquals("同问", stored.getBbsComments().get(1).getContent());
    }

    @Test
    public void blockTheAuthor_takesTheirPostsOutOfTheFeed() {
        ArticleDetailActivity activity = open(8502);
        assertEquals(View.VISIBLE, activity.laHeiTv.getVisibility());

        // Blocking asks for confirmation in a dialog, and the success text shows in a later dialog
        // once the server answers.
        click(activity.laHeiTv);
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("操作成功"));

        // With the author of 8502 blocked, the feed keeps only 8501, the parent's own post.
        SimpleResponse<List<BbsArticle>> feed = AppTestSupport.await(cb -> ApiClient.getInstance().getArticleList(1, 10, cb));
        assertEquals(1, feed.getData().size());
        assertEquals(Long.valueOf(8501), feed.getData().get(0).getId());
    }

    @Test
    public void ownPost_offersEditAndDelete_deleteRemovesIt() {
        // On the signed-in parent's own post, the follow view becomes the edit entry and block is
        // hidden.
        ArticleDetailActivity activity = open(8501);
        assertEquals("编辑", activity.guanzhuTv.getText().toString());
        assertFalse(activity.laHeiTv.isShown());

        click(activity.guanzhuTv);
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppTestSupport.idleUntil(activity::isFinishing);

        SimpleResponse<List<BbsArticle>> feed = AppTestSupport.await(cb -> ApiClient.getInstance().getArticleList(1, 10, cb));
        assertEquals(1, feed.getData().size());
        assertEquals(Long.valueOf(8502), feed.getData().get(0).getId());
    }

    @Test
    public void homesLatestPost_ownPost_opensWithItsAuthor() {
        // startMain signs in again through the login screen. The finally block destroys the main
        // screen even when an assertion fails.
        ActivityController<MainActivity> main = AppTestSupport.startMain("parent", "parent123");
        try {
            View home = main.get().getWindow().getDecorView();
            AppTestSupport.waitFor(home, "分享一下孩子的阅读书单");
            AppTestSupport.click(home, "分享一下孩子的阅读书单");
            // Robolectric only records the started intent, so the test starts the detail screen
            // itself from that intent to check what the home screen passes.
            AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            ArticleDetailActivity activity = AppTestSupport.start(ArticleDetailActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertEquals("编辑", activity.guanzhuTv.getText().toString());
            assertFalse(activity.laHeiTv.isShown());
        } finally {
            main.pause().stop().destroy();
        }
    }
}
