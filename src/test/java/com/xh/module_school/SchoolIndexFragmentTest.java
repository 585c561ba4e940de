/*
 * Runs MainActivity as a parent against an in-process server and checks the school tab: the school
 * name, the class showcase and the latest post, and the student list loaded into DataRepository.
 * It then checks the feature grid reached from the 师资 tile: its search, the screens its tiles
 * start, and the more-posts link that moves the pager. setUp clears DataRepository's static school
 * and student fields, and tearDown destroys the controller kept by startAsParent. The click and
 * find helpers locate a shown TextView by trimmed text and click its nearest clickable ancestor.
 */
package com.xh.module_school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.repository.DataRepository;
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.module_school.activity.index.GridActivity;
import com.xh.module_school.activity.leave.LeaveCountActivity;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;
import com.xh.school.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import school.server.SchoolServer;

/** The parent's school tab against the in-process school server: home, feature grid, more posts. */
@RunWith(RobolectricTestRunner.class)
public class SchoolIndexFragmentTest {

    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        // Static fields outlive a test in the same JVM. Nulling them makes the studentList wait
        // below depend on this run's load.
        DataRepository.school = null;
        DataRepository.studentList = null;
        DataRepository.UI_STUDENT.clear();
    }

    @After
    public void tearDown() {
        // controller stays null only if a test failed before startAsParent returned.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        SchoolServer.stop();
    }

    @Test
    public void parentsSchoolTab_showsTheSchoolTheClassesShowcaseAndTheLatestPost() throws Exception {
        MainActivity activity = startAsParent();
        View home = activity.getWindow().getDecorView();
        // Texts are read only after the post text appears, so the list checked below includes the
        // loaded content.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(home).contains("分享一下孩子的阅读书单"));

        assertTrue(activity.getFragmentList().get(0) instanceof SchoolIndexFragment);
        List<String> texts = AppTestSupport.texts(home);
        // The school name is expected to be the first text in the decor view.
        assertEquals("第一实验小学", texts.get(0));
        assertTrue(texts.contains("一年级(1)班手工课"));
        assertTrue(texts.contains("一年级(1)班朗诵比赛"));
        // the parent's child, which the grid's screens read
        AppTestSupport.idleUntil(() -> DataRepository.studentList != null);
        assertEquals(Long.valueOf(4001), DataRepository.studentList.get(0).getId());
    }

    @Test
    public void featureGrid_showsTheSchoolsTiles_searchFilters_andATileOpensItsScreen() throws Exception {
        MainActivity main = startAsParent();
        click(main.getWindow().getDecorView(), "师资");
        // The tile's click only records an intent. The grid is built from that intent with
        // Robolectric, so it receives the same extras.
        Intent gridIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(GridActivity.class.getName(), gridIntent.getComponent().getClassName());

        GridActivity grid = Robolectric.buildActivity(GridActivity.class, gridIntent).setup().get();
        View root = grid.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("健康安全"));
        assertTrue(AppTestSupport.texts(root).containsAll(List.of("家校互动", "请假", "通知公告", "体温记录")));

        EditText search = grid.findViewById(com.xh.module_school.R.id.search_edit);
        search.setText("体温");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idleUntil(() -> !AppTestSupport.texts(root).contains("家校互动"));
        // With 体温, the group header 健康安全 and its matching tiles remain. subList(1, 6) skips the
        // first text, which precedes the group header.
        assertEquals(List.of("健康安全", "体温记录", "健康数据", "执勤任务", "考勤记录"), AppTestSupport.texts(root).subList(1, 6));

        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search restores every tile, shown by 家校互动 coming back.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("家校互动"));

        click(root, "请假");
        assertEquals(LeaveCountActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        click(root, "通知公告");
        assertEquals(SchoolInfoMainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
        // The 学生点餐 tile opens the ordering page at the address after the jump URL's '='
        search.setText("学生");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // find skips views that are not shown, so the search must first bring 学生点餐 into view
        // before it can be clicked.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("学生点餐"));
        click(root, "学生点餐");
        assertEquals(HttpHelper.getBaseUrl() + "h5/order/", shadowOf(grid).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    @Config(qualifiers = "h1500dp")
    public void featureGrid_searchMatchingSeveralTilesOfAGroup_showsTheGroupOnce() throws Exception {
        // guards the grid search: a group with several matching tiles (体温记录, 考勤记录, 定位记录, 打卡记录) is listed once
        MainActivity main = startAsParent();
        click(main.getWindow().getDecorView(), "师资");
        GridActivity grid = Robolectric.buildActivity(GridActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = grid.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("健康安全"));

        EditText search = grid.findViewById(com.xh.module_school.R.id.search_edit);
        search.setText("记录");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.idleUntil(() -> !AppTestSupport.texts(root).contains("家校互动"));
        // Several tiles of 健康安全 contain 记录, yet the header must appear once and each tile once.
        assertEquals(1, Collections.frequency(AppTestSupport.texts(root), "健康安全"));
        assertEquals(1, Collections.frequency(AppTestSupport.texts(root), "考勤记录"));
    }

    @Test
    public void moreCommunityPosts_switchesTheMainScreenToTheCommunityTab() throws Exception {
        MainActivity activity = startAsParent();
        ViewPager pager = activity.findViewById(R.id.vp);
        // The pager starts on item 0, the school tab.
        assertEquals(0, pager.getCurrentItem());

        activity.findViewById(com.xh.module_school.R.id.moreBBsTv).performClick();

        // Item 2 of the pager is the community tab.
        assertEquals(2, pager.getCurrentItem());
    }

    private MainActivity startAsParent() {
        controller = AppTestSupport.startMain("parent", "parent123");
        return controller.get();
    }

    /** Clicks the clickable view that holds the shown text under root. */
    private static void click(View root, String text) {
        View view = find(root, text);
        // The text usually sits in a non-clickable TextView inside a clickable row, so the walk
        // climbs to the nearest clickable ancestor.
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        // Fails with the text in the message when no clickable ancestor is found, or when
        // performClick returns false because no listener ran.
        assertTrue("nothing clickable shows " + text, view != null && view.performClick());
    }

    private static View find(View view, String text) {
        // A subtree that is not shown is skipped as a whole, so tiles filtered out of view are
        // never matched.
        if (!view.isShown()) {
            return null;
        }
        // The search is depth-first, and the first match in child order wins. Text is trimmed, so
        // padded labels still match exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
