package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_school.SchoolIndexFragment;
import com.xh.module_school.SchoolMainFragment;
import com.xh.module_school.activity.SchoolNotice.Fragment_Message;
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.module_school.activity.attendance_teacher.ParentsActivity;
import com.xh.module_school.activity.duty.TaskActivity;
import com.xh.module_school.activity.fitness.MainActivity;
import com.xh.module_school.activity.fitness.PassCodeActivity;
import com.xh.module_school.activity.leave.AskForLeaveActivity;
import com.xh.module_school.activity.leave.LeaveCountActivity;
import com.xh.module_school.activity.leave.StudentLeaveInfoActivity;
import com.xh.module_school.activity.leave.TeacherLeaveInfoActivity;
import com.xh.module_school.activity.leaveteacher.Fragment_TeacherCheckClassLeave;
import com.xh.module_school.activity.leaveteacher.Fragment_TeacherSelfLeave;
import com.xh.module_school.activity.lose.LoseActivity2;
import com.xh.module_school.fragment.school.SchoolWorkFinishFragment;

import java.util.Map;

/** The routes of group "school" (module module_school), one per @Route in the build. */
public class ARouter$$Group$$school implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/school/activity/fitness", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/school/activity/fitness", "school", null, -1, -2147483648));
        atlas.put("/school/activity/fitness/code", RouteMeta.build(RouteType.ACTIVITY, PassCodeActivity.class, "/school/activity/fitness/code", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/parents", RouteMeta.build(RouteType.ACTIVITY, ParentsActivity.class, "/school/attendance/parents", "school", null, -1, -2147483648));
        atlas.put("/school/duty/task", RouteMeta.build(RouteType.ACTIVITY, TaskActivity.class, "/school/duty/task", "school", null, -1, -2147483648));
        atlas.put("/school/index", RouteMeta.build(RouteType.FRAGMENT, SchoolIndexFragment.class, "/school/index", "school", null, -1, -2147483648));
        atlas.put("/school/leave/ask", RouteMeta.build(RouteType.ACTIVITY, AskForLeaveActivity.class, "/school/leave/ask", "school", null, -1, -2147483648));
        atlas.put("/school/leave/count", RouteMeta.build(RouteType.ACTIVITY, LeaveCountActivity.class, "/school/leave/count", "school", null, -1, -2147483648));
        atlas.put("/school/leave/info", RouteMeta.build(RouteType.ACTIVITY, StudentLeaveInfoActivity.class, "/school/leave/info", "school", null, -1, -2147483648));
        atlas.put("/school/leave/mastercountstudent", RouteMeta.build(RouteType.FRAGMENT, com.xh.module_school.activity.leavemaster.Fragment_MasterCheckStudent.class, "/school/leave/mastercountstudent", "school", null, -1, -2147483648));
        atlas.put("/school/leave/mastercountteacher", RouteMeta.build(RouteType.FRAGMENT, com.xh.module_school.activity.leavemaster.Fragment_MasterCheckTeacher.class, "/school/leave/mastercountteacher", "school", null, -1, -2147483648));
        atlas.put("/school/leave/mastermessage", RouteMeta.build(RouteType.FRAGMENT, Fragment_Message.class, "/school/leave/mastermessage", "school", null, -1, -2147483648));
        atlas.put("/school/leave/teachercount", RouteMeta.build(RouteType.FRAGMENT, Fragment_TeacherCheckClassLeave.class, "/school/leave/teachercount", "school", null, -1, -2147483648));
        atlas.put("/school/leave/teacherself", RouteMeta.build(RouteType.FRAGMENT, Fragment_TeacherSelfLeave.class, "/school/leave/teacherself", "school", null, -1, -2147483648));
        atlas.put("/school/lose/mainloss", RouteMeta.build(RouteType.ACTIVITY, LoseActivity2.class, "/school/lose/mainloss", "school", null, -1, -2147483648));
        atlas.put("/school/main", RouteMeta.build(RouteType.FRAGMENT, SchoolMainFragment.class, "/school/main", "school", null, -1, -2147483648));
        atlas.put("/school/main/notify", RouteMeta.build(RouteType.ACTIVITY, SchoolInfoMainActivity.class, "/school/main/notify", "school", null, -1, -2147483648));
        atlas.put("/school/teacher_leave/info", RouteMeta.build(RouteType.ACTIVITY, TeacherLeaveInfoActivity.class, "/school/teacher_leave/info", "school", null, -1, -2147483648));
        atlas.put("/school/work/finish", RouteMeta.build(RouteType.FRAGMENT, SchoolWorkFinishFragment.class, "/school/work/finish", "school", null, -1, -2147483648));
    }
}
