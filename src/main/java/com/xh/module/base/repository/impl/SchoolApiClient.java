package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.entity.HomeWorkFinishAnnex;
import com.xh.module.base.entity.SchoolInfoInfo;
import com.xh.module.base.entity.SchoolInformation;
import com.xh.module.base.entity.SchoolWorkStatus;
import com.xh.module.base.entity.Schoolwork;
import com.xh.module.base.entity.request.HomeWorkFinishInfo;
import com.xh.module.base.entity.result.MasterHomeWorkResult;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.BookMealLeaveLog;
import com.xh.module.base.entity.FoodOrderRecordDate;
import com.xh.module.base.entity.ReservationCancelLog2;
import com.xh.module.base.entity.ReservationLog;
import com.xh.module.base.entity.ReservationMealCancelLog;
import com.xh.module.base.entity.result.BoredMeetRecord;
import com.xh.module.base.entity.FoodWeekStudent;
import com.xh.module.base.entity.MourningEntity;
import com.xh.module.base.entity.School;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.entity.AttendanceLocus;
import com.xh.module.base.entity.BookBorrow;
import com.xh.module.base.entity.pay.BankMainResult;
import com.xh.module.base.entity.result.AttendanceParentsResult;
import com.xh.module.base.entity.result.Course;
import com.xh.module.base.entity.result.LeaveQueryStudent;
import com.xh.module.base.entity.result.StudentAttendance;
import com.xh.module.base.entity.FitnessPersion;
import com.xh.module.base.entity.FitnessPersion2;
import com.xh.module.base.entity.FitnessRank;
import com.xh.module.base.entity.FitnessRecord2;
import com.xh.module.base.entity.FitnessState;
import com.xh.module.base.entity.SelectFitnessPersion;
import com.xh.module.base.entity.result.DelayStudyResult;
import com.xh.module.base.entity.result.DelayStudyStudentInfoResult;
import com.xh.module.base.entity.FitnessSchools;
import com.xh.module.base.entity.FitnessType;
import com.xh.module.base.entity.result.DelayTeam;
import com.xh.module.base.entity.result.DelayTeamStudent;
import com.xh.module.base.entity.result.DutyRecordResult;
import com.xh.module.base.entity.result.DutyTask;
import com.xh.module.base.entity.ClassDemeanor;
import com.xh.module.base.entity.HeartRate;
import com.xh.module.base.entity.Motion;
import com.xh.module.base.entity.OneFood;
import com.xh.module.base.entity.Temperature;
import com.xh.module.base.entity.TemperatureAnalysis;
import com.xh.module.base.entity.UserInfo;
import com.xh.module.base.entity.SchoolmasterMailbox;
import com.xh.module.base.entity.Teacher;
import com.xh.module.base.entity.TeacherAttendanceInfo;
import com.xh.module.base.entity.result.AttendanceGrade;
import com.xh.module.base.entity.result.AttendanceMainResult;
import com.xh.module.base.entity.result.AttendanceRecordResult;
import com.xh.module.base.entity.result.SchoolAttendance;
import com.xh.module.base.entity.result.SchoolStaff;
import com.xh.module.base.entity.result.TeacherAttendancesResult;
import com.xh.module.base.entity.result.VideoMonitor;
import com.xh.module.base.repository.DataRepository;
import com.xh.module_school.entity.MailboxReply;
import com.xh.module.base.entity.result.SchoolAttendance;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.entity.AttendanceTenDayBrief;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.ClassFengcai;
import com.xh.module.base.entity.ClassStudentPay;
import com.xh.module.base.entity.ClassStudentPayRecord;
import com.xh.module.base.entity.FaceBean;
import com.xh.module.base.entity.Integral;
import com.xh.module.base.entity.IntegralBean;
import com.xh.module.base.entity.IntegralRecordBean;
import com.xh.module.base.entity.PayItemSuperIor;
import com.xh.module.base.entity.PlusListComment;
import com.xh.module.base.entity.SchoolCourserNum;
import com.xh.module.base.entity.TeacherClass;
import com.xh.module.base.entity.XingHua;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.entity.result.ClasResult;
import com.xh.module.base.entity.result.Grade;
import com.xh.module.base.entity.result.LittleRedDotResult;
import com.xh.module.base.entity.result.PayQueryResult;
import com.xh.module.base.entity.result.StudentBean;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.lang.reflect.ParameterizedType;

/**
 * School calls. Each posts to "SchoolApiClient/<call>" on the school server.
 */
public class SchoolApiClient {

    private static final String PATH = "SchoolApiClient/";

    private static final SchoolApiClient instance = new SchoolApiClient();

    private SchoolApiClient() {
    }

    public static SchoolApiClient getInstance() {
        return instance;
    }

    /** The school with this id. */
    public void getSchoolInfo(Long schoolId, ResponseCallback<SimpleResponse<School>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        Type type = new TypeToken<SimpleResponse<School>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolInfo", params, type, callback);
    }

    /**
     * The UI lists that the school has set for one screen type (1 = the bottom tabs, whose first
     * list's icons are the tabs).
     */
    public void getUiViews(Long schoolId, int type, ResponseCallback<SimpleResponse<List<UIView>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<List<UIView>>>() {}.getType();
        HttpHelper.post(PATH + "getUiViews", params, responseType, callback);
    }

    /** The mourning-day setting of this type (status 2 = mourning display on). */
    public void getMourningDay(int type, ResponseCallback<SimpleResponse<MourningEntity>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<MourningEntity>>() {}.getType();
        HttpHelper.post(PATH + "getMourningDay", params, responseType, callback);
    }

    // ---- canteen: cancelling booked meals and meal leave (parents) ----

    /** The first day (startDate, yyyy-MM-dd) from which the school's meal leave can start. */
    public void getFoodOrderRecordDate(Long schoolId, ResponseCallback<SimpleResponse<FoodOrderRecordDate>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<FoodOrderRecordDate>>() {}.getType();
        HttpHelper.post(PATH + "getFoodOrderRecordDate", params, responseType, callback);
    }

    /** Asks meal leave for the student from startTime to endTime (yyyy-MM-dd, both days included). */
    public void addBookMealLeave(Long studentId, Long uid, String startTime, String endTime,
                                 ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "addBookMealLeave", params, responseType, callback);
    }

    /** One page (from 1) of the student's meal leave requests of this type, newest first. */
    public void getBookMealLeaveLogs(Long studentId, int type, int page, int pageSize,
                                     ResponseCallback<SimpleResponse<List<BookMealLeaveLog>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<BookMealLeaveLog>>>() {}.getType();
        HttpHelper.post(PATH + "getBookMealLeaveLogs", params, responseType, callback);
    }

    /** The student's meal booking state for each day from startTime to endTime. */
    public void queryBookMealRecords(Long studentId, String startTime, String endTime,
                                     ResponseCallback<SimpleResponse<List<BoredMeetRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<List<BoredMeetRecord>>>() {}.getType();
        HttpHelper.post(PATH + "queryBookMealRecords", params, responseType, callback);
    }

    /** The days of one meal leave request (logId). */
    public void getCancelMealLogs(Long logId, ResponseCallback<SimpleResponse<List<ReservationMealCancelLog>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("logId", logId);
        Type responseType = new TypeToken<SimpleResponse<List<ReservationMealCancelLog>>>() {}.getType();
        HttpHelper.post(PATH + "getCancelMealLogs", params, responseType, callback);
    }

    /** Takes back the leave of the days with these ids (comma-separated). */
    public void cancelMealLogs(String ids, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ids", ids);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "cancelMealLogs", params, responseType, callback);
    }

    /** The first day (startDate, yyyy-MM-dd) from which the school's booked meals can be cancelled. */
    public void bookCookingCancelByCookingSettingTime(Long schoolId,
                                                      ResponseCallback<SimpleResponse<FoodOrderRecordDate>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<FoodOrderRecordDate>>() {}.getType();
        HttpHelper.post(PATH + "bookCookingCancelByCookingSettingTime", params, responseType, callback);
    }

    /** Cancels the student's booked meals from startTime to endTime (yyyy-MM-dd, both days included). */
    public void bookCookingCancelCookings(Long schoolId, Long studentId, Long uid, String startTime, String endTime,
                                          ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "bookCookingCancelCookings", params, responseType, callback);
    }

    /** The meal cancellations this parent made for the student, newest first. */
    public void bookCookingLogByUserStudent(Long uid, Long studentId,
                                            ResponseCallback<SimpleResponse<List<ReservationLog>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<ReservationLog>>>() {}.getType();
        HttpHelper.post(PATH + "bookCookingLogByUserStudent", params, responseType, callback);
    }

    /** The days of one meal cancellation (logId). */
    public void getCancelLogs(Long logId, ResponseCallback<SimpleResponse<List<ReservationCancelLog2>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("logId", logId);
        Type responseType = new TypeToken<SimpleResponse<List<ReservationCancelLog2>>>() {}.getType();
        HttpHelper.post(PATH + "getCancelLogs", params, responseType, callback);
    }

    /** Takes back the cancellation of the days with these ids (comma-separated). */
    public void deleteCancelLogs(String ids, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("ids", ids);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteCancelLogs", params, responseType, callback);
    }

    /** The meal picture of the student's school for the day date (yyyy-MM-dd). */
    public void getFoodWeekStudent(Long studentId, String date,
                                   ResponseCallback<SimpleResponse<FoodWeekStudent>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<FoodWeekStudent>>() {}.getType();
        HttpHelper.post(PATH + "getFoodWeekStudent", params, responseType, callback);
    }

    /** The location points of a wristband (mac without colons) on one day (yyyy-MM-dd), latest first. */
    public void queryLocus(Long schoolId, String mac, String date,
                           ResponseCallback<SimpleResponse<List<AttendanceLocus>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("mac", mac);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceLocus>>>() {}.getType();
        HttpHelper.post(PATH + "queryLocus", params, responseType, callback);
    }

    /**
     * One page of book loans. type 0 = the public loans of a school (id is the school's id), 1 = a
     * person's own loans (id is the user's uid).
     */
    public void getBorrowRecords(Long schoolId, Long id, int type, int page, int pageSize,
                                 ResponseCallback<SimpleResponse<List<BookBorrow>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("id", id);
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<BookBorrow>>>() {}.getType();
        HttpHelper.post(PATH + "getBorrowRecords", params, responseType, callback);
    }

    /** A teacher's timetable: the lessons the teacher gives, each with its class. */
    public void getCoursesByUid(Long uid, ResponseCallback<SimpleResponse<List<Course>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<List<Course>>>() {}.getType();
        HttpHelper.post(PATH + "getCoursesByUid", params, responseType, callback);
    }

    /** A class's timetable. */
    public void getCoursesByClassId(Long classId, ResponseCallback<SimpleResponse<List<Course>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        Type responseType = new TypeToken<SimpleResponse<List<Course>>>() {}.getType();
        HttpHelper.post(PATH + "getCoursesByClassId", params, responseType, callback);
    }

    /** A student's study-trip (研学) timetable. */
    public void getYanxueCourses(String studentId, String schoolId,
                                 ResponseCallback<SimpleResponse<List<Course>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<List<Course>>>() {}.getType();
        HttpHelper.post(PATH + "getYanxueCourses", params, responseType, callback);
    }

    /** A student's gate check-ins on one day (yyyy-MM-dd). */
    public void getParentsAttendance(Long studentId, String date,
                                     ResponseCallback<SimpleResponse<List<AttendanceParentsResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceParentsResult>>>() {}.getType();
        HttpHelper.post(PATH + "getParentsAttendance", params, responseType, callback);
    }

    /** The location points of a wristband (mac without colons) on one day, asked for by a role. */
    public void getAttendanceLocus(Long roleId, String mac, String date,
                                   ResponseCallback<SimpleResponse<List<AttendanceLocus>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("roleId", roleId);
        params.put("mac", mac);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceLocus>>>() {}.getType();
        HttpHelper.post(PATH + "getAttendanceLocus", params, responseType, callback);
    }

    /** A student's recent gate check-ins, latest first. */
    public void getStudentAttendances(Long studentId,
                                      ResponseCallback<SimpleResponse<List<StudentAttendance>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<StudentAttendance>>>() {}.getType();
        HttpHelper.post(PATH + "getStudentAttendances", params, responseType, callback);
    }

    /**
     * Orders a replacement card (goods id) to be posted to the address; the answer carries the
     * payment order (paySerial, and the bank's signed order in yanqian).
     */
    public void createCardOrder(String goodsId, String provinceId, String provinceName, String cityId,
                                String cityName, String areaId, String areaName, String address, String mobile,
                                ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("goodsId", goodsId);
        params.put("provinceId", provinceId);
        params.put("provinceName", provinceName);
        params.put("cityId", cityId);
        params.put("cityName", cityName);
        params.put("areaId", areaId);
        params.put("areaName", areaName);
        params.put("address", address);
        params.put("mobile", mobile);
        params.put("uid", DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "createCardOrder", params, responseType, callback);
    }

    /** Deletes a leave request. */
    public void deleteLeave(Long id, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteLeave", params, responseType, callback);
    }

    /** One page of a student's leave requests, latest first. */
    public void queryStudentLeaves(Long studentId, int page, int pageSize,
                                   ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<LeaveQueryStudent>>>() {}.getType();
        HttpHelper.post(PATH + "queryStudentLeaves", params, responseType, callback);
    }

    /** The leave requests of a class's students that cover a day (yyyy-MM-dd). */
    public void queryClassLeaves(String date, Long classId,
                                 ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("date", date);
        params.put("classId", classId);
        Type responseType = new TypeToken<SimpleResponse<List<LeaveQueryStudent>>>() {}.getType();
        HttpHelper.post(PATH + "queryClassLeaves", params, responseType, callback);
    }

    /** Deletes a homework (the publishing teacher's: the signed-in user's uid goes with it). */
    public void deleteHomework(Long workId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("workId", workId);
        params.put("uid", DataRepository.userInfo == null ? null : DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteHomework", params, responseType, callback);
    }

    /** Deletes a school notice (from the notice list) that the signed-in user published. */
    public void deleteSchoolInformation(Long informationId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("informationId", informationId);
        params.put("uid", DataRepository.userInfo != null ? DataRepository.userInfo.getUid() : null);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteSchoolInformation", params, responseType, callback);
    }

    /** Deletes a school message (from the headmaster's message list) that the signed-in user published. */
    public void deleteInformation(Long informationId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("informationId", informationId);
        params.put("uid", DataRepository.userInfo != null ? DataRepository.userInfo.getUid() : null);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteInformation", params, responseType, callback);
    }

    /** A parent's students, each with the student–parent link. */
    public void queryStudentsByParentId(Long parentId,
                                        ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("parentId", parentId);
        Type responseType = new TypeToken<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {}.getType();
        HttpHelper.post(PATH + "queryStudentsByParentId", params, responseType, callback);
    }

    /** The homework that a teacher (uid) has published to a class on a day (yyyy-MM-dd). */
    public void queryClassHomework(Long classId, String date, Long uid,
                                   ResponseCallback<SimpleResponse<List<Schoolwork>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("date", date);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<List<Schoolwork>>>() {}.getType();
        HttpHelper.post(PATH + "queryClassHomework", params, responseType, callback);
    }

    /** A class's homework of a day (yyyy-MM-dd), each with the student's read state. */
    public void queryStudentHomework(Long classId, String date, Long studentId,
                                     ResponseCallback<SimpleResponse<List<Schoolwork>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("date", date);
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<Schoolwork>>>() {}.getType();
        HttpHelper.post(PATH + "queryStudentHomework", params, responseType, callback);
    }

    /** The homework that the parent's (uid) children have not finished yet. */
    public void getUnfinishedWorks(Long uid, ResponseCallback<SimpleResponse<List<Schoolwork>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<List<Schoolwork>>>() {}.getType();
        HttpHelper.post(PATH + "getUnfinishedWorks", params, responseType, callback);
    }

    /** One page (from 1) of the homework that the parent's (uid) children have finished. */
    public void getFinishedWorks(Long uid, int page, int pageSize,
                                 ResponseCallback<SimpleResponse<List<Schoolwork>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<Schoolwork>>>() {}.getType();
        HttpHelper.post(PATH + "getFinishedWorks", params, responseType, callback);
    }

    /** A news item's publisher, like count and whether the signed-in user has liked it. */
    public void getSchoolInfoInfoById(Long informationId, ResponseCallback<SimpleResponse<SchoolInfoInfo>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("informationId", informationId);
        params.put("uid", DataRepository.userInfo != null ? DataRepository.userInfo.getUid() : null);
        Type responseType = new TypeToken<SimpleResponse<SchoolInfoInfo>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolInfoInfoById", params, responseType, callback);
    }

    /** The user likes a news item. */
    public void likeSchoolInfo(Long uid, Long informationId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("informationId", informationId);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "likeSchoolInfo", params, responseType, callback);
    }

    /** Sets the user's read state of a notice (1 = read). */
    public void markInformationRead(Long uid, Long informationId, long state, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("informationId", informationId);
        params.put("state", state);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "markInformationRead", params, responseType, callback);
    }

    /** One page (from 1) of a school's messages, each with the user's read state. */
    public void getSchoolInformation(Long schoolId, Long uid, int page, int pageSize,
                                     ResponseCallback<SimpleResponse<List<SchoolInformation>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<SchoolInformation>>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolInformation", params, responseType, callback);
    }

    /** One page (from 1) of a school's notices, each with the user's read state. */
    public void getSchoolInformationList(Long schoolId, Long uid, int page, int pageSize,
                                         ResponseCallback<SimpleResponse<List<SchoolInformation>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<SchoolInformation>>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolInformationList", params, responseType, callback);
    }

    /** A homework with its course and attachments. */
    public void getSchoolwork(Long workId, ResponseCallback<SimpleResponse<Schoolwork>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("workId", workId);
        Type responseType = new TypeToken<SimpleResponse<Schoolwork>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolwork", params, responseType, callback);
    }

    /** A student's answer to a homework: one entry per attachment, with the text and comment. */
    public void getHomeWorkFinishInfo(long studentId, Long workId,
                                      ResponseCallback<SimpleResponse<List<HomeWorkFinishInfo>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("workId", workId);
        Type responseType = new TypeToken<SimpleResponse<List<HomeWorkFinishInfo>>>() {}.getType();
        HttpHelper.post(PATH + "getHomeWorkFinishInfo", params, responseType, callback);
    }

    /** A student's answer to a homework: the text and the uploaded attachments (replaces an earlier one). */
    public void submitHomework(List<HomeWorkFinishAnnex> annexes, Long uid, Long workId, long studentId,
                               String explanation, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("annexes", annexes);
        params.put("uid", uid);
        params.put("workId", workId);
        params.put("studentId", studentId);
        params.put("explanation", explanation);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "submitHomework", params, responseType, callback);
    }

    /** Each student of a class with their state on a homework (0 unread, 1 read, 2 finished). */
    public void getHomeWorkStatusByClasId(Long classId, Long workId,
                                          ResponseCallback<SimpleResponse<List<SchoolWorkStatus>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("workId", workId);
        Type responseType = new TypeToken<SimpleResponse<List<SchoolWorkStatus>>>() {}.getType();
        HttpHelper.post(PATH + "getHomeWorkStatusByClasId", params, responseType, callback);
    }

    // ---- fitness ----

    /** Reports the steps counted since the fitness entry began. */
    public void reportStepCount(Long enterId, int steps, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("enterId", enterId);
        params.put("steps", steps);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "reportStepCount", params, responseType, callback);
    }

    /** The logged-in user's own fitness person and its type (0 = details not filled in yet). */
    public void fetchSelectFitnessPerson(ResponseCallback<SimpleResponse<SelectFitnessPersion>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<SelectFitnessPersion>>() {}.getType();
        HttpHelper.post(PATH + "fetchSelectFitnessPerson", params, responseType, callback);
    }

    /** The user's fitness entry at a school now (state 1 = inside the booked time). */
    public void fetchFitnessState(Long uid, Long schoolId, ResponseCallback<SimpleResponse<FitnessState>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<FitnessState>>() {}.getType();
        HttpHelper.post(PATH + "fetchFitnessState", params, responseType, callback);
    }

    /** The step ranking and the user's own rank (rankNo 0 = not ranked). */
    public void fetchFitnessRank(Long uid, ResponseCallback<SimpleResponse<FitnessRank>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<FitnessRank>>() {}.getType();
        HttpHelper.post(PATH + "fetchFitnessRank", params, responseType, callback);
    }

    /** One page of the user's fitness bookings, latest first. */
    public void getFitnessSignUpRecords(Long uid, int page, int pageSize,
                                        ResponseCallback<SimpleResponse<List<FitnessRecord2>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<FitnessRecord2>>>() {}.getType();
        HttpHelper.post(PATH + "getFitnessSignUpRecords", params, responseType, callback);
    }

    /** Adds a person that the user can take along to a fitness booking. */
    public void addFitnessPerson(FitnessPersion person, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("person", person);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "addFitnessPerson", params, responseType, callback);
    }

    /** Saves the user's own fitness details and returns the saved person. */
    public void addFitnessPersion(FitnessPersion person, ResponseCallback<SimpleResponse<FitnessPersion>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("person", person);
        Type responseType = new TypeToken<SimpleResponse<FitnessPersion>>() {}.getType();
        HttpHelper.post(PATH + "addFitnessPersion", params, responseType, callback);
    }

    /** The fitness time slots of a school, each with its state (1 = open for booking). */
    public void getFitnessStates(Long schoolId, ResponseCallback<SimpleResponse<List<FitnessState>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<List<FitnessState>>>() {}.getType();
        HttpHelper.post(PATH + "getFitnessStates", params, responseType, callback);
    }

    /** The schools open to fitness bookings. */
    public void getSchools(ResponseCallback<SimpleResponse<List<School>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        Type responseType = new TypeToken<SimpleResponse<List<School>>>() {}.getType();
        HttpHelper.post(PATH + "getSchools", params, responseType, callback);
    }

    /** Books a fitness time slot (school, start and end, persons taken along). */
    public void makeAppointment(FitnessPersion appointment, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appointment", appointment);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "makeAppointment", params, responseType, callback);
    }

    /** The persons the user has added for fitness bookings. */
    public void getFitnessPersionList(ResponseCallback<SimpleResponse<List<FitnessPersion2>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<List<FitnessPersion2>>>() {}.getType();
        HttpHelper.post(PATH + "getFitnessPersionList", params, responseType, callback);
    }

    // ---- duty ----

    /**
     * Clocks in for a duty task, with the photos (comma-separated URLs), the place and the
     * temperature (1 normal, 0 abnormal).
     */
    public void submitClockIn(Long schoolId, Long classId, Long dutyId, int tempStatus, Long uid, String pic,
                              String address, String className, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("classId", classId);
        params.put("dutyId", dutyId);
        params.put("tempStatus", tempStatus);
        params.put("uid", uid);
        params.put("pic", pic);
        params.put("address", address);
        params.put("className", className);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "submitClockIn", params, responseType, callback);
    }

    /** One page of the user's duty tasks (start and end in seconds; apply 1 = done). */
    public void getDutyTaskList(Long uid, int page, int pageSize,
                                ResponseCallback<SimpleResponse<List<DutyTask>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DutyTask>>>() {}.getType();
        HttpHelper.post(PATH + "getDutyTaskList", params, responseType, callback);
    }

    /** One page of the user's duty clock-ins, latest first. */
    public void getDutyRecordList(Long uid, int page, int pageSize,
                                  ResponseCallback<SimpleResponse<List<DutyRecordResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DutyRecordResult>>>() {}.getType();
        HttpHelper.post(PATH + "getDutyRecordList", params, responseType, callback);
    }

    // ---- delay study ----

    /** One page of a school's after-school courses, with the student's sign-up status. */
    public void getDelayStudyList(Long schoolId, Long studentId, int page, int pageSize,
                                  ResponseCallback<SimpleResponse<List<DelayStudyResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DelayStudyResult>>>() {}.getType();
        HttpHelper.post(PATH + "getDelayStudyList", params, responseType, callback);
    }

    /** One page of the after-school courses the student has signed up for. */
    public void getDelayStudyRecords(Long schoolId, Long studentId, int page, int pageSize,
                                     ResponseCallback<SimpleResponse<List<DelayStudyResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DelayStudyResult>>>() {}.getType();
        HttpHelper.post(PATH + "getDelayStudyRecords", params, responseType, callback);
    }

    /** One page of a school's teams. */
    public void getDelayTeamList(Long schoolId, int page, int pageSize,
                                 ResponseCallback<SimpleResponse<List<DelayTeam>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DelayTeam>>>() {}.getType();
        HttpHelper.post(PATH + "getDelayTeamList", params, responseType, callback);
    }

    /** One page of a team's students. */
    public void loadTeamStudents(Long teamId, int page, int pageSize,
                                 ResponseCallback<SimpleResponse<List<DelayTeamStudent>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("teamId", teamId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DelayTeamStudent>>>() {}.getType();
        HttpHelper.post(PATH + "loadTeamStudents", params, responseType, callback);
    }

    /** Whether the student has signed up for the course (data 1 = signed up). */
    public void findReportIfStatus(String studentId, String courseId,
                                   ResponseCallback<SimpleResponse<Integer>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("courseId", courseId);
        Type responseType = new TypeToken<SimpleResponse<Integer>>() {}.getType();
        HttpHelper.post(PATH + "findReportIfStatus", params, responseType, callback);
    }

    /** Signs the student up for the course (isAccess 1) or cancels the sign-up (-1). */
    public void enterReport(String studentId, String courseId, int isAccess, Long schoolId, String courseName,
                            ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("courseId", courseId);
        params.put("isAccess", isAccess);
        params.put("schoolId", schoolId);
        params.put("courseName", courseName);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "enterReport", params, responseType, callback);
    }

    /** Updates the status of the order with this pay serial after a payment attempt. */
    public void updateOrderStatus(String paySerial, ResponseCallback<? extends SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("paySerial", paySerial);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "updateOrderStatus", params, responseType, callback);
    }

    // ---- the parent's home tab and its screens ----

    /** One page (from 1) of a school's news, newest first (the home banner). */
    public void getSchoolInformationList(Long schoolId, int page, int pageSize,
                                         ResponseCallback<SimpleResponse<List<SchoolInformation>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<SchoolInformation>>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolInformationList", params, responseType, callback);
    }

    /** One page (from 1) of a class's showcase posts, newest first. */
    public void fetchClassDemeanors(long clasId, int page, int pageSize,
                                    ResponseCallback<SimpleResponse<List<ClassDemeanor>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clasId", clasId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<ClassDemeanor>>>() {}.getType();
        HttpHelper.post(PATH + "fetchClassDemeanors", params, responseType, callback);
    }

    /** The school with this id. */
    public void getSchoolById(Long id, ResponseCallback<SimpleResponse<School>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<School>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolById", params, responseType, callback);
    }

    /** The activity running now (its title image and subsidy); refused when none runs. */
    public void getActivityInfo(ResponseCallback<SimpleResponse<OneFood>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        Type responseType = new TypeToken<SimpleResponse<OneFood>>() {}.getType();
        HttpHelper.post(PATH + "getActivityInfo", params, responseType, callback);
    }

    /** One page (from 1) of a student's temperature records, latest first. */
    public void getTemperatureRecords(Long studentId, int page, int pageSize,
                                      ResponseCallback<SimpleResponse<List<Temperature>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<Temperature>>>() {}.getType();
        HttpHelper.post(PATH + "getTemperatureRecords", params, responseType, callback);
    }

    /** Reports a student's temperature (℃, as typed) taken at time (yyyy-MM-dd HH:mm:ss). */
    public void reportTemperature(Long studentId, String time, String temperature,
                                  ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("time", time);
        params.put("temperature", temperature);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "reportTemperature", params, responseType, callback);
    }

    /** The daily motion (steps, calories, distance) of a wristband (MAC without colons). */
    public void fetchMotion(String wristbandNo, ResponseCallback<SimpleResponse<List<Motion>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("wristbandNo", wristbandNo);
        Type responseType = new TypeToken<SimpleResponse<List<Motion>>>() {}.getType();
        HttpHelper.post(PATH + "fetchMotion", params, responseType, callback);
    }

    /** The heart-rate figures of a wristband (MAC without colons). */
    public void fetchHeartRate(String wristbandNo, ResponseCallback<SimpleResponse<HeartRate>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("wristbandNo", wristbandNo);
        Type responseType = new TypeToken<SimpleResponse<HeartRate>>() {}.getType();
        HttpHelper.post(PATH + "fetchHeartRate", params, responseType, callback);
    }

    /** The temperature readings of a wristband (MAC without colons), with their maximum and average. */
    public void fetchTemperature(String wristbandNo, ResponseCallback<SimpleResponse<TemperatureAnalysis>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("wristbandNo", wristbandNo);
        Type responseType = new TypeToken<SimpleResponse<TemperatureAnalysis>>() {}.getType();
        HttpHelper.post(PATH + "fetchTemperature", params, responseType, callback);
    }

    /** The user's account state (certificateState 2 = the password must be changed). */
    public void fetchUserInfo(Long uid, ResponseCallback<SimpleResponse<UserInfo>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<UserInfo>>() {}.getType();
        HttpHelper.post(PATH + "fetchUserInfo", params, responseType, callback);
    }

    /** The state of the user's latest order, as an inner {code, message}. */
    public void queryOrder(Long uid, ResponseCallback<SimpleResponse<SimpleResponse<?>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<SimpleResponse<Object>>>() {}.getType();
        HttpHelper.post(PATH + "queryOrder", params, responseType, callback);
    }

    /** A teacher publishes a homework of a course to classes, due at dueTime (seconds), with its attachments. */
    public void publishHomework(Long courseId, List<Long> classIds, Long uid, String content, long dueTime,
                                List<HomeWorkFinishAnnex> annexes, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("courseId", courseId);
        params.put("classIds", classIds);
        params.put("uid", uid);
        params.put("content", content);
        params.put("dueTime", dueTime);
        params.put("annexes", annexes);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "publishHomework", params, responseType, callback);
    }

    /** Publishes a school notice (content in HTML; indexImage is a stored file's key or null). */
    public void addSchoolInformation(Long schoolId, Long uid, String title, String content, String indexImage,
                                     ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("uid", uid);
        params.put("title", title);
        params.put("content", content);
        params.put("indexImage", indexImage);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "addSchoolInformation", params, responseType, callback);
    }

    /**
     * One page (from 1) of the letters to the headmaster of a school, newest first: all of them for
     * the school's headmaster, else those the signed-in user has sent.
     */
    public void getSchoolmasterMailboxes(Long schoolId, int page, int pageSize,
                                         ResponseCallback<SimpleResponse<List<SchoolmasterMailbox>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("uid", DataRepository.userInfo != null ? DataRepository.userInfo.getUid() : null);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<SchoolmasterMailbox>>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolmasterMailboxes", params, responseType, callback);
    }

    // attendance, location, health and safety

    /** A class's attendance on a day (yyyy-MM-dd): arrived, not arrived, sick and absent counts. */
    public void getAttendanceSummary(Long classId, String date, String searchtext,
            ResponseCallback<SimpleResponse<AttendanceMainResult>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("date", date);
        params.put("searchtext", searchtext);
        Type responseType = new TypeToken<SimpleResponse<AttendanceMainResult>>() {}.getType();
        HttpHelper.post(PATH + "getAttendanceSummary", params, responseType, callback);
    }

    /** The students of a class who had not checked in on a day, with a parent's name and mobile and whether they are on leave. */
    public void getAttendanceRecords(Long classId, String date,
            ResponseCallback<SimpleResponse<List<AttendanceRecordResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceRecordResult>>>() {}.getType();
        HttpHelper.post(PATH + "getAttendanceRecords", params, responseType, callback);
    }

    /** A teacher's own clock-ins on a day, earliest first. */
    public void getTeacherAttendances(Long uid, String date,
            ResponseCallback<SimpleResponse<List<TeacherAttendancesResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<List<TeacherAttendancesResult>>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherAttendances", params, responseType, callback);
    }

    /** The school's student attendance on a day: checked in, not checked in, on leave. */
    public void getSchoolAttendanceStatistics(String date,
            ResponseCallback<SimpleResponse<SchoolAttendance>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", DataRepository.role.getSchool_id());
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<SchoolAttendance>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolAttendanceStatistics", params, responseType, callback);
    }

    /** One page of the student attendance on a day per grade. */
    public void getGradeAttendanceList(String date, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<AttendanceGrade>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", DataRepository.role.getSchool_id());
        params.put("date", date);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceGrade>>>() {}.getType();
        HttpHelper.post(PATH + "getGradeAttendanceList", params, responseType, callback);
    }

    /** One page of the student attendance on a day per class of a grade. */
    public void getClassAttendanceList(String date, String gradeName, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<AttendanceGrade>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", DataRepository.role.getSchool_id());
        params.put("date", date);
        params.put("gradeName", gradeName);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceGrade>>>() {}.getType();
        HttpHelper.post(PATH + "getClassAttendanceList", params, responseType, callback);
    }

    /** The student attendance of one class on a day (one row). */
    public void getClassAttendance(String date, Long classId, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<AttendanceGrade>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("date", date);
        params.put("classId", classId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceGrade>>>() {}.getType();
        HttpHelper.post(PATH + "getClassAttendance", params, responseType, callback);
    }

    /** The students of a class who had not checked in on a day. */
    public void getStudentNotInList(Long classId, String date,
            ResponseCallback<SimpleResponse<List<AttendanceRecordResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<List<AttendanceRecordResult>>>() {}.getType();
        HttpHelper.post(PATH + "getStudentNotInList", params, responseType, callback);
    }

    /** The school's teacher attendance on a day: clocked in, not clocked in, on leave. */
    public void getTeacherAttendanceStatistics(String date,
            ResponseCallback<SimpleResponse<SchoolAttendance>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", DataRepository.role.getSchool_id());
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<SchoolAttendance>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherAttendanceStatistics", params, responseType, callback);
    }

    /** One page of the teachers who had not clocked in on a day (type 1), with whether they are on leave. */
    public void getTeacherAttendanceList(String date, int type, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<TeacherAttendanceInfo>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", DataRepository.role.getSchool_id());
        params.put("date", date);
        params.put("type", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<TeacherAttendanceInfo>>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherAttendanceList", params, responseType, callback);
    }

    /** The staff's attendance on a day: each member's first and last clock-in and temperature, and the normal / abnormal counts. */
    public void getMasterAttendance(Long classId, String date, String searchtext,
            ResponseCallback<SimpleResponse<AttendanceMainResult>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", DataRepository.role.getSchool_id());
        params.put("classId", classId);
        params.put("date", date);
        params.put("searchtext", searchtext);
        Type responseType = new TypeToken<SimpleResponse<AttendanceMainResult>>() {}.getType();
        HttpHelper.post(PATH + "getMasterAttendance", params, responseType, callback);
    }

    /** One page of a school's staff: name, post and mobile. */
    public void getSchoolStaff(Long schoolId, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<SchoolStaff>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<SchoolStaff>>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolStaff", params, responseType, callback);
    }

    /** One page of the teachers of a class. */
    public void getClassTeachers(Long classId, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<Teacher>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<Teacher>>>() {}.getType();
        HttpHelper.post(PATH + "getClassTeachers", params, responseType, callback);
    }

    /** A class's timetable. */
    public void getClassCourseList(Long classId,
            ResponseCallback<SimpleResponse<List<Course>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        Type responseType = new TypeToken<SimpleResponse<List<Course>>>() {}.getType();
        HttpHelper.post(PATH + "getClassCourseList", params, responseType, callback);
    }

    /** One page of the video monitors of a school's area. */
    public void getVideoMonitors(long schoolId, long areaId, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<VideoMonitor>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("areaId", areaId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<VideoMonitor>>>() {}.getType();
        HttpHelper.post(PATH + "getVideoMonitors", params, responseType, callback);
    }

    // pay

    /**
     * One page (from 1) of pay items, newest first: with a callback of PayQueryResult rows, a
     * class's pay items (id = class id) with how many of its students have paid; with one of
     * PlusListComment rows, a student's open items paid in parts (id = student id). The callback's
     * declared response type picks which.
     */
    public void getPayList(Long id, int page, int pageSize,
                           ResponseCallback<? extends SimpleResponse<? extends List<?>>> callback) {
        Type responseType = ((ParameterizedType) callback.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        boolean studentItems = responseType.getTypeName().contains(PlusListComment.class.getName());
        Map<String, Object> params = new LinkedHashMap<>();
        params.put(studentItems ? "studentId" : "clasId", id);
        params.put("page", page);
        params.put("pageSize", pageSize);
        HttpHelper.post(PATH + "getPayList", params, responseType, callback);
    }

    /** One page (from 1) of the students who have not paid a class pay item. */
    public void getPayStudentInfos(Long payItem, int page, int pageSize,
                                   ResponseCallback<SimpleResponse<List<DelayStudyStudentInfoResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("payItem", payItem);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DelayStudyStudentInfoResult>>>() {}.getType();
        HttpHelper.post(PATH + "getPayStudentInfos", params, responseType, callback);
    }

    /** One page (from 1) of the user's own pay orders, newest first. */
    public void queryPayList(Long uid, int page, int pageSize,
                             ResponseCallback<SimpleResponse<List<PayQueryResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<PayQueryResult>>>() {}.getType();
        HttpHelper.post(PATH + "queryPayList", params, responseType, callback);
    }

    /** A student's item paid in parts, with its parts and their pay states. */
    public void getPayItemInfo(Long studentId, Long id, ResponseCallback<SimpleResponse<PayItemSuperIor>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<PayItemSuperIor>>() {}.getType();
        HttpHelper.post(PATH + "getPayItemInfo", params, responseType, callback);
    }

    /** A student's unpaid fee orders, for the staff who pay them on the student's behalf. */
    public void getStudentPayList(Long studentId, ResponseCallback<SimpleResponse<List<ClassStudentPay>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("uid", DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<List<ClassStudentPay>>>() {}.getType();
        HttpHelper.post(PATH + "getStudentPayList", params, responseType, callback);
    }

    /** The payments the user has made on students' behalf, newest first. */
    public void getStudentPayRecords(Long uid, ResponseCallback<SimpleResponse<List<ClassStudentPayRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<List<ClassStudentPayRecord>>>() {}.getType();
        HttpHelper.post(PATH + "getStudentPayRecords", params, responseType, callback);
    }

    /** The classes of a school. */
    public void getClassesBySchoolId(Long schoolId, ResponseCallback<SimpleResponse<List<ClasResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<List<ClasResult>>>() {}.getType();
        HttpHelper.post(PATH + "getClassesBySchoolId", params, responseType, callback);
    }

    /** Orders a vending machine's commodity for its points (as scanned); the answer is the order number. */
    public void submitOrder(String commodityId, String imei, String integral, ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", DataRepository.userInfo.getUid());
        params.put("commodityId", commodityId);
        params.put("imei", imei);
        params.put("integral", integral);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "submitOrder", params, responseType, callback);
    }

    /** Pays a vending machine order with the user's pay password. */
    public void payOrder(String orderId, String password, ResponseCallback<? extends SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", DataRepository.userInfo.getUid());
        params.put("orderId", orderId);
        params.put("password", password);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "payOrder", params, responseType, callback);
    }

    // the me tab (class, students, profile, faces, points)

    /** A class with its teachers. */
    public void getClassById(Long id, ResponseCallback<SimpleResponse<Clas>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<Clas>>() {}.getType();
        HttpHelper.post(PATH + "getClassById", params, responseType, callback);
    }

    /** The courses a teacher gives, each with the classes it is given in. */
    public void getTeacherCourseClasses(Long uid, ResponseCallback<SimpleResponse<Map<com.xh.module.base.entity.Course, List<Clas>>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<Map<com.xh.module.base.entity.Course, List<Clas>>>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherCourseClasses", params, responseType, callback);
    }

    /** The students of a class, with their face and card state. */
    public void getClassStudents(Long clasId, ResponseCallback<SimpleResponse<List<StudentBean>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clasId", clasId);
        Type responseType = new TypeToken<SimpleResponse<List<StudentBean>>>() {}.getType();
        HttpHelper.post(PATH + "getClassStudents", params, responseType, callback);
    }

    /** The unpaid fees of a student of the class. */
    public void queryStudentPays(Long studentId, ResponseCallback<SimpleResponse<List<ClassStudentPay>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<ClassStudentPay>>>() {}.getType();
        HttpHelper.post(PATH + "queryStudentPays", params, responseType, callback);
    }

    /** The payments of a class (a class id, or a teacher's uid for the teacher's classes). */
    public void getPayRecords(Long id, ResponseCallback<SimpleResponse<List<ClassStudentPayRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<List<ClassStudentPayRecord>>>() {}.getType();
        HttpHelper.post(PATH + "getPayRecords", params, responseType, callback);
    }

    /** The user's card (cardNum). */
    public void getCardInfo(Long uid, ResponseCallback<SimpleResponse<AttendanceParentsResult>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<AttendanceParentsResult>>() {}.getType();
        HttpHelper.post(PATH + "getCardInfo", params, responseType, callback);
    }

    /** Sets the teacher's card number. */
    public void updateCardNum(Long uid, String cardNum, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("cardNum", cardNum);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "updateCardNum", params, responseType, callback);
    }

    /** The face photo of a user (type 1) or a student (type 2). */
    public void getFaceInfo(Long uid, int type, ResponseCallback<SimpleResponse<FaceBean>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<FaceBean>>() {}.getType();
        HttpHelper.post(PATH + "getFaceCert", params, responseType, callback);
    }

    /** The face photo of a user (type 1) or a student (type 2). */
    public void getFaceCert(Long id, int type, ResponseCallback<SimpleResponse<FaceBean>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<FaceBean>>() {}.getType();
        HttpHelper.post(PATH + "getFaceCert", params, responseType, callback);
    }

    /** Stores the face photo of a user (type "1") or a student ("2"). */
    public void addFace(Long id, String faceUrl, String type, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("faceUrl", faceUrl);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "addFace", params, responseType, callback);
    }

    /** Replaces a stored face photo. */
    public void updateFace(Long faceId, Long id, String faceUrl, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("faceId", faceId);
        params.put("id", id);
        params.put("faceUrl", faceUrl);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "updateFace", params, responseType, callback);
    }

    /** Deletes the face photo of a user (type 1) or a student (type 2). */
    public void deleteFace(Long id, int type, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "deleteFace", params, responseType, callback);
    }

    /** Sets a student's ID card number. */
    public void updateIdCard(Long studentId, String identityCard, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("identityCard", identityCard);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "updateIdCard", params, responseType, callback);
    }

    /** Sets a student's student number. */
    public void updateStudentId(Long studentId, String number, String schoolId, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("number", number);
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "updateStudentId", params, responseType, callback);
    }

    /** A student's student number. */
    public void getStudentIdNumber(Long studentId, ResponseCallback<SimpleResponse<XingHua>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<XingHua>>() {}.getType();
        HttpHelper.post(PATH + "getStudentIdNumber", params, responseType, callback);
    }

    /** Sets a student's card number. */
    public void updateCardNo(Long studentId, String cardNo, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("cardNo", cardNo);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "updateCardNo", params, responseType, callback);
    }

    /** The head teacher of a class. */
    public void getTeacherInfo(Long clasId, ResponseCallback<SimpleResponse<Teacher>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clasId", clasId);
        Type responseType = new TypeToken<SimpleResponse<Teacher>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherInfo", params, responseType, callback);
    }

    /** The school's UI list of this type (its icons turn rows on). */
    public void getIconList(Long schoolId, int type, ResponseCallback<SimpleResponse<List<UIView>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<List<UIView>>>() {}.getType();
        HttpHelper.post(PATH + "getUiViews", params, responseType, callback);
    }

    /** The teacher's pay code id. */
    public void getTeacherClass(String uid, ResponseCallback<SimpleResponse<TeacherClass>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<TeacherClass>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherClass", params, responseType, callback);
    }

    /** Sets (type 0) or changes (type 1, with the old one) the six-digit pay password. */
    public void changePassword(Long uid, String oldPassword, String newPassword, int type, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "changePassword", params, responseType, callback);
    }

    /** Whether the user has set a pay password (data.code 1 = set). */
    public void checkState(Long uid, ResponseCallback<SimpleResponse<SimpleResponse<?>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<SimpleResponse<?>>>() {}.getType();
        HttpHelper.post(PATH + "checkState", params, responseType, callback);
    }

    /** The user's wallet information. */
    public void getUserInfo(Long uid, ResponseCallback<SimpleResponse<UserInfo>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<UserInfo>>() {}.getType();
        HttpHelper.post(PATH + "getUserInfo", params, responseType, callback);
    }

    /** The user's points. */
    public void getIntegral(Long uid, ResponseCallback<SimpleResponse<IntegralBean>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<IntegralBean>>() {}.getType();
        HttpHelper.post(PATH + "getIntegral", params, responseType, callback);
    }

    /** The points spent from startTime to endTime (yyyy-MM-dd), paged. */
    public void getIntegralRecords(Long uid, String startTime, String endTime, int page, int pageSize, ResponseCallback<SimpleResponse<List<IntegralRecordBean>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<IntegralRecordBean>>>() {}.getType();
        HttpHelper.post(PATH + "getIntegralRecords", params, responseType, callback);
    }

    /** The points earned (state 1) or spent (state 2), paged. */
    public void queryIntegral(Long uid, int page, int type, int state, int pageSize, ResponseCallback<SimpleResponse<List<Integral>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("type", type);
        params.put("state", state);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<Integral>>>() {}.getType();
        HttpHelper.post(PATH + "queryIntegral", params, responseType, callback);
    }

    // notices, news, the headmaster's mailbox and class showcase

    /** A letter's messages, oldest first. */
    public void getMailboxReplies(Long mailboxId, ResponseCallback<SimpleResponse<List<MailboxReply>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mailboxId", mailboxId);
        Type responseType = new TypeToken<SimpleResponse<List<MailboxReply>>>() {}.getType();
        HttpHelper.post(PATH + "getMailboxReplies", params, responseType, callback);
    }

    /** The user (uid) replies to a letter. */
    public void replyMailbox(Long mailboxId, Long uid, String content, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mailboxId", mailboxId);
        params.put("uid", uid);
        params.put("content", content);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "replyMailbox", params, responseType, callback);
    }

    // homework

    /** A class's homework of a day (yyyy-MM-dd), each with how many students have finished it and how many not. */
    public void getClassSchoolwork(Long classId, String date, Long uid,
                                   ResponseCallback<SimpleResponse<List<Schoolwork>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("date", date);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<List<Schoolwork>>>() {}.getType();
        HttpHelper.post(PATH + "getClassSchoolwork", params, responseType, callback);
    }

    /** One page (from 1) of a class's homework, newest first, whose content holds the search text, with the publisher and the unsubmitted count. */
    public void getMasterHomeWorkList(Long classId, String search, int page, int pageSize,
                                      ResponseCallback<SimpleResponse<List<MasterHomeWorkResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("search", search);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<MasterHomeWorkResult>>>() {}.getType();
        HttpHelper.post(PATH + "getMasterHomeWorkList", params, responseType, callback);
    }

    /** The teacher's comment on a student's answer to a homework (replaces an earlier one). */
    public void submitTeacherComment(long studentId, Long workId, String comment, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("workId", workId);
        params.put("comment", comment);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "submitTeacherComment", params, responseType, callback);
    }

    // fitness, duty, cards, books, courses, delay study and judging

    /** One page (from 1) of the schools under an education bureau. */
    public void getSchoolList(long bureauId, int page, int pageSize,
                              ResponseCallback<SimpleResponse<List<School>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bureauId", bureauId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<School>>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolList", params, responseType, callback);
    }

    /** One page (from 1) of a school's delay-study courses, as the class teacher lists them. */
    public void loadDelayStudies(Long schoolId, int page, int pageSize,
                                 ResponseCallback<SimpleResponse<List<DelayStudyResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DelayStudyResult>>>() {}.getType();
        HttpHelper.post(PATH + "loadDelayStudies", params, responseType, callback);
    }

    /** The students of the class teacher's (uid) class signed up for a delay-study course. */
    public void getDelayStudyStudentInfos(Long uid, Long courseId,
                                          ResponseCallback<SimpleResponse<List<DelayStudyStudentInfoResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("courseId", courseId);
        Type responseType = new TypeToken<SimpleResponse<List<DelayStudyStudentInfoResult>>>() {}.getType();
        HttpHelper.post(PATH + "getDelayStudyStudentInfos", params, responseType, callback);
    }

    /** The schools that open their venues for fitness sign-ups. */
    public void getFitnessSchools(ResponseCallback<SimpleResponse<List<FitnessSchools>>> callback) {
        Type responseType = new TypeToken<SimpleResponse<List<FitnessSchools>>>() {}.getType();
        HttpHelper.post(PATH + "getFitnessSchools", new LinkedHashMap<>(), responseType, callback);
    }

    /** A school's fitness venue settings, each with its items. */
    public void getFitnessTypesOfSchool(Long schoolId, ResponseCallback<SimpleResponse<List<FitnessType>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<List<FitnessType>>>() {}.getType();
        HttpHelper.post(PATH + "getFitnessTypesOfSchool", params, responseType, callback);
    }

    /**
     * Signs the user up for a fitness item: number of people, the day (s), the time of day (0 all day,
     * 1 morning, 2 afternoon).
     */
    public void signUpFitness(Long fitnessId, Long uid, int number, long date, int time, Long typeId,
                              ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("fitnessId", fitnessId);
        params.put("uid", uid);
        params.put("number", number);
        params.put("date", date);
        params.put("time", time);
        params.put("typeId", typeId);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "signUpFitness", params, responseType, callback);
    }

    // leave (the server knows the caller by the session token)

    /** The class teacher of a class. */
    public void getClassHeadmaster(Long clasId, ResponseCallback<SimpleResponse<Teacher>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clasId", clasId);
        Type responseType = new TypeToken<SimpleResponse<Teacher>>() {}.getType();
        HttpHelper.post(PATH + "getClassHeadmaster", params, responseType, callback);
    }

    /**
     * A parent asks leave for their student (type 0 personal, 1 sick; times yyyy-MM-dd HH:mm); the
     * class teacher of reviewClasId reviews it.
     */
    public void addStudentLeave(List<HomeWorkFinishAnnex> pluses, Long studentId, Long clasId, String reason, int type,
                                String remark, String beginTime, String endTime, Long uid, Long reviewClasId,
                                Long schoolId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pluses", pluses);
        params.put("studentId", studentId);
        params.put("clasId", clasId);
        params.put("reason", reason);
        params.put("type", type);
        params.put("remark", remark);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("uid", uid);
        params.put("reviewClasId", reviewClasId);
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "addStudentLeave", params, responseType, callback);
    }

    /** A member of staff asks leave (times yyyy-MM-dd HH:mm); the school's headmaster reviews it. */
    public void addTeacherLeave(List<HomeWorkFinishAnnex> pluses, Long uid, Long schoolId, String reason, int type,
                                String mobile, String beginTime, String endTime, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("pluses", pluses);
        params.put("uid", uid);
        params.put("schoolId", schoolId);
        params.put("reason", reason);
        params.put("type", type);
        params.put("mobile", mobile);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "addTeacherLeave", params, responseType, callback);
    }

    /** A student's leave request with its attachments. */
    public void getStudentLeaveInfo(long id, ResponseCallback<SimpleResponse<LeaveQueryStudent>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<LeaveQueryStudent>>() {}.getType();
        HttpHelper.post(PATH + "getStudentLeaveInfo", params, responseType, callback);
    }

    /** Agrees (state 1) or refuses (2) a student's leave: the student's class teacher only. */
    public void reviewStudentLeave(Long id, int state, Long headmasterId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("state", state);
        params.put("headmasterId", headmasterId);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "reviewStudentLeave", params, responseType, callback);
    }

    /** Cancels a student's leave request: the parent who asked it only. */
    public void deleteStudentLeaveByParent(long id, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteStudentLeaveByParent", params, responseType, callback);
    }

    /** Cancels a student's leave request: the one who asked it only. */
    public void deleteStudentLeave(long id, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteStudentLeave", params, responseType, callback);
    }

    /** A teacher's leave request with its attachments. */
    public void getTeacherLeaveInfo(long id, ResponseCallback<SimpleResponse<LeaveQueryStudent>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<LeaveQueryStudent>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherLeaveInfo", params, responseType, callback);
    }

    /** Agrees (state 1) or refuses (2) a teacher's leave: the school's headmaster only. */
    public void reviewTeacherLeave(Long id, int state, Long headmasterId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("state", state);
        params.put("headmasterId", headmasterId);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "reviewTeacherLeave", params, responseType, callback);
    }

    /** Cancels a teacher's leave request: the teacher who asked it only. */
    public void deleteTeacherLeave(long id, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteTeacherLeave", params, responseType, callback);
    }

    /** One page (from 1) of a teacher's own leave requests, newest first. */
    public void queryLeaveList(Long uid, int page, int pageSize, ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<LeaveQueryStudent>>>() {}.getType();
        HttpHelper.post(PATH + "queryLeaveList", params, responseType, callback);
    }

    /** The day's (yyyy-MM-dd) students of the headmaster's school: arrived, not arrived, on leave. */
    public void getSchoolAttendance(String date, ResponseCallback<SimpleResponse<SchoolAttendance>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<SchoolAttendance>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolAttendance", params, responseType, callback);
    }

    /** One page (from 1) of the student leave requests of the headmaster's school that cover a day. */
    public void getLeaveStudentList(String date, int page, int pageSize, ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("date", date);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<LeaveQueryStudent>>>() {}.getType();
        HttpHelper.post(PATH + "getLeaveStudentList", params, responseType, callback);
    }

    /** The day's (yyyy-MM-dd) teachers of the headmaster's school: arrived, not arrived, on leave. */
    public void querySchoolAttendance(String date, ResponseCallback<SimpleResponse<SchoolAttendance>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<SchoolAttendance>>() {}.getType();
        HttpHelper.post(PATH + "querySchoolAttendance", params, responseType, callback);
    }

    /** One page (from 1) of the teacher leave requests of the headmaster's school that cover a day. */
    public void queryTeacherLeaveList(String date, int page, int pageSize, ResponseCallback<SimpleResponse<List<LeaveQueryStudent>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("date", date);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<LeaveQueryStudent>>>() {}.getType();
        HttpHelper.post(PATH + "queryTeacherLeaveList", params, responseType, callback);
    }

    // staff role menus

    /** The user's unread counts for the class teacher's menu badges (leave requests waiting, ...). */
    public void getLittleRedDot(Long uid,
            ResponseCallback<SimpleResponse<LittleRedDotResult>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<LittleRedDotResult>>() {}.getType();
        HttpHelper.post(PATH + "getLittleRedDot", params, responseType, callback);
    }

    /** A class's attendance on a day (yyyy-MM-dd): arrived, not arrived, sick and absent counts. */
    public void getAttendanceMain(Long clasId, String date, String searchtext,
            ResponseCallback<SimpleResponse<AttendanceMainResult>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clasId", clasId);
        params.put("date", date);
        params.put("searchtext", searchtext);
        Type responseType = new TypeToken<SimpleResponse<AttendanceMainResult>>() {}.getType();
        HttpHelper.post(PATH + "getAttendanceMain", params, responseType, callback);
    }

    /** The number of lessons per course of a school on a day (yyyy-MM-dd; empty = today). */
    public void getCourserNum(Long schoolId, String date,
            ResponseCallback<SimpleResponse<List<SchoolCourserNum>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<List<SchoolCourserNum>>>() {}.getType();
        HttpHelper.post(PATH + "getCourserNum", params, responseType, callback);
    }

    /** A school's teacher attendance over the last days: dates with arrived, leave and not-arrived counts. */
    public void getTeacherAttendance(Long schoolId,
            ResponseCallback<SimpleResponse<AttendanceTenDayBrief>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<AttendanceTenDayBrief>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherAttendanceBrief", params, responseType, callback);
    }

    /** The teachers' attendance counts of the user's schools on a day (yyyy-MM-dd). */
    public void getTeacherAttendance(String date,
            ResponseCallback<SimpleResponse<SchoolAttendance>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", DataRepository.userInfo.getUid());
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<SchoolAttendance>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherAttendance", params, responseType, callback);
    }

    /** The students' attendance counts of the user's schools on a day (yyyy-MM-dd). */
    public void getStudentAttendance(String date,
            ResponseCallback<SimpleResponse<SchoolAttendance>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", DataRepository.userInfo.getUid());
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<SchoolAttendance>>() {}.getType();
        HttpHelper.post(PATH + "getStudentAttendance", params, responseType, callback);
    }

    /** A school's classes, each with its newest class demeanour picture (paged from 1). */
    public void getClassFengcaiList(Long schoolId, int page, int pageSize,
            ResponseCallback<SimpleResponse<List<ClassFengcai>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<ClassFengcai>>>() {}.getType();
        HttpHelper.post(PATH + "getClassFengcaiList", params, responseType, callback);
    }

    /** The grades of the user's school, each with its classes. */
    public void getGradeList(ResponseCallback<SimpleResponse<List<Grade>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<List<Grade>>>() {}.getType();
        HttpHelper.post(PATH + "getGradeList", params, responseType, callback);
    }

    // forum

    /** Publishes a forum post (title, content, images as comma-separated addresses). */
    public void addBbsArticle(BbsArticle article, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("article", article);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "addBbsArticle", params, responseType, callback);
    }

    /** Updates one's own forum post. */
    public void updateBbsArticle(BbsArticle article, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("article", article);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "updateBbsArticle", params, responseType, callback);
    }
}
