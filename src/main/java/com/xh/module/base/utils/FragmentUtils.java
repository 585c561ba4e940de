package com.xh.module.base.utils;

import androidx.fragment.app.Fragment;

import f.a.a.a.f.a_2;

/**
 * Every getter routes to a fixed path, adds any named extras, and casts the result to Fragment. A
 * route that resolves to anything else fails at the cast with ClassCastException. Paths and extra
 * keys are matched as exact strings, so keep their spelling as written.
 */
public class FragmentUtils {

    /**
     * 获取首页Fragment
     *
     * @return
     */
    public static Fragment getSchoolIndexFragment() {
        return  (Fragment) a_2.i().c("/school/index").J();
    }

    /**
     * 获取TabSchoolFragment
     *
     * @return
     */
    public static Fragment getSchoolFragment() {
        return  (Fragment) a_2.i().c("/school/main").J();
    }
    /**
     * 获取TabsTudyFragment
     *
     * @return
     */
    public static Fragment getTeachFragment() {
        return  (Fragment) a_2.i().c("/teach/main").J();
    }
    /**
     * 获取TabMeFragment
     *
     * @return
     */
    public static Fragment getMeFragment() {
        return  (Fragment) a_2.i().c("/me/main").J();
    }
    /**
     *获取学校菜单的Fragment
     *
     * @return
     */
    public static Fragment getSchoolMenuFragment() {
        return  (Fragment) a_2.i().c("/school/school/menu").J();
    }

    /**
     * 获取亲子菜单的Fragment
     * @return
     */
    public static Fragment getSchoolFamilyMenuFragment() {
        return  (Fragment) a_2.i().c("/school/family/menu").J();
    }

    /**
     * 获取教师菜单fragment
     *
     * @return
     */
    public static Fragment getSchoolTeacherMenuFragment() {
        return  (Fragment) a_2.i().c("/school/teacher/menu").J();
    }

    /**
     * 获取班主任菜单fragment
     *
     * @return
     */
    public static Fragment getSchoolClassTeacherMenuFragment() {
        // The path is spelled "clasmaster"; changing it here alone no longer matches the route.
        return  (Fragment) a_2.i().c("/school/clasmaster/menu").J();
    }

    /**
     * 获取校长菜单fragment
     *
     * @return
     */
    public static Fragment getSchoolMasterMenuFragment() {
        return  (Fragment) a_2.i().c("/school/schoolmaster/menu").J();
    }

    public static Fragment School_Attendance_schoolmasterCheckStaffAttendance(long schoolid) {
        return  (Fragment) a_2.i().c("/school/attendance/schoolmasterCheckStaffAttendance").j0("schoolid",schoolid).J();
    }

    /**
     * 获取校长对教师联系的列表
     *
     * @return
     */
    public static Fragment getSchMasterTeacherContact(long schoolid) {
        return  (Fragment) a_2.i().c("/school/work/schoolmastercontactteacher").j0("schoolid",schoolid).J();
    }

    /**
     * 学校校长的班级微视频需要用到
     *
     * @return
     */
    public static Fragment getSchMasterVideo(long schoolid) {
        // "schoolworkwchoolvideo" is the path as written; any edit must match on both ends.
        return  (Fragment) a_2.i().c("/school/work/schoolworkwchoolvideo").j0("schoolid",schoolid).J();
    }

    //获取晚托学生作业录入列表
    public static Fragment getDelayStudyStudentInfoFragment(long courseId) {
        return  (Fragment) a_2.i().c("/school/delayStudy/student_info").j0("courseId",courseId).J();
    }

    /**
     * 获取支出缴费列表
     * @param payItem
     * @return
     */
    public static Fragment getPayStudentInfoFragment(long payItem) {
        return  (Fragment) a_2.i().c("/school/pay/student_info").j0("payItem",payItem).J();
    }

    //获取赏识的Fragment
    public static Fragment getJudgeRateFragment(Long studentID, int currentScore) {
        // studentID is passed as a boxed Long and currentScore as an int; keep each extra's type
        // as well as its key.
        return  (Fragment) a_2.i().c("/school/judge/rate").j0("studentID",studentID).h0("currentScore",currentScore).J();

    }

    //获取赏识的学校Fragment
    public static Fragment getJudgeSchoolFragment() {
        return  (Fragment) a_2.i().c("/school/judge/school").J();

    }

    //获取赏识的班级Fragment
    public static Fragment getJudgeClassFragment() {
        return  (Fragment) a_2.i().c("/school/judge/class").J();

    }

    //获取学校食谱Fragment
    public static Fragment getRestaurantFoodShcoolFragment(int type) {
        return  (Fragment) a_2.i().c("/school/restaurant/school").h0("type",type).J();

    }

    //获取学校食谱Fragment
    public static Fragment getRestaurantFoodShcoolFragment2(int type) {
        // The "2" variants differ from the plain ones only in path and take the same "type" extra.
        return  (Fragment) a_2.i().c("/school/restaurant/school2").h0("type",type).J();

    }

    //获取教师食谱Fragment
    public static Fragment getRestaurantFoodTeacherFragment(int type) {
        return  (Fragment) a_2.i().c("/school/restaurant/teacher").h0("type",type).J();

    }

    //获取教师食谱Fragment
    public static Fragment getRestaurantFoodTeacherFragment2(int type) {
        return  (Fragment) a_2.i().c("/school/restaurant/teacher2").h0("type",type).J();

    }

    //校长获取班级课程的Fragment
    public static Fragment getSchMasterCheckSCourseFragment(long schoolid) {
        return  (Fragment) a_2.i().c("/school/attendance/schoolmasterCheckClassCourse").j0("schoolid",schoolid).J();
    }

    //校长获取班级考勤的Fragment
    public static Fragment getSchMasterCheckSAttendanceFragment(long schoolid) {
        return  (Fragment) a_2.i().c("/school/attendance/schoolmasterCheckS").j0("schoolid",schoolid).J();
    }
    //校长获取教师考勤的Fragment
    public static Fragment getSchMasterCheckTAttendanceFragment(long schoolid) {
        return  (Fragment) a_2.i().c("/school/attendance/schoolmasterCheckT").j0("schoolid",schoolid).J();
    }

    //校长获取学生请假统计的Fragment
    public static Fragment getMasterCheckSleaveFragment(long schoolid) {
        return  (Fragment) a_2.i().c("/school/leave/mastercountstudent").j0("schoolid",schoolid).J();
    }
    //校长获取教师请假统计的Fragment
    public static Fragment getMasterCheckTleaveFragment(long schoolid) {
        return  (Fragment) a_2.i().c("/school/leave/mastercountteacher").j0("schoolid",schoolid).J();
    }

    //获取短消息的Fragment
    public static Fragment getMasterMessageFragment() {
        // Message and email routes sit under the /school/leave/ prefix; the path, not the method
        // name, picks the target.
        return  (Fragment) a_2.i().c("/school/leave/mastermessage").J();
    }
    //获取邮件的Fragment
    public static Fragment getMasterEmailFragment() {
        return  (Fragment) a_2.i().c("/school/leave/masteremail").J();
    }

    //老师考勤统计的Fragment
    public static Fragment getTeacherCheckAttendanceFragment(String clasList) {
        // The attendance route takes the class list under the key "clasList".
        return  (Fragment) a_2.i().c("/school/attendance/teachercheck").t0("clasList",clasList).J();
    }

    //老师请假统计的Fragment
    public static Fragment getTeacherCheckleaveFragment(String clasList) {
        // Unlike the attendance route, the leave route takes the same list under "clasList_s".
        return  (Fragment) a_2.i().c("/school/leave/teachercount").t0("clasList_s",clasList).J();
    }
    //老师查看自己请假的Fragment
    public static Fragment getTeacherselfleaveFragment(long uid) {
        return  (Fragment) a_2.i().c("/school/leave/teacherself").j0("uid",uid).J();
    }
    //老师查看自己考勤的Fragment
    public static Fragment getTeacherselfAttendanceFragment() {
        return  (Fragment) a_2.i().c("/school/attendance/teacherself").J();
    }
    /**
     * 通过路由路径获取fragment
     * @param path
     * @return
     */
    public static Fragment getFragment(String path){
        // Accepts any path unchecked; a null or unknown path is not caught here, and a
        // non-Fragment target fails at the cast.
        return (Fragment) a_2.i().c(path).J();
    }

    //获取学生作业完成情况Fragment
    public static Fragment getTeacherHomewordCompFragment(long clasId ,long workId) {
        // Both ids are long, so swapping clasId and workId still compiles; keep the argument
        // order.
        return  (Fragment) a_2.i().c("/school/homeword/teacherCheck_complete").j0("clasId",clasId).j0("workId",workId).J();
    }
    //获取学生作业未完成情况Fragment
    public static Fragment getTeacherHomewordNotCompFragment(long clasId ,long workId) {
        return  (Fragment) a_2.i().c("/school/homeword/teacherCheck_notcomp").j0("clasId",clasId).j0("workId",workId).J();
    }


    /**
     * 获取亲子_作业完成情况的Fragment
     *
     * @param state 作业状态
     * @return
     */
    public static Fragment getParentHomeWorkFragment(int state) {
        // The parameter is named state, but the extra key is "stats"; only the key reaches the
        // target.
        return (Fragment) a_2.i().c("/school/work/finish").h0("stats",state).J();

    }

    //校长获取班级作业的Fragment
    public static Fragment getSchMasterCheckClassHomworkFragment(long classid) {
        // The extra key is "classid", all lower case, unlike "clasId" in the homework routes
        // above.
        return  (Fragment) a_2.i().c("/school/work/mastercheckclasshomework").j0("classid",classid).J();
    }

    //校长获取对全校员工的信息列表的Fragment
    public static Fragment getSchMasterContactStaffFragment(long schoolid) {
        return  (Fragment) a_2.i().c("/school/schoolmasterContactStaff").j0("schoolid",schoolid).J();
    }
    /**
     * 获取亲子圈主界面
     *
     * @return
     */
    public static Fragment getBbsFragment(){
        return  (Fragment) a_2.i().c("/bbs/main").J();
    }

    /**
     * 获取亲子圈recommend界面
     * @return
     */
    public static Fragment getBbsRecommendHomeFragment(){
        return  (Fragment) a_2.i().c("/bbs/recommend").J();
    }

    /**
     * 获取亲子圈recommend界面-头条
     * @return
     */
    public static Fragment getBbsRecommendTouTHomeFragment(){
        return  (Fragment) a_2.i().c("/bbs/recommendTouT").J();
    }
    /**
     * 获取亲子圈attention界面
     * @return
     */
    public static Fragment getBbsAttentionHomeFragment(){
        return  (Fragment) a_2.i().c("/bbs/attention").J();
    }
    /**
     * 获取亲子圈guanzhu的界面
     * @return
     */
    public static Fragment getBbsGuanzhuFragment(){
        return  (Fragment) a_2.i().c("/bbs/guanzhu").J();
    }

    /**
     * 获取亲子圈guanzhu的界面-头条
     * @return
     */
    public static Fragment getBbsGuanzhuTouTHomeFragment(){
        return  (Fragment) a_2.i().c("/bbs/guanzhuTouT").J();
    }

    /**
     * 获取我的亲子圈界面-头条
     * @return
     */
    public static Fragment getBbsMeTouTHomeFragment(){
        return  (Fragment) a_2.i().c("/bbs/MeTouT").J();
    }

    /**
     * 获取教学界面-直播列表
     * @return
     */
    public static Fragment getTeachVideoLiveHomeFragment(){
        return  (Fragment) a_2.i().c("/teach/video/live").J();
    }

    /**
     * 获取教学界面-录播列表
     * @return
     */
    public static Fragment getTeachVideoRecordHomeFragment(){
        return  (Fragment) a_2.i().c("/teach/video/record").J();
    }

    /**
     * 获取教学界面-点播列表
     * @return
     */
    public static Fragment getTeachVideoRecordDemandHomeFragment(){
        return  (Fragment) a_2.i().c("/teach/video/demand").J();
    }
}
