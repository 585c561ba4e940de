/*
 * Checks class showcase and mail screens against an in-process server. A parent's showcase holds
 * only their class's posts and opens a post's details. The headmaster's list is scoped by the
 * clasid extra, and a stop, restart and resume does not duplicate its rows. A parent's mail list
 * shows only their letters. Tests that sign in on MainActivity keep its controller in main, so
 * tearDown can destroy it before closing the app support and stopping the server.
 */
package com.xh.module_school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import school.server.SchoolServer;

/** The class showcase: the parent's class, a class's for the headmaster; the parent's letters. */
@RunWith(RobolectricTestRunner.class)
public class ClassDemeanorActivityTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void parentSeesTheirClassesShowcase_andOpensAPost() {
        main = AppTestSupport.signInOnMain("parent", "parent123");
        ClassDemeanorActivity list = Robolectric.buildActivity(ClassDemeanorActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        NoticeTesting.click(root, "一年级(1)班手工课");
        // The second-grade post belongs to another class; its absence shows the parent's list is
        // filtered to their own class.
        assertFalse(AppTestSupport.texts(root).contains("二年级(1)班植树活动"));
        Intent open = shadowOf(list).getNextStartedActivity();
        // The details screen is built from the intent the list recorded, so it opens with the
        // chosen post's extras.
        ClassDemeanorDetailsActivity post = Robolectric.buildActivity(ClassDemeanorDetailsActivity.class, open).setup().get();
        assertTrue(AppTestSupport.texts(post.getWindow().getDecorView()).contains("同学们用彩纸做出了漂亮的灯笼。"));
    }

    @Test
    public void headmasterSeesTheShowcaseOfTheClassTheBannerNamed() {
        main = AppTestSupport.signInOnMain("headmaster", "master123");
        // clasid 2002 selects the class whose post is 二年级(1)班植树活动; the first-grade post must stay
        // out.
        Intent intent = new Intent().putExtra("clasid", 2002L);
        ClassFengcaiListActivity list = Robolectric.buildActivity(ClassFengcaiListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("二年级(1)班植树活动"));
        assertFalse(AppTestSupport.texts(root).contains("一年级(1)班手工课"));
        // The details intent is recorded on the application rather than on the list activity, so
        // it is read from the application's shadow.
        AppTestSupport.tap(list.recyclerView.getChildAt(0).findViewById(R.id.img));
        assertEquals(ClassDemeanorDetailsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theShowcaseListsEachPostOnce_afterTheScreenIsShownAgain() {
        // guards the reload on return to the screen: page 1 replaces the list instead of being appended again
        main = AppTestSupport.signInOnMain("headmaster", "master123");
        Intent intent = new Intent().putExtra("clasid", 2002L);
        ActivityController<ClassFengcaiListActivity> screen = Robolectric.buildActivity(ClassFengcaiListActivity.class, intent).setup();
        View root = screen.get().getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("二年级(1)班植树活动"));
        // Outstanding answers are awaited before counting, so no late page can land after the
        // assertion.
        AppTestSupport.idleUntilAnswered();
        assertEquals(1, screen.get().informationList2.size());

        // the user comes back to the screen: stopped, then restarted (and so started) and resumed
        screen.pause().stop().restart().resume();
        AppTestSupport.idleUntilAnswered();
        assertEquals(1, screen.get().informationList2.size());
        // Both the backing list and the shown texts are checked: the single post appears exactly
        // once after the reload.
        assertEquals(1, AppTestSupport.texts(root).stream().filter("二年级(1)班植树活动"::equals).count());
        // This controller is local, so the test destroys it itself; tearDown only handles main.
        screen.pause().stop().destroy();
    }

    @Test
    public void parentSeesTheLettersTheySentToTheHeadmaster_only() {
        // This test never assigns main, so tearDown skips the destroy step.
        MenuTesting.parentTile("我的信件");
        MySchoolMailListActivity list = AppTestSupport.startNext(MySchoolMailListActivity.class);
        View root = list.getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("建议延长课后托管时间"));
        assertTrue(AppTestSupport.texts(root).contains("食堂饭菜口味建议"));
        // 校门口交通拥堵 must not be listed, since the list holds only the letters this parent sent.
        assertFalse(AppTestSupport.texts(root).contains("校门口交通拥堵"));
    }
}
