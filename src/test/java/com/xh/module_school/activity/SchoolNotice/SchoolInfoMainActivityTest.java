/*
 * Covers the notice list for a parent and a class teacher: the unread dot, opening a notice,
 * publishing with a title check, and swipe-delete limited to the teacher's own notice. Each test
 * signs in on the main activity and stores its controller in a field that tear-down winds down.
 * Server state is confirmed by building a second list and finding, or not finding, the expected
 * rows. swipeAndConfirm drives one delete: it calls the swipe callback on a row, waits for the
 * confirmation text, and taps 删除 in the latest dialog.
 */
package com.xh.module_school.activity.SchoolNotice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_school.R;
import com.xh.module_school.activity.NoticeTesting;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import jp.wasabeef.richeditor.RichEditor;
import school.server.SchoolServer;

/** The school's notices: the list with read marks, a notice, publishing, swipe-delete. */
@RunWith(RobolectricTestRunner.class)
public class SchoolInfoMainActivityTest {

    /**
     * Assigned by each test, since the user differs. Tear-down calls methods on it, so each test
     * must set it before tear-down runs.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        SchoolServer.stop();
    }

    @Test
    public void parentOpensANotice_whichIsThenMarkedRead_andShown() {
        main = AppTestSupport.signInOnMain("parent", "parent123");
        SchoolInfoMainActivity list = Robolectric.buildActivity(SchoolInfoMainActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        View row = NoticeTesting.row(root, "图书馆新书上架");
        // A visible dot marks the notice unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.dotsTv).getVisibility());

        AppTestSupport.tap(row);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), open.getComponent().getClassName());
        // The row found before the tap is polled, so the list is expected to update that view in
        // place.
        AppTestSupport.idleUntil(() -> row.findViewById(R.id.dotsTv).getVisibility() == View.INVISIBLE);

        // the server keeps the mark: a fresh list shows the notice read
        SchoolInfoMainActivity again = Robolectric.buildActivity(SchoolInfoMainActivity.class).setup().get();
        View againRow = NoticeTesting.row(again.getWindow().getDecorView(), "图书馆新书上架");
        // A list built afresh reads the state from the server, not from the first screen.
        assertEquals(View.INVISIBLE, againRow.findViewById(R.id.dotsTv).getVisibility());

        // Built from the recorded intent only after the list checks, and must show the notice
        // body.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, open).setup().get();
        assertTrue(AppTestSupport.texts(info.getWindow().getDecorView()).contains("本月新到图书300余册，欢迎同学们借阅。"));
    }

    @Test
    public void classTeacherPublishesANotice_butNotWithoutATitle() {
        main = AppTestSupport.signInOnMain("classteacher", "class123");
        SchoolInfoMainActivity list = Robolectric.buildActivity(SchoolInfoMainActivity.class).setup().get();
        // The list's publish entry and the form's send entry share the id publishDemeanor.
        shadowOf(list).clickMenuItem(R.id.publishDemeanor);
        Intent publish = shadowOf(list).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), publish.getComponent().getClassName());

        AddActivity add = Robolectric.buildActivity(AddActivity.class, publish).setup().get();
        ((RichEditor) add.findViewById(R.id.editor)).setHtml("<p>周五下午大扫除</p>");
        shadowOf(add).clickMenuItem(R.id.publishDemeanor);
        // The body is set but the title is empty, so publishing is refused.
        assertTrue(AppTestSupport.dialogText().contains("标题不能为空"));

        ((EditText) add.findViewById(R.id.titleEt)).setText("大扫除通知");
        shadowOf(add).clickMenuItem(R.id.publishDemeanor);
        // Publishing answers asynchronously, so the success text is polled.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("发布成功"));

        SchoolInfoMainActivity again = Robolectric.buildActivity(SchoolInfoMainActivity.class).setup().get();
        // A new list showing the title proves the notice was saved on the server.
        NoticeTesting.row(again.getWindow().getDecorView(), "大扫除通知");
    }

    @Test
    public void swipeDelete_removesTheClassTeachersOwnNotice_butNotTheHeadmasters() {
        main = AppTestSupport.signInOnMain("classteacher", "class123");
        SchoolInfoMainActivity list = Robolectric.buildActivity(SchoolInfoMainActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        NoticeTesting.row(root, "一年级(1)班春游安排");
        RecyclerView recycler = list.findViewById(R.id.recyclerView);

        // For a list of n rows this index is n-1, the last row.
        swipeAndConfirm(list, recycler, list.informationList.size() - 1); // the oldest: the class teacher's own
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("删除成功"));
        assertFalse(AppTestSupport.texts(root).contains("一年级(1)班春游安排"));

        // Row 0 is the top row. Its delete must be refused with 删除失败.
        swipeAndConfirm(list, recycler, 0); // the headmaster's
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("删除失败"));
        // A fresh list confirms the headmaster's notice survived and the removed one stayed gone.
        SchoolInfoMainActivity again = Robolectric.buildActivity(SchoolInfoMainActivity.class).setup().get();
        View againRoot = again.getWindow().getDecorView();
        NoticeTesting.row(againRoot, "我校在市青少年科技创新大赛中获奖");
        assertFalse(AppTestSupport.texts(againRoot).contains("一年级(1)班春游安排"));
    }

    /**
     * Passes direction 0 to the callback. The position must already have a bound view holder;
     * otherwise the RecyclerView lookup returns null and null is passed on.
     */
    private static void swipeAndConfirm(SchoolInfoMainActivity list, RecyclerView recycler, int position) {
        new SwipeDeleteCallback(list).onSwiped(recycler.findViewHolderForAdapterPosition(position), 0);
        // Waits for the confirmation text before looking for the dialog, so the latest dialog is
        // the confirmation.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("确定要删除这项吗？"));
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NoticeTesting.click(dialog, "删除");
    }
}
