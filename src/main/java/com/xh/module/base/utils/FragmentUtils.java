/*
 * Turns ARouter path strings into Fragment instances, so callers get screens by path without
 * referencing their classes. Every method follows one pattern: ARouter.getInstance().build(path)
 * creates a Postcard, optional withLong, withInt or withString calls put arguments into its Bundle
 * under fixed keys, and navigation() with no Context resolves the registered target and returns it
 * as an Object, which is cast to Fragment. The path strings and argument keys must exactly match
 * the route registrations and the argument reads in the target fragments. No state is shared
 * between calls.
 */
package com.xh.module.base.utils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * All methods are static and the class holds no fields, so calls can come in any order once
 * ARouter has been initialised; ARouter.getInstance() throws before that.
 */
public class FragmentUtils {

    /**
     * 获取首页Fragment
     *
     * @return
     */
    public static Fragment getSchoolIndexFragment() {
        // A null result casts without error, but if the path resolves to something other than an
        // androidx Fragment the cast throws ClassCastException. The same holds for every method
        // below.
        return  (Fragment) ARouter.getInstance().build("/school/index").navigation();
    }

    /**
     * 获取TabSchoolFragment
     *
     * @return
     */
    public static Fragment getSchoolFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/main").navigation();
    }
    /**
     * 获取TabsTudyFragment
     *
     * @return
     */
    public static Fragment getTeachFragment() {
        return  (Fragment) ARouter.getInstance().build("/teach/main").navigation();
    }
    /**
     * 获取TabMeFragment
     *
     * @return
     */
    public static Fragment getMeFragment() {
        return  (Fragment) ARouter.getInstance().build("/me/main").navigation();
    }
    /**
     *获取学校菜单的Fragment
     *
     * @return
     */
    public static Fragment getSchoolMenuFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/school/menu").navigation();
    }

    /**
     * 获取亲子菜单的Fragment
     * @return
     */
    public static Fragment getSchoolFamilyMenuFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/family/menu").navigation();
    }

    /**
     * 获取教师菜单fragment
     *
     * @return
     */
    public static Fragment getSchoolTeacherMenuFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/teacher/menu").navigation();
    }

    /**
     * 获取班主任菜单fragment
     *
     * @return
     */
    public static Fragment getSchoolClassTeacherMenuFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/clasmaster/menu").navigation();
    }

    /**
     * 获取校长菜单fragment
     *
     * @return
     */
    public static Fragment getSchoolMasterMenuFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/schoolmaster/menu").navigation();
    }

    public static Fragment School_Attendance_schoolmasterCheckStaffAttendance(long schoolid) {
        // The school id travels under the key "schoolid". A target that reads a different key gets
        // the Bundle default for a long, which is 0.
        return  (Fragment) ARouter.getInstance().build("/school/attendance/schoolmasterCheckStaffAttendance").withLong("schoolid",schoolid).navigation();
    }

    /**
     * 获取校长对教师联系的列表
     *
     * @return
     */
    public static Fragment getSchMasterTeacherContact(long schoolid) {
        return  (Fragment) ARouter.getInstance().build("/school/work/schoolmastercontactteacher").withLong("schoolid",schoolid).navigation();
    }

    /**
     * 学校校长的班级微视频需要用到
     *
     * @return
     */
    public static Fragment getSchMasterVideo(long schoolid) {
        return  (Fragment) ARouter.getInstance().build("/school/work/schoolworkwchoolvideo").withLong("schoolid",schoolid).navigation();
    }

    //获取晚托学生作业录入列表
    public static Fragment getDelayStudyStudentInfoFragment(long courseId) {
        // The course id is stored under "courseId". Bundle keys are case-sensitive, so the target
        // must use this exact spelling.
        return  (Fragment) ARouter.getInstance().build("/school/delayStudy/student_info").withLong("courseId",courseId).navigation();
    }

    /**
     * 获取支出缴费列表
     * @param payItem
     * @return
     */
    public static Fragment getPayStudentInfoFragment(long payItem) {
        // The pay item id is passed as a long under the key "payItem".
        return  (Fragment) ARouter.getInstance().build("/school/pay/student_info").withLong("payItem",payItem).navigation();
    }

    //获取赏识的Fragment
    public static Fragment getJudgeRateFragment(Long studentID, int currentScore) {
        // studentID is a boxed Long, but withLong takes a primitive, so a null studentID throws
        // NullPointerException during unboxing before any navigation happens. The score goes under
        // "currentScore".
        return  (Fragment) ARouter.getInstance().build("/school/judge/rate").withLong("studentID",studentID).withInt("currentScore",currentScore).navigation();

    }

    //获取赏识的学校Fragment
    public static Fragment getJudgeSchoolFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/judge/school").navigation();

    }

    //获取赏识的班级Fragment
    public static Fragment getJudgeClassFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/judge/class").navigation();

    }

    //获取学校食谱Fragment
    public static Fragment getRestaurantFoodShcoolFragment(int type) {
        // The int type goes under "type". The school and school2 paths are separate routes, so
        // each must be registered for its method to resolve; the teacher pair below works the same
        // way.
        return  (Fragment) ARouter.getInstance().build("/school/restaurant/school").withInt("type",type).navigation();

    }

    //获取学校食谱Fragment
    public static Fragment getRestaurantFoodShcoolFragment2(int type) {
        return  (Fragment) ARouter.getInstance().build("/school/restaurant/school2").withInt("type",type).navigation();

    }

    //获取教师食谱Fragment
    public static Fragment getRestaurantFoodTeacherFragment(int type) {
        return  (Fragment) ARouter.getInstance().build("/school/restaurant/teacher").withInt("type",type).navigation();

    }

    //获取教师食谱Fragment
    public static Fragment getRestaurantFoodTeacherFragment2(int type) {
        return  (Fragment) ARouter.getInstance().build("/school/restaurant/teacher2").withInt("type",type).navigation();

    }

    //校长获取班级课程的Fragment
    public static Fragment getSchMasterCheckSCourseFragment(long schoolid) {
        return  (Fragment) ARouter.getInstance().build("/school/attendance/schoolmasterCheckClassCourse").withLong("schoolid",schoolid).navigation();
    }

    //校长获取班级考勤的Fragment
    public static Fragment getSchMasterCheckSAttendanceFragment(long schoolid) {
        return  (Fragment) ARouter.getInstance().build("/school/attendance/schoolmasterCheckS").withLong("schoolid",schoolid).navigation();
    }
    //校长获取教师考勤的Fragment
    public static Fragment getSchMasterCheckTAttendanceFragment(long schoolid) {
        return  (Fragment) ARouter.getInstance().build("/school/attendance/schoolmasterCheckT").withLong("schoolid",schoolid).navigation();
    }

    //校长获取学生请假统计的Fragment
    public static Fragment getMasterCheckSleaveFragment(long schoolid) {
        return  (Fragment) ARouter.getInstance().build("/school/leave/mastercountstudent").withLong("schoolid",schoolid).navigation();
    }
    //校长获取教师请假统计的Fragment
    public static Fragment getMasterCheckTleaveFragment(long schoolid) {
        return  (Fragment) ARouter.getInstance().build("/school/leave/mastercountteacher").withLong("schoolid",schoolid).navigation();
    }

    //获取短消息的Fragment
    public static Fragment getMasterMessageFragment() {
        // No arguments are attached. The path sits under the /school/leave group, and ARouter
        // matches it literally; the email method below does the same.
        return  (Fragment) ARouter.getInstance().build("/school/leave/mastermessage").navigation();
    }
    //获取邮件的Fragment
    public static Fragment getMasterEmailFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/leave/masteremail").navigation();
    }

    //老师考勤统计的Fragment
    public static Fragment getTeacherCheckAttendanceFragment(String clasList) {
        // The class list is passed as a single String under the key "clasList".
        return  (Fragment) ARouter.getInstance().build("/school/attendance/teachercheck").withString("clasList",clasList).navigation();
    }

    //老师请假统计的Fragment
    public static Fragment getTeacherCheckleaveFragment(String clasList) {
        // Unlike the attendance version above, the class list here goes under the key
        // "clasList_s", so the receiving fragment must read that key or it gets null.
        return  (Fragment) ARouter.getInstance().build("/school/leave/teachercount").withString("clasList_s",clasList).navigation();
    }
    //老师查看自己请假的Fragment
    public static Fragment getTeacherselfleaveFragment(long uid) {
        // The user id is passed as a long under "uid".
        return  (Fragment) ARouter.getInstance().build("/school/leave/teacherself").withLong("uid",uid).navigation();
    }
    //老师查看自己考勤的Fragment
    public static Fragment getTeacherselfAttendanceFragment() {
        return  (Fragment) ARouter.getInstance().build("/school/attendance/teacherself").navigation();
    }
    /**
     * 通过路由路径获取fragment
     * @param path
     * @return
     */
    public static Fragment getFragment(String path){
        // The caller supplies the path and no arguments are attached, so the path and casting
        // rules above apply to whatever string is passed in.
        return (Fragment) ARouter.getInstance().build(path).navigation();
    }

    //获取学生作业完成情况Fragment
    public static Fragment getTeacherHomewordCompFragment(long clasId ,long workId) {
        // The class id and work id go under "clasId" and "workId". The not-completed method below
        // uses the same keys on a different route.
        return  (Fragment) ARouter.getInstance().build("/school/homeword/teacherCheck_complete").withLong("clasId",clasId).withLong("workId",workId).navigation();
    }
    //获取学生作业未完成情况Fragment
    public static Fragment getTeacherHomewordNotCompFragment(long clasId ,long workId) {
        return  (Fragment) ARouter.getInstance().build("/school/homeword/teacherCheck_notcomp").withLong("clasId",clasId).withLong("workId",workId).navigation();
    }


    /**
     * 获取亲子_作业完成情况的Fragment
     *
     * @param state 作业状态
     * @return
     */
    public static Fragment getParentHomeWorkFragment(int state) {
        // The state parameter is stored under the key "stats", not "state", and the target
        // fragment must read "stats".
        return (Fragment) ARouter.getInstance().build("/school/work/finish").withInt("stats",state).navigation();

    }

    //校长获取班级作业的Fragment
    public static Fragment getSchMasterCheckClassHomworkFragment(long classid) {
        // This key is the lowercase "classid", unlike the "clasId" used for homework above.
        // Because Bundle keys are case-sensitive, the two are not interchangeable.
        return  (Fragment) ARouter.getInstance().build("/school/work/mastercheckclasshomework").withLong("classid",classid).navigation();
    }

    //校长获取对全校员工的信息列表的Fragment
    public static Fragment getSchMasterContactStaffFragment(long schoolid) {
        // The school id goes under "schoolid" on a path directly under /school rather than in a
        // deeper subgroup.
        return  (Fragment) ARouter.getInstance().build("/school/schoolmasterContactStaff").withLong("schoolid",schoolid).navigation();
    }
    /**
     * 获取亲子圈主界面
     *
     * @return
     */
    public static Fragment getBbsFragment(){
        // The /bbs routes below take no arguments. Each TouT variant is its own registered path,
        // separate from its base screen.
        return  (Fragment) ARouter.getInstance().build("/bbs/main").navigation();
    }

    /**
     * 获取亲子圈recommend界面
     * @return
     */
    public static Fragment getBbsRecommendHomeFragment(){
        return  (Fragment) ARouter.getInstance().build("/bbs/recommend").navigation();
    }

    /**
     * 获取亲子圈recommend界面-头条
     * @return
     */
    public static Fragment getBbsRecommendTouTHomeFragment(){
        return  (Fragment) ARouter.getInstance().build("/bbs/recommendTouT").navigation();
    }
    /**
     * 获取亲子圈attention界面
     * @return
     */
    public static Fragment getBbsAttentionHomeFragment(){
        return  (Fragment) ARouter.getInstance().build("/bbs/attention").navigation();
    }
    /**
     * 获取亲子圈guanzhu的界面
     * @return
     */
    public static Fragment getBbsGuanzhuFragment(){
        return  (Fragment) ARouter.getInstance().build("/bbs/guanzhu").navigation();
    }

    /**
     * 获取亲子圈guanzhu的界面-头条
     * @return
     */
    public static Fragment getBbsGuanzhuTouTHomeFragment(){
        return  (Fragment) ARouter.getInstance().build("/bbs/guanzhuTouT").navigation();
    }

    /**
     * 获取我的亲子圈界面-头条
     * @return
     */
    public static Fragment getBbsMeTouTHomeFragment(){
        return  (Fragment) ARouter.getInstance().build("/bbs/MeTouT").navigation();
    }

    /**
     * 获取教学界面-直播列表
     * @return
     */
    public static Fragment getTeachVideoLiveHomeFragment(){
        // The three teaching video routes differ only in their final path segment and pass no
        // arguments.
        return  (Fragment) ARouter.getInstance().build("/teach/video/live").navigation();
    }

    /**
     * 获取教学界面-录播列表
     * @return
     */
    public static Fragment getTeachVideoRecordHomeFragment(){
        return  (Fragment) ARouter.getInstance().build("/teach/video/record").navigation();
    }

    /**
     * 获取教学界面-点播列表
     * @return
     */
    public static Fragment getTeachVideoRecordDemandHomeFragment(){
        return  (Fragment) ARouter.getInstance().build("/teach/video/demand").navigation();
    }
}
