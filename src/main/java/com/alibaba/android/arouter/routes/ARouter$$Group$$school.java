package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.xh.module_school.SchoolIndexFragment;
import com.xh.module_school.SchoolMainFragment;
import com.xh.module_school.activity.ClassTeacherInfoActivity;
import com.xh.module_school.activity.MasterHomeWorkActivity;
import com.xh.module_school.activity.ScanActivity;
import com.xh.module_school.activity.SchoolNotice.Fragment_Message;
import com.xh.module_school.activity.SchoolNotice.Fragment_email;
import com.xh.module_school.activity.SchoolNotice.SchoolInfoMainActivity;
import com.xh.module_school.activity.attendance_schllomaster.Fragment_MasterCheckStudent;
import com.xh.module_school.activity.attendance_schllomaster.Fragment_MasterCheckTeacher;
import com.xh.module_school.activity.attendance_teacher.Fragment_TeacherCheckClass;
import com.xh.module_school.activity.attendance_teacher.Fragment_Teacher_selfattence;
import com.xh.module_school.activity.attendance_teacher.ParentsActivity;
import com.xh.module_school.activity.duty.TaskActivity;
import com.xh.module_school.activity.fitness.MainActivity;
import com.xh.module_school.activity.fitness.PassCodeActivity;
import com.xh.module_school.activity.leave.LeaveCountActivity;
import com.xh.module_school.activity.lose.LoseActivity2;
import com.xh.module_school.activity.lose.LoseActivity;
import com.xh.module_school.activity.schoolmaster_checkclass.Fragment_MasterCheckClassCourse;
import com.xh.module_school.activity.schoolmaster_checkclass.Fragment_MasterContactTeacher;
import com.xh.module_school.activity.schoolmaster_checkclass.Fragment_MasterVideo;
import com.xh.module_school.activity.schoolmaster_staff.Fragment_MasterCheckStaffAttendance;
import com.xh.module_school.activity.schoolmaster_staff.Fragment_MasterContactStaff;
import com.xh.module_school.activity.payorcode.ScanPayActivity;
import com.xh.module_school.fragment.school.PayStudentInfoFragment;
import com.xh.module_school.activity.schoolmaster_checkclass.Fragment_MasterCheckStudentHomwork;
import com.xh.module_school.activity.restaurant.BoredMeetClassBureauMainFragment;
import com.xh.module_school.activity.restaurant.BoredMeetClassBureauMainTeacherFragment;
import com.xh.module_school.activity.restaurant.BoredMeetClassSchoolrMainFragment;
import com.xh.module_school.activity.restaurant.BoredMeetClassSchoolrMainTeacherFragment;
import com.xh.module_school.fragment.school.DelayStudyStudentInfoFragment;
import com.xh.module_school.fragment.school.JudgeClassFragment;
import com.xh.module_school.fragment.school.JudgeControlFragment;
import com.xh.module_school.fragment.school.JudgeSchoolFragment;
import com.xh.module_school.fragment.school.SchoolWorkFinishFragment;
import com.xh.module_school.fragment.school.TeacherHomewordCompFragment;
import com.xh.module_school.fragment.school.TeacherHomewordNotCompFragment;

import java.util.Map;

/** The routes of group "school" (module module_school), one per @Route in the build. */
public class ARouter$$Group$$school implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/school/activity/fitness", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/school/activity/fitness", "school", null, -1, -2147483648));
        atlas.put("/school/activity/fitness/code", RouteMeta.build(RouteType.ACTIVITY, PassCodeActivity.class, "/school/activity/fitness/code", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/main", RouteMeta.build(RouteType.ACTIVITY, com.xh.module_school.activity.attendance_teacher.MainActivity.class, "/school/attendance/main", "school", null, -1, -2147483648));
        atlas.put("/school/activity/scanPay", RouteMeta.build(RouteType.ACTIVITY, ScanPayActivity.class, "/school/activity/scanPay", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/parents", RouteMeta.build(RouteType.ACTIVITY, ParentsActivity.class, "/school/attendance/parents", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/schoolmasterCheckClassCourse", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterCheckClassCourse.class, "/school/attendance/schoolmasterCheckClassCourse", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/schoolmasterCheckS", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterCheckStudent.class, "/school/attendance/schoolmasterCheckS", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/schoolmasterCheckStaffAttendance", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterCheckStaffAttendance.class, "/school/attendance/schoolmasterCheckStaffAttendance", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/schoolmasterCheckT", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterCheckTeacher.class, "/school/attendance/schoolmasterCheckT", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/teachercheck", RouteMeta.build(RouteType.FRAGMENT, Fragment_TeacherCheckClass.class, "/school/attendance/teachercheck", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/teacherself", RouteMeta.build(RouteType.FRAGMENT, Fragment_Teacher_selfattence.class, "/school/attendance/teacherself", "school", null, -1, -2147483648));
        atlas.put("/school/class/teacher/info", RouteMeta.build(RouteType.ACTIVITY, ClassTeacherInfoActivity.class, "/school/class/teacher/info", "school", null, -1, -2147483648));
        atlas.put("/school/activity/scan", RouteMeta.build(RouteType.ACTIVITY, ScanActivity.class, "/school/activity/scan", "school", null, -1, -2147483648));
        atlas.put("/school/attendance/parents", RouteMeta.build(RouteType.ACTIVITY, ParentsActivity.class, "/school/attendance/parents", "school", null, -1, -2147483648));
        atlas.put("/school/delayStudy/student_info", RouteMeta.build(RouteType.FRAGMENT, DelayStudyStudentInfoFragment.class, "/school/delayStudy/student_info", "school", null, -1, -2147483648));
        atlas.put("/school/duty/task", RouteMeta.build(RouteType.ACTIVITY, TaskActivity.class, "/school/duty/task", "school", null, -1, -2147483648));
        atlas.put("/school/homeword/teacherCheck_complete", RouteMeta.build(RouteType.FRAGMENT, TeacherHomewordCompFragment.class, "/school/homeword/teacherCheck_complete", "school", null, -1, -2147483648));
        atlas.put("/school/homeword/teacherCheck_notcomp", RouteMeta.build(RouteType.FRAGMENT, TeacherHomewordNotCompFragment.class, "/school/homeword/teacherCheck_notcomp", "school", null, -1, -2147483648));
        atlas.put("/school/index", RouteMeta.build(RouteType.FRAGMENT, SchoolIndexFragment.class, "/school/index", "school", null, -1, -2147483648));
        atlas.put("/school/judge/class", RouteMeta.build(RouteType.FRAGMENT, JudgeClassFragment.class, "/school/judge/class", "school", null, -1, -2147483648));
        atlas.put("/school/judge/rate", RouteMeta.build(RouteType.FRAGMENT, JudgeControlFragment.class, "/school/judge/rate", "school", null, -1, -2147483648));
        atlas.put("/school/judge/school", RouteMeta.build(RouteType.FRAGMENT, JudgeSchoolFragment.class, "/school/judge/school", "school", null, -1, -2147483648));
        atlas.put("/school/leave/count", RouteMeta.build(RouteType.ACTIVITY, LeaveCountActivity.class, "/school/leave/count", "school", null, -1, -2147483648));
        atlas.put("/school/leave/masteremail", RouteMeta.build(RouteType.FRAGMENT, Fragment_email.class, "/school/leave/masteremail", "school", null, -1, -2147483648));
        atlas.put("/school/leave/mastermessage", RouteMeta.build(RouteType.FRAGMENT, Fragment_Message.class, "/school/leave/mastermessage", "school", null, -1, -2147483648));
        atlas.put("/school/lose/main", RouteMeta.build(RouteType.ACTIVITY, LoseActivity.class, "/school/lose/main", "school", null, -1, -2147483648));
        atlas.put("/school/lose/mainloss", RouteMeta.build(RouteType.ACTIVITY, LoseActivity2.class, "/school/lose/mainloss", "school", null, -1, -2147483648));
        atlas.put("/school/main", RouteMeta.build(RouteType.FRAGMENT, SchoolMainFragment.class, "/school/main", "school", null, -1, -2147483648));
        atlas.put("/school/main/notify", RouteMeta.build(RouteType.ACTIVITY, SchoolInfoMainActivity.class, "/school/main/notify", "school", null, -1, -2147483648));
        atlas.put("/school/schoolmasterContactStaff", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterContactStaff.class, "/school/schoolmasterContactStaff", "school", null, -1, -2147483648));
        atlas.put("/school/pay/student_info", RouteMeta.build(RouteType.FRAGMENT, PayStudentInfoFragment.class, "/school/pay/student_info", "school", null, -1, -2147483648));
        atlas.put("/school/restaurant/school", RouteMeta.build(RouteType.FRAGMENT, BoredMeetClassSchoolrMainFragment.class, "/school/restaurant/school", "school", null, -1, -2147483648));
        atlas.put("/school/restaurant/school2", RouteMeta.build(RouteType.FRAGMENT, BoredMeetClassBureauMainFragment.class, "/school/restaurant/school2", "school", null, -1, -2147483648));
        atlas.put("/school/restaurant/teacher", RouteMeta.build(RouteType.FRAGMENT, BoredMeetClassSchoolrMainTeacherFragment.class, "/school/restaurant/teacher", "school", null, -1, -2147483648));
        atlas.put("/school/restaurant/teacher2", RouteMeta.build(RouteType.FRAGMENT, BoredMeetClassBureauMainTeacherFragment.class, "/school/restaurant/teacher2", "school", null, -1, -2147483648));
        atlas.put("/school/work/finish", RouteMeta.build(RouteType.FRAGMENT, SchoolWorkFinishFragment.class, "/school/work/finish", "school", null, -1, -2147483648));
        atlas.put("/school/work/schoolmastercontactteacher", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterContactTeacher.class, "/school/work/schoolmastercontactteacher", "school", null, -1, -2147483648));
        atlas.put("/school/work/schoolworkwchoolvideo", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterVideo.class, "/school/work/schoolworkwchoolvideo", "school", null, -1, -2147483648));
        atlas.put("/school/work/master", RouteMeta.build(RouteType.ACTIVITY, MasterHomeWorkActivity.class, "/school/work/master", "school", null, -1, -2147483648));
        atlas.put("/school/work/mastercheckclasshomework", RouteMeta.build(RouteType.FRAGMENT, Fragment_MasterCheckStudentHomwork.class, "/school/work/mastercheckclasshomework", "school", null, -1, -2147483648));
    }
}
