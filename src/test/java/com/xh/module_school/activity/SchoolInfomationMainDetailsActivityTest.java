/*
 * Checks the school news path for a parent. The tile opens the list, a row tap starts the details
 * activity, and the details show the publisher and like count loaded from the server. A like is
 * tried twice on one screen and once more on a second instance built from the same intent, so the
 * refusal is shown to hold beyond the first screen.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.xh.module_school.R;
import com.xh.module_school.fragment.role.MenuTesting;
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

/** The school's news: the list and a news item with its publisher and likes. */
@RunWith(RobolectricTestRunner.class)
public class SchoolInfomationMainDetailsActivityTest {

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
    public void parentOpensANewsItem_likesItOnce_andASecondLikeIsRefused() {
        MenuTesting.parentTile("学校资讯");
        SchoolInfoListActivity list = AppTestSupport.startNext(SchoolInfoListActivity.class);
        View root = list.getWindow().getDecorView();
        // Waits for another item first so the list has loaded before the target row is tapped.
        NoticeTesting.row(root, "我校在市青少年科技创新大赛中获奖");
        NoticeTesting.click(root, "第一实验小学秋季运动会圆满落幕");
        // The tap only records the start; the test builds the details activity itself from that
        // intent.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(SchoolInfomationMainDetailsActivity.class.getName(), open.getComponent().getClassName());

        SchoolInfomationMainDetailsActivity news = Robolectric.buildActivity(SchoolInfomationMainDetailsActivity.class, open).setup().get();
        TextView likes = news.findViewById(R.id.likeTv);
        // The publisher text is the sign that the details call has answered, so the like count is
        // read only after it appears.
        AppTestSupport.idleUntil(() -> "吴校长".equals(((TextView) news.findViewById(R.id.publishUserTv)).getText().toString()));
        // One like existed before the parent's.
        assertEquals("1", likes.getText().toString());

        AppTestSupport.tap(likes);
        // The second tap's refusal is checked at once, with no wait in between.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("点赞成功"));
        AppTestSupport.tap(likes);
        assertTrue(AppTestSupport.dialogText().contains("已经赞过了"));

        // opened again: the server counts the parent's like once, and knows it is theirs
        SchoolInfomationMainDetailsActivity again = Robolectric.buildActivity(SchoolInfomationMainDetailsActivity.class, open).setup().get();
        TextView againLikes = again.findViewById(R.id.likeTv);
        // 2 is the earlier like plus the parent's.
        AppTestSupport.idleUntil(() -> "2".equals(againLikes.getText().toString()));
        AppTestSupport.tap(againLikes);
        assertTrue(AppTestSupport.dialogText().contains("已经赞过了"));
    }
}
