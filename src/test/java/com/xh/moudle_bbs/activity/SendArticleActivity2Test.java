/*
 * Tests the post editor screen against the in-process server, signed in as the seeded parent.
 * Publishing is driven through the publish menu item, and each check reads the server's first feed
 * page back through ApiClient to see what was stored. One test starts a blank editor and walks
 * through the title checks. The other opens the editor in edit mode on a post passed as JSON.
 */
package com.xh.moudle_bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.repository.impl.ApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.moudle_bbs.R;
import com.xh.school.AppTestSupport;
import com.xh.school.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import school.server.SchoolServer;

/** Publishing a post and editing one's own, with the title checks and the three-picture limit. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class SendArticleActivity2Test {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    /**
     * The first page of up to 10 posts; the tests read index 0 as the newest.
     */
    private List<BbsArticle> feed() {
        SimpleResponse<List<BbsArticle>> r = AppTestSupport.await(cb -> ApiClient.getInstance().getArticleList(1, 10, cb));
        return r.getData();
    }

    private static void publish(SendArticleActivity2 activity) {
        // Clicks the menu item through the activity's shadow, then idles so that the dialogs or
        // calls it posts are run.
        shadowOf(activity).clickMenuItem(R.id.publish);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publish_checksTheTitle_thenStoresThePost() {
        SendArticleActivity2 activity = AppTestSupport.start(SendArticleActivity2.class, null);
        activity.mEditor.setHtml("<p>周末带孩子去了植物园</p>");

        publish(activity);
        // An empty title and then a three-character one are each refused with a dialog before a
        // valid title is tried.
        assertTrue(AppTestSupport.dialogText().contains("标题不能为空"));
        activity.titleEt.setText("植物园");
        publish(activity);
        assertTrue(AppTestSupport.dialogText().contains("标题不能少于5个字"));

        activity.titleEt.setText("周末植物园一日游");
        publish(activity);
        // The wait polls the server until the feed holds the two seeded posts plus this one.
        AppTestSupport.idleUntil(() -> feed().size() == 3);

        BbsArticle newest = feed().get(0);
        assertEquals("周末植物园一日游", newest.getTitle());
        assertEquals("<p>周末带孩子去了植物园</p>", newest.getContent());
        // 3003 is the uid this test expects for the signed-in parent, the same uid the edited post
        // carries below.
        assertEquals(Long.valueOf(3003), newest.getUid());
    }

    @Test
    public void editOwnPost_keepsAtMostThreePictures_andSavesTheChange() {
        // The post starts with three pictures, already at the limit.
        String json = "{\"id\":8501,\"uid\":3003,\"title\":\"分享一下孩子的阅读书单\",\"content\":\"推荐几本适合低年级的绘本。\","
                + "\"bbsArticleImages\":[{\"address\":\"a.png\"},{\"address\":\"b.png\"},{\"address\":\"c.png\"}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendArticleActivity2.class)
                .putExtra("edit", "edit").putExtra("article", json);
        SendArticleActivity2 activity = AppTestSupport.start(SendArticleActivity2.class, intent);
        assertEquals("分享一下孩子的阅读书单", activity.titleEt.getText().toString());

        // With three pictures in place, clicking homeLayout only shows the limit toast.
        activity.findViewById(R.id.homeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最多上传三张", ShadowToast.getTextOfLatestToast());

        activity.titleEt.setText("分享一下孩子的寒假书单");
        publish(activity);
        // The edit changes post 8501 in place, so it stays first in the feed and keeps its three
        // pictures.
        AppTestSupport.idleUntil(() -> "分享一下孩子的寒假书单".equals(feed().get(0).getTitle()));
        assertEquals(3, feed().get(0).getBbsArticleImages().size());
    }
}
