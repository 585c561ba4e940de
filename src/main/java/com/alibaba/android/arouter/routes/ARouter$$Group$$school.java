package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_school.SchoolIndexFragment;
import com.xh.module_school.SchoolMainFragment;
import com.xh.module_school.activity.ScanActivity;
import com.xh.module_school.activity.SchoolNotice.Fragment_Message;
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.module_school.activity.attendance_teacher.ParentsActivity;
import com.xh.module_school.activity.duty.TaskActivity;
import com.xh.module_school.activity.fitness.MainActivity;
import com.xh.module_school.activity.fitness.PassCodeActivity;
import com.xh.module_school.activity.leave.LeaveCountActivity;
import com.xh.module_school.activity.lose.LoseActivity2;
import com.xh.module_school.fragment.school.DelayStudyStudentInfoFragment;
import com.xh.module_school.fragment.school.JudgeClassFragment;
import com.xh.module_school.fragment.school.JudgeControlFragment;
import com.xh.module_school.fragment.school.JudgeSchoolFragment;
import com.xh.module_school.fragment.school.SchoolWorkFinishFragment;

import java.util.Map;

/** The routes of group "school" (module module_school), one per @Route in the build. */
public class ARouter$$Group$$school implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/school/activity/fitness", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/school/activity/fitness", "school", null, -1, -2147483648));
        atlas.put("/school/activity/fitness/code", RouteMeta.build(RouteType.ACTIVITY, PassCodeActivity.class, "/school/activity/fitness/code", "school", null, -1, -2147483648));
        atlas.put("/school/activity/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/school/activity/scan", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/parents", RouteMeta.build(RouteType.ACTIVITY, ParentsActivity.class, "/school/attendance/parents", "school", null, -1, -2147483648));
        atlas.put("/school/delayStudy/student_info", RouteMeta.build(RouteType.FRAGMENT, DelayStudyStudentInfoFragment.class, "/school/delayStudy/student_info", "school", null, -1, -2147483648));
        atlas.put("/school/duty/task", RouteMeta.build(RouteType.ACTIVITY, TaskActivity.class, "/school/duty/task", "school", null, -1, -2147483648));
        atlas.put("/school/index", RouteMeta.build(RouteType.FRAGMENT, SchoolIndexFragment.class, "/school/index", "school", null, -1, -2147483648));
        atlas.put("/school/judge/class", RouteMeta.build(RouteType.FRAGMENT, JudgeClassFragment.class, "/school/judge/class", "school", null, -1, -2147483648));
        atlas.put("/school/judge/rate", RouteMeta.build(RouteType.FRAGMENT, JudgeControlFragment.class, "/school/judge/rate", "school", null, -1, -2147483648));
        atlas.put("/school/judge/school", RouteMeta.build(RouteType.FRAGMENT, JudgeSchoolFragment.class, "/school/judge/school", "school", null, -1, -2147483648));
        atlas.put("/school/leave/count", RouteMeta.build(RouteType.ACTIVITY, LeaveCountActivity.class, "/school/leave/count", "school", null, -1, -2147483648));
        atlas.put("/school/leave/mastermessage", RouteMeta.build(RouteType.FRAGMENT, Fragment_Message.class, "/school/leave/mastermessage", "school", null, -1, -2147483648));
        atlas.put("/school/lose/mainloss", RouteMeta.build(RouteType.ACTIVITY, LoseActivity2.class, "/school/lose/mainloss", "school", null, -1, -2147483648));
        atlas.put("/school/main", RouteMeta.build(RouteType.FRAGMENT, SchoolMainFragment.class, "/school/main", "school", null, -1, -2147483648));
        atlas.put("/school/main/notify", RouteMeta.build(RouteType.ACTIVITY, SchoolInfoMainActivity.class, "/school/main/notify", "school", null, -1, -2147483648));
        atlas.put("/school/work/finish", RouteMeta.build(RouteType.FRAGMENT, SchoolWorkFinishFragment.class, "/school/work/finish", "school", null, -1, -2147483648));
    }
}
