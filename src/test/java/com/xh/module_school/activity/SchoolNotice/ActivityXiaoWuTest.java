/*
 * Tests the headmaster's office screen, which is built directly after a sign-in that also starts
 * the main activity. One test switches the two pager tabs by tapping their labels. Another opens a
 * mailbox letter, waits for its loaded reply, and sends an empty reply and then a real one. The
 * third opens a school message and waits for its unread mark to clear.
 */
package com.xh.module_school.activity.SchoolNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.xh.module_school.R;
import com.xh.module_school.activity.NoticeTesting;
import com.xh.module_school.activity.SchoolMailDetailsActivity;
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

/** The headmaster's office: its two tabs, the mailbox and a letter's replies, the school's messages. */
@RunWith(RobolectricTestRunner.class)
public class ActivityXiaoWuTest {

    /**
     * Controller of the main activity started by the sign-in, kept so tear-down can wind it down.
     */
    private ActivityController<MainActivity> main;
    /**
     * Office screen built fresh in each set-up.
     */
    private ActivityXiaoWu office;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        main = AppTestSupport.signInOnMain("headmaster", "master123");
        office = Robolectric.buildActivity(ActivityXiaoWu.class).setup().get();
    }

    @After
    public void tearDown() {
        // The main activity is paused, stopped and destroyed in lifecycle order.
        main.pause().stop().destroy();
        SchoolServer.stop();
    }

    @Test
    public void showsTheMailboxAndMessageTabs_andATapSwitchesThePage() {
        View root = office.getWindow().getDecorView();
        ViewPager pager = office.findViewById(R.id.vp);
        // Exactly two pages: the mailbox and the messages.
        assertEquals(2, pager.getAdapter().getCount());
        NoticeTesting.click(root, "消息");
        // Tapping 消息 moves to page 1 and 校长信箱 back to page 0, so the order of the pages is checked
        // too.
        assertEquals(1, pager.getCurrentItem());
        NoticeTesting.click(root, "校长信箱");
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void headmasterReadsALetterOfTheSchool_andReplies_butNotWithAnEmptyReply() {
        View root = office.getWindow().getDecorView();
        // Waits for a row of the school's letters so the mailbox has loaded before the absence
        // check.
        NoticeTesting.row(root, "食堂饭菜口味建议");
        assertFalse(AppTestSupport.texts(root).contains("校门口交通拥堵")); // another school's
        NoticeTesting.click(root, "建议延长课后托管时间");
        // The tap only records the start; the letter screen is built from this intent.
        Intent open = shadowOf(office).getNextStartedActivity();
        assertEquals(SchoolMailDetailsActivity.class.getName(), open.getComponent().getClassName());

        SchoolMailDetailsActivity letter = Robolectric.buildActivity(SchoolMailDetailsActivity.class, open).setup().get();
        View letterRoot = letter.getWindow().getDecorView();
        // Waiting for the send button shows the letter screen is laid out. Its replies load later,
        // hence the next wait.
        NoticeTesting.row(letterRoot, "发送");
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(letterRoot).contains("感谢您的建议，学校正在研究托管安排。"));
        assertTrue(AppTestSupport.texts(letterRoot).contains("周家长"));

        NoticeTesting.click(letterRoot, "发送");
        // An empty input is refused with a prompt, checked with no wait.
        assertTrue(AppTestSupport.dialogText().contains("请输入回复内容"));

        ((EditText) letter.findViewById(R.id.inputEt)).setText("下学期起托管延长到六点");
        NoticeTesting.click(letterRoot, "发送");
        // the reply list is reloaded from the server
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(letterRoot).contains("下学期起托管延长到六点"));
    }

    @Test
    public void headmasterOpensASchoolMessage_whichIsThenMarkedRead() {
        View root = office.getWindow().getDecorView();
        NoticeTesting.click(root, "消息");
        NoticeTesting.row(root, "家长会通知");
        // the page loads its list three times at its start: tap a row of the last
        AppTestSupport.idleUntilAnswered();
        // Looked up anew, because the row found before the reloads may no longer be on screen.
        View row = NoticeTesting.row(root, "家长会通知");
        // A visible dot marks the message unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.dotsTv).getVisibility());
        AppTestSupport.tap(row);
        // The info screen's start is only recorded here, and the mark is expected to clear without
        // it being built.
        assertEquals(InfoActivity.class.getName(), shadowOf(office).getNextStartedActivity().getComponent().getClassName());
        // The row is looked up again on each poll instead of reusing the view found earlier.
        AppTestSupport.idleUntil(() -> AppTestSupport.clickable(root, "家长会通知").findViewById(R.id.dotsTv).getVisibility() == View.INVISIBLE);
    }
}
