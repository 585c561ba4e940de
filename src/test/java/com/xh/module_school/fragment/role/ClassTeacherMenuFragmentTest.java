package com.xh.module_school.fragment.role;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.xh.module_school.activity.TeacherHomeWorkActivity;
import com.xh.module_school.activity.index.ErrorClassActivity;
import com.xh.module_school.activity.pay.CommWebViewActivity;
import com.xh.module_school.activity.payorcode.ScanPayActivity;
import com.xh.module_school.activity.restaurant.LongOnlyCancelOrderFoodActivity;
import com.xh.module_school.activity.restaurant.LongPayRecordActivity;
import com.xh.module.base.net.HttpHelper;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.server.SchoolServer;

/** The class teacher's menu with its long-term meal tiles, its teacher ordering tile and its slots of menus not developed yet. */
@RunWith(RobolectricTestRunner.class)
public class ClassTeacherMenuFragmentTest {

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
    public void tilesFromTheServer_openTheirScreens_andTodaysAttendanceShows() {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "缴费记录");
        assertTrue(AppTestSupport.texts(tab).contains("校园资讯"));
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(tab).stream().anyMatch(t -> t.startsWith("已出勤:")));

        AppTestSupport.click(tab, "缴费记录");
        assertEquals(com.xh.module_school.activity.pay.record.RecordListActivity.class.getName(), MenuTesting.opened());
        // the class teacher's menu comes first: its 作业 opens the teacher's homework
        AppTestSupport.click(tab, "作业");
        assertEquals(TeacherHomeWorkActivity.class.getName(), MenuTesting.opened());
        // the class teacher's own long-term meal: its latest deduction and its ordering
        AppTestSupport.click(tab, "扣款记录");
        AppTestSupport.waitFor(AppTestSupport.startNext(LongPayRecordActivity.class), "150.00元");
        AppTestSupport.click(tab, "取消订餐");
        AppTestSupport.waitFor(AppTestSupport.startNext(LongOnlyCancelOrderFoodActivity.class), "未退餐");
        // 扫码缴费 opens the scanner once the camera is allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppTestSupport.click(tab, "扫码缴费");
        assertEquals(ScanPayActivity.class.getName(), MenuTesting.opened());
    }

    /** The 教师点餐 tile opens the ordering page at the address after the jump URL's '='. */
    @Test
    public void teacherOrderingTile_opensTheOrderingPage() {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "教师点餐");
        AppTestSupport.click(tab, "教师点餐");
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(HttpHelper.getBaseUrl() + "h5/teacher/", intent.getStringExtra("url"));
    }

    @Test
    public void notDevelopedSlot_opensTheNotDevelopedPage() {
        View tab = MenuTesting.schoolTab("classteacher", "class123", "更多服务");
        AppTestSupport.click(tab, "更多服务");
        assertEquals(ErrorClassActivity.class.getName(), MenuTesting.opened());
    }
}
