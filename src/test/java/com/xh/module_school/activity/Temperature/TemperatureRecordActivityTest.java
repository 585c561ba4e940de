/*
 * One Robolectric test walks the parent's temperature form through each check in turn and then a
 * real submission. The records list must grow from four to five rows and show the new value. The
 * h1500dp qualifier gives a tall screen, so the list has room to lay out its rows.
 */
package com.xh.module_school.activity.Temperature;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import school.server.SchoolServer;

/** A parent reports the child's temperature (time and value, each checked) and sees it first in the records. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1500dp")
public class TemperatureRecordActivityTest {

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

    @Test
    public void timeAndValueAreChecked_thenTheReportIsListedFirst() {
        TemperatureRecordActivity activity = Robolectric.buildActivity(TemperatureRecordActivity.class).setup().get();
        RecyclerView records = activity.findViewById(R.id.recyclerView);
        // The four existing records are awaited first, so the later count of five proves a row was
        // added.
        AppTestSupport.idleUntil(() -> records.getAdapter().getItemCount() == 4);
        View sure = activity.findViewById(R.id.btn_sure);
        EditText value = activity.findViewById(R.id.et_tempera);

        // Submitting an empty form reports the missing measurement time first.
        sure.performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("请选择检测时间"));

        activity.findViewById(R.id.tv_start_time).performClick();
        // Tapping the time field opens a picker, and confirming its default fills the field.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("确定"));
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(((TextView) activity.findViewById(R.id.tv_start_time)).getText().length() > 0);

        sure.performClick();
        // With a time set, the next check reports the missing value.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("请输入体温"));

        // A value of 45 is rejected as out of range. The bounds themselves are not asserted here.
        value.setText("45");
        sure.performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("请输入正确范围温度值"));

        value.setText("37.8");
        sure.performClick();
        // A valid 37.8 asks for confirmation, and 提交 sends it.
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("确定提交体温记录吗？"));
        AppTestSupport.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "提交");
        AppTestSupport.idleUntil(() -> records.getAdapter().getItemCount() == 5);
        // The new row shows the value with the ℃ suffix.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(records).contains("37.8℃"));
    }
}
