/*
 * Exercises the forum feed as a parent reaches it. The parent signs in through the login screen,
 * the main pager is switched to the forum tab, and the feed fragment is found inside the forum
 * fragment once it holds the two seeded posts. Tests act on the feed's rows and on the comment bar
 * that GuanzhuFragment holds in the static relativeLayout. They then compare the fragment's list
 * with the server's feed read through ApiClient. The controller field carries the main screen from
 * openFeed to tearDown, which destroys it before the started screens and the server go.
 */
package com.xh.moudle_bbs.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.moudle_bbs.BbsMainFragment;
import com.xh.moudle_bbs.R;
import com.xh.moudle_bbs.activity.ArticleDetailActivity;
import com.xh.moudle_bbs.activity.SendArticleActivity2;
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

import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;

/** The forum tab as a parent reaches it: the feed under the tabs of /bbs/main with the attention page, and 发布. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class GuanzhuFragmentTest {

    /**
     * Set by openFeed. tearDown uses it without a null check, and each test here calls openFeed.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Only the server starts here; each test signs in through startMain inside openFeed.
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        AppTestSupport.close();
        SchoolServer.stop();
    }

    private GuanzhuFragment openFeed() {
        controller = AppTestSupport.startMain("parent", "parent123");
        ViewPager pager = controller.get().findViewById(com.xh.school.R.id.vp);
        // Index 2 is the forum tab in the main pager.
        pager.setCurrentItem(2);
        // the tab that shows: the second build's adapter takes the first build's tabs back by their tags
        BbsMainFragment[] shown = new BbsMainFragment[1];
        // A BbsMainFragment counts only once its own pager has an adapter. The loop keeps the last
        // such match in the manager's list.
        AppTestSupport.idleUntil(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof BbsMainFragment && ((BbsMainFragment) f).vp != null && ((BbsMainFragment) f).vp.getAdapter() != null) {
                    shown[0] = (BbsMainFragment) f;
                }
            }
            return shown[0] != null;
        });
        BbsMainFragment bbs = shown[0];
        GuanzhuFragment[] feed = new GuanzhuFragment[1];
        AppTestSupport.idleUntil(() -> {
            for (Fragment f : bbs.getChildFragmentManager().getFragments()) {
                // The feed fragment is taken only once its list holds the two seeded posts, so
                // there are rows to act on.
                if (f instanceof GuanzhuFragment && ((GuanzhuFragment) f).dataList.size() == 2) {
                    feed[0] = (GuanzhuFragment) f;
                }
            }
            return feed[0] != null;
        });
        // the feed loads on each start of the tab: a later load replaces the rows a test acts on
        AppTestSupport.idleUntilAnswered();
        return feed[0];
    }

    private View row(GuanzhuFragment feed, int position) {
        // Measuring and laying the list out by hand at 1080 by 4000 makes it bind holders for its
        // rows. findViewHolderForAdapterPosition returns null for a row that has no bound holder.
        feed.recyclerView.measure(0, 0);
        feed.recyclerView.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = feed.recyclerView.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private List<BbsArticle> serverFeed() {
        SimpleResponse<List<BbsArticle>> r = AppTestSupport.await(cb -> ApiClient.getInstance().getArticleList(1, 10, cb));
        return r.getData();
    }

    @Test
    public void commentOnAPost_isStoredAndCounted_emptyCommentIsRefused() {
        GuanzhuFragment feed = openFeed();
        // Row 1 is the other user's post. Tapping its comment view shows the fragment's shared
        // comment bar.
        AppTestSupport.tap(row(feed, 1).findViewById(R.id.commentTv));
        EditText edit = GuanzhuFragment.relativeLayout.findViewById(R.id.comment_edit);
        View send = GuanzhuFragment.relativeLayout.findViewById(R.id.btn_comment_commit);
        assertEquals(View.VISIBLE, GuanzhuFragment.relativeLayout.getVisibility());

        AppTestSupport.tap(send);
        // Sending with an empty box must bring up the prompt dialog.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("请输入内容"));

        edit.setText("早点睡觉就好");
        AppTestSupport.tap(send);
        // The row's post goes from one comment to two once the answer is handled, and the server's
        // copy must agree in count and content.
        AppTestSupport.idleUntil(() -> feed.dataList.get(1).getBbsComments().size() == 2);

        BbsArticle post = serverFeed().get(1);
        assertEquals(Integer.valueOf(2), post.getCommentCount());
        assertEquals("早点睡觉就好", post.getBbsComments().get(1).getContent());
    }

    @Test
    public void replyToACommentInTheFeed_isStored() {
        GuanzhuFragment feed = openFeed();
        // The nested comment list is laid out by hand as well, so that its first comment's view
        // exists to be tapped.
        RecyclerView comments = row(feed, 1).findViewById(R.id.recyclerview_out);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 2000);
        // Tapping a comment's text opens the same bar as a reply to that comment.
        AppTestSupport.tap(comments.getChildAt(0).findViewById(R.id.comment_content));
        assertEquals(View.VISIBLE, GuanzhuFragment.relativeLayout.getVisibility());

        ((EditText) GuanzhuFragment.relativeLayout.findViewById(R.id.comment_edit)).setText("谢谢");
        AppTestSupport.tap(GuanzhuFragment.relativeLayout.findViewById(R.id.btn_comment_commit));
        // The check reads the server, so it waits only for the calls to be answered.
        AppTestSupport.idleUntilAnswered();

        // The reply is second under the first comment, after the reply already there.
        assertEquals("谢谢", serverFeed().get(1).getBbsComments().get(0).getBbsReplies().get(1).getContent());
    }

    @Test
    public void theForumTabHoldsTheFeedAndTheAttentionPage() {
        GuanzhuFragment feed = openFeed();
        // Row texts come only from shown views, which is why row() lays the list out first.
        assertTrue(AppTestSupport.texts(row(feed, 0)).contains("推荐几本适合低年级的绘本。"));
        assertTrue(AppTestSupport.texts(row(feed, 1)).contains("大家有什么好办法吗？"));

        BbsMainFragment bbs = (BbsMainFragment) feed.getParentFragment();
        // Clicking the tab text should move the forum pager to page 1, the attention page.
        AppTestSupport.click(bbs.getView(), "关注");
        // the pager lays out its new page on the next frames
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1, bbs.vp.getCurrentItem());
        List<String> shown = new ArrayList<>();
        // Texts are gathered from any AttentionFragment that has a view, so the check does not
        // depend on which instance the pager shows.
        for (Fragment f : bbs.getChildFragmentManager().getFragments()) {
            if (f instanceof AttentionFragment && f.getView() != null) {
                shown.addAll(AppTestSupport.texts(f.getView()));
            }
        }
        assertTrue(shown.contains("暂无关注"));
    }

    @Test
    public void ownPostIsDeletableFromTheFeed_othersShowTheirAuthor() {
        GuanzhuFragment feed = openFeed();
        // Row 1 shows its author's name and no delete; row 0, the parent's own post, shows delete.
        assertTrue(AppTestSupport.texts(row(feed, 1)).contains("郑家长"));
        assertFalse(row(feed, 1).findViewById(R.id.deleteTv).isShown());

        View delete = row(feed, 0).findViewById(R.id.deleteTv);
        assertTrue(delete.isShown());
        AppTestSupport.tap(delete);
        // Delete asks in a dialog. Confirming removes the row from the fragment's list and the
        // post from the server, leaving 8502.
        AppTestSupport.click(AppTestSupport.latestDialogView(), "删除");
        AppTestSupport.idleUntil(() -> feed.dataList.size() == 1);
        assertEquals(1, serverFeed().size());
        assertEquals(Long.valueOf(8502), serverFeed().get(0).getId());
    }

    @Test
    public void aRowOpensItsPost() {
        GuanzhuFragment feed = openFeed();
        // Tapping a row starts the detail screen, and the test builds that screen from the
        // recorded intent.
        AppTestSupport.tap(row(feed, 1));
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArticleDetailActivity detail = AppTestSupport.start(ArticleDetailActivity.class, opened);
        // the detail fills its views when the server answers with the post
        AppTestSupport.idleUntil(() -> detail.recyclerViewAdapter_out != null);
        assertEquals("冬天孩子早起困难怎么办", detail.articleTitle.getText().toString());
        assertEquals("郑家长", detail.nameTv.getText().toString());
    }

    @Test
    public void publishFromTheForumTab_theNewPostShowsFirst() {
        GuanzhuFragment feed = openFeed();
        BbsMainFragment bbs = (BbsMainFragment) feed.getParentFragment();
        AppTestSupport.click(bbs.getView(), "发布");
        // The editor's start is only recorded, so stopping the main screen stands in for it going
        // behind the editor.
        Intent write = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause().stop();

        SendArticleActivity2 send = AppTestSupport.start(SendArticleActivity2.class, write);
        send.titleEt.setText("周末植物园一日游");
        send.mEditor.setHtml("<p>周末带孩子去了植物园</p>");
        shadowOf(send).clickMenuItem(R.id.publish);
        // The editor finishes once its publish is handled.
        AppTestSupport.idleUntil(send::isFinishing);

        // back on the main screen, the forum tab shows again
        controller.restart().resume();
        // The same fragment instance must reach three posts, with the new one first.
        AppTestSupport.idleUntil(() -> feed.dataList.size() == 3);
        assertEquals("周末植物园一日游", feed.dataList.get(0).getTitle());
        assertTrue(AppTestSupport.shows(row(feed, 0), "周末带孩子去了植物园"));
    }
}
