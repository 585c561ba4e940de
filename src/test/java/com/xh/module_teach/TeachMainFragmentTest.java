/*
 * Robolectric tests of the teach tab, each run against an in-process school server started in
 * setUp and stopped in tearDown. The teachTab helper starts the main screen for a user and keeps
 * its controller in a field, which tearDown destroys. The fragment helper looks up pages among the
 * teach fragment's child fragments, and page returns such a page's view. The comments and
 * liveTitles helpers ask VideoService directly and wait for the answer, so the tests can check
 * what the server stored apart from what the screens show. Tests that open a single screen with a
 * built intent skip the main screen, leaving the controller null.
 */
package com.xh.module_teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;

import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.entity.VideoComment;
import com.xh.module.base.entity.result.LiveListResult;
import com.xh.module.base.repository.api.VideoService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.PathUtils;
import com.xh.module_teach.activity.LiveVideoDetailsActivity;
import com.xh.module_teach.activity.OpenLiveActity;
import com.xh.module_teach.activity.PlatyLiveActity;
import com.xh.module_teach.activity.RecordVideoDetailsActivity;
import com.xh.module_teach.fragment.VideoRecordDemandHomeFragment;
import com.xh.module_teach.fragment.VideoRecordHomeFragment;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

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

import me.lake.librestreaming.ws.StreamLiveCameraView;
import school.server.SchoolServer;

/** The teach tab against the in-process school server: live list, watching, broadcasting, the recorded and on-demand tabs and a recorded video's detail. */
@RunWith(RobolectricTestRunner.class)
public class TeachMainFragmentTest {

    /**
     * Set only by teachTab; it stays null in tests that start a single screen directly.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        // Only tests that went through teachTab have a main screen to take down.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SchoolServer.stop();
    }

    @Test
    public void liveList_showsTheOpenRooms_andARoomOpensItsStream() {
        View teach = teachTab("parent", "parent123");
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(teach).contains("吴校长的直播"));
        assertTrue(AppTestSupport.texts(teach).contains("钱老师的直播"));
        assertFalse(AppTestSupport.texts(teach).contains("三年级数学公开课"));

        AppTestSupport.click(teach, "钱老师的直播");
        // Idling the main looper lets the click's start request be recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveVideoDetailsActivity.class.getName(), watch.getComponent().getClassName());
        // The room's stream address and content reach the watch screen as intent extras.
        assertEquals("http://localhost/live/1002.m3u8", watch.getStringExtra("url"));
        assertEquals("班会：安全教育", watch.getStringExtra("content"));
    }

    @Test
    public void watchScreen_handsThePlayerTheStreamAndShowsItsText() {
        Intent intent = new Intent().putExtra("title", "钱老师的直播").putExtra("content", "班会：安全教育")
                .putExtra("url", "http://localhost/live/1002.m3u8");
        // Started with a hand-built intent, so no live list or sign-in is needed.
        LiveVideoDetailsActivity screen = AppTestSupport.start(LiveVideoDetailsActivity.class, intent);

        // The player's data source holds the url and title taken from the intent.
        assertEquals("http://localhost/live/1002.m3u8", screen.jzVideo.jzDataSource.getCurrentUrl().toString());
        assertEquals("钱老师的直播", screen.jzVideo.jzDataSource.title);
        assertEquals("班会：安全教育", screen.contentTv.getText().toString());
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("还没有人发表评论"));
    }

    @Test
    public void openLive_opensARoomPushesToItsAddress_andFinishClosesIt() {
        View teach = teachTab("teacher", "teach123");
        // The empty loop drains every start already queued, such as the permission request, so the
        // next one read comes from the open-live tap.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // the main screen's permission request
        }
        teach.findViewById(R.id.openLive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Polled because the start may follow a server answer rather than the click itself.
        AppTestSupport.idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(OpenLiveActity.class.getName(), intent.getComponent().getClassName());
        // The room already exists on the server before the push screen is started.
        assertTrue(liveTitles().contains("孙老师的直播"));

        OpenLiveActity screen = AppTestSupport.start(OpenLiveActity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        StreamLiveCameraView camera = screen.findViewById(R.id.mLiveCameraView);
        // The push address and the shown ID both carry the new room's id, 1004.
        assertEquals("rtmp://localhost/live/1004", camera.getStreamUrl());
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("ID: 1004"));

        screen.findViewById(R.id.finish).performClick();
        assertTrue(screen.isFinishing());
        // Removal is polled, since the server drops the room only after finishing answers.
        AppTestSupport.idleUntil(() -> !liveTitles().contains("孙老师的直播"));
    }

    @Test
    public void openLive_asAParent_isRefused() {
        View teach = teachTab("parent", "parent123");
        teach.findViewById(R.id.openLive).performClick();
        // A parent gets the refusal dialog, and the next check confirms no room was made under the
        // parent's name.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("只有老师可以开直播"));
        assertFalse(liveTitles().contains("周家长的直播"));
    }

    @Test
    public void pushScreen_showsTheRoom_andFinishEndsIt() {
        // The push screen is started directly with its extras, after signing in as the teacher.
        AppTestSupport.signIn("teacher", "teach123");
        Intent intent = new Intent().putExtra("rtmpUrl", "rtmp://localhost/live/1002").putExtra("roomId", "1002")
                .putExtra("title", "钱老师的直播");
        PlatyLiveActity screen = AppTestSupport.start(PlatyLiveActity.class, intent);
        assertEquals("ID: 1002", screen.roomTv.getText().toString());

        screen.finish.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recordedAndOnDemandTabs_listTheSeededVideos() {
        View teach = teachTab("parent", "parent123");
        AppTestSupport.click(teach, "录播");
        View recorded = page(VideoRecordHomeFragment.class);
        AppTestSupport.waitFor(recorded, "一年级数学：认识钟表");
        List<String> texts = AppTestSupport.texts(recorded);
        // Index comparison checks the order of the two recorded videos in the list.
        assertTrue(texts.indexOf("一年级语文：拼音复习") < texts.indexOf("一年级数学：认识钟表"));
        assertTrue(texts.contains("320次播放"));
        // The on-demand video must not appear among the recorded ones; the next tab checks the
        // reverse.
        assertFalse(texts.contains("科学小实验：彩虹"));

        AppTestSupport.click(teach, "点播");
        VideoRecordDemandHomeFragment demand = (VideoRecordDemandHomeFragment) fragment(VideoRecordDemandHomeFragment.class);
        AppTestSupport.waitFor(demand.getView(), "科学小实验：彩虹");
        assertFalse(AppTestSupport.texts(demand.getView()).contains("一年级数学：认识钟表"));
        // The banner is filled after the list loads, so its count is polled.
        AppTestSupport.idleUntil(() -> demand.banner.getRealCount() == 3);
        // The play screen is started with an empty intent and must not finish at once.
        assertFalse(AppTestSupport.start(com.xh.module_school.activity.video.VideoPlayActivity.class,
                new Intent()).isFinishing());
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void recordedRow_opensItsDetail_whichTakesAComment_butNotAnEmptyOne() {
        View teach = teachTab("parent", "parent123");
        AppTestSupport.click(teach, "录播");
        View recorded = page(VideoRecordHomeFragment.class);
        AppTestSupport.waitFor(recorded, "一年级数学：认识钟表");
        AppTestSupport.click(recorded, "一年级数学：认识钟表");
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        // Other starts queued by the tab are skipped until the detail screen's intent is found.
        while (intent != null && !RecordVideoDetailsActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(controller.get()).getNextStartedActivity();
        }
        RecordVideoDetailsActivity screen = AppTestSupport.start(RecordVideoDetailsActivity.class, intent);
        AppTestSupport.waitFor(screen, "孩子已经学会看整点了。");
        List<String> texts = AppTestSupport.texts(screen.getWindow().getDecorView());
        assertTrue(texts.contains("一年级数学：认识钟表"));
        assertTrue(texts.contains("孙老师"));
        assertTrue(texts.contains("赞 2"));
        // The two seeded comments are listed in this order on the detail screen.
        assertTrue(texts.indexOf("孩子已经学会看整点了。") < texts.indexOf("讲得很清楚，孩子一看就懂。"));
        // The player gets the video's relative path composed into a full address.
        assertEquals(PathUtils.composePath("video/8301.mp4"), screen.Jzvd.jzDataSource.getCurrentUrl().toString());

        AppTestSupport.tap(screen.findViewById(R.id.sendTv));
        AppTestSupport.waitForDialog("请输入内容");
        // After the empty send, the server still holds only the two seeded comments.
        assertEquals(2, comments(8301).size());

        ((EditText) screen.findViewById(R.id.commentEt)).setText("今天在家又看了一遍");
        AppTestSupport.tap(screen.findViewById(R.id.sendTv));
        // the list, not the edit that still holds the text
        AppTestSupport.waitFor(screen.recyclerView, "今天在家又看了一遍");
        // The server returns the new comment first; its stored author id is checked next.
        VideoComment mine = comments(8301).get(0);
        assertEquals("今天在家又看了一遍", mine.getContent());
        assertEquals(3003L, mine.getUid().longValue());
    }

    @Test
    public void detailLike_countsTheUserOnce() {
        AppTestSupport.signIn("teacher", "teach123");
        SimpleResponse<List<VideoBase>> videos = AppTestSupport.await(
                cb -> VideoService.getInstance().getVideoList(1, "", 0, 1, 10, cb));
        VideoBase clock = videos.getData().get(1);
        Intent intent = new Intent().putExtra(RecordVideoDetailsActivity.VIDEO, new Gson().toJson(clock));
        RecordVideoDetailsActivity screen = AppTestSupport.start(RecordVideoDetailsActivity.class, intent);
        AppTestSupport.waitFor(screen, "赞 2");

        AppTestSupport.tap(screen.findViewById(R.id.likeTv));
        // The first like raises the count from 2 to 3.
        AppTestSupport.waitFor(screen, "赞 3");
        AppTestSupport.tap(screen.findViewById(R.id.likeTv));
        // A second like by the same user brings a dialog and leaves the count at 3.
        AppTestSupport.waitForDialog("已经赞过了");
        assertTrue(AppTestSupport.texts(screen.getWindow().getDecorView()).contains("赞 3"));
    }

    private View teachTab(String userName, String password) {
        // The controller is kept in the field so tearDown can destroy the main screen.
        controller = AppTestSupport.startMain(userName, password);
        List<androidx.fragment.app.Fragment> shown = new ArrayList<>();
        // The lambda cannot assign a local, so found fragments go into a list; only the first is
        // used.
        AppTestSupport.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof TeachMainFragment && f.getView() != null) {
                    shown.add(f);
                }
            }
            return !shown.isEmpty();
        });
        return shown.get(0).getView();
    }

    private androidx.fragment.app.Fragment fragment(Class<?> type) {
        List<androidx.fragment.app.Fragment> found = new ArrayList<>();
        AppTestSupport.idleUntil(() -> {
            for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof TeachMainFragment) {
                    for (androidx.fragment.app.Fragment p : f.getChildFragmentManager().getFragments()) {
                        // An exact class match, so subclasses of the asked type are not picked.
                        if (p.getClass() == type && p.getView() != null) {
                            found.add(p);
                        }
                    }
                }
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private View page(Class<?> type) {
        return fragment(type).getView();
    }

    private static List<VideoComment> comments(long videoId) {
        // Reads the first page of up to 20 comments for the video.
        return AppTestSupport.<SimpleResponse<List<VideoComment>>>await(
                cb -> VideoService.getInstance().getVideoComments(videoId, 1, 20, cb)).getData();
    }

    private static List<String> liveTitles() {
        // Only the first page of 20 rooms is read; a room past it would not be counted.
        SimpleResponse<List<LiveListResult>> rooms = AppTestSupport.await(
                cb -> VideoService.getInstance().getLiveList(1, 20, cb));
        List<String> titles = new ArrayList<>();
        for (LiveListResult room : rooms.getData()) {
            titles.add(room.getTitle());
        }
        return titles;
    }
}
