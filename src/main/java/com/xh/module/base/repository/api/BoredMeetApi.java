package com.xh.module.base.repository.api;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.DeductionCount;
import com.xh.module.base.entity.DiningPageResponse;
import com.xh.module.base.entity.LongFoodWeekNewInfo;
import com.xh.module.base.entity.LongPayRecord;
import com.xh.module.base.entity.ReservationCancelLog;
import com.xh.module.base.entity.ReservationInfo;
import com.xh.module.base.entity.ReservationLog;
import com.xh.module.base.entity.result.BoredMeetMain;
import com.xh.module.base.entity.result.BoredMeetRecord;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for the school server's "BoredMeetApi/<call>" endpoints (see HttpHelper); its calls come
 * in with the screens that use them.
 */
public class BoredMeetApi {

    private static final String PATH = "BoredMeetApi/";

    private static final BoredMeetApi instance = new BoredMeetApi();

    private BoredMeetApi() {
    }

    public static BoredMeetApi getInstance() {
        return instance;
    }

    /**
     * The student's meal state for each day (date, yyyy-MM-dd) from startTime to endTime; a
     * user who is not a parent sends studentId 0.
     */
    public void getBoredMeetRecords(Long studentId, String startTime, String endTime,
                                    ResponseCallback<SimpleResponse<List<BoredMeetRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<List<BoredMeetRecord>>>() {}.getType();
        HttpHelper.post(PATH + "getBoredMeetRecords", params, responseType, callback);
    }

    // ---- long-term meal reservation (parents) ----

    /** The reservation state of the current parent's student (type 1 = reserved, 2 = not). */
    public void getReservationInfo(ResponseCallback<SimpleResponse<ReservationInfo>> callback) {
        getReservationInfo(0L, callback);
    }

    /** The reservation state of this student (0 = the current parent's student). */
    public void getReservationInfo(Long studentId, ResponseCallback<SimpleResponse<ReservationInfo>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<ReservationInfo>>() {}.getType();
        HttpHelper.post(PATH + "getReservationInfo", params, responseType, callback);
    }

    /** Reservation logs of the current parent, newest first (type 1 = reservations, 2 = cancellations). */
    public void getReservationLogs(int type, ResponseCallback<SimpleResponse<List<ReservationLog>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<List<ReservationLog>>>() {}.getType();
        HttpHelper.post(PATH + "getReservationLogs", params, responseType, callback);
    }

    /** Starts the long-term reservation from startTime (yyyy-MM-dd); endTime empty = open-ended. */
    public void addReservation(Long schoolId, Long studentId, Long uid, String startTime, String endTime,
                               ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "addReservation", params, responseType, callback);
    }

    /** Cancels the reservation for the days from startTime to endTime (yyyy-MM-dd). */
    public void cancelReservation(Long schoolId, Long studentId, Long uid, String startTime, String endTime,
                                  String mealTime, int type, ResponseCallback<SimpleResponse<String>> callback) {
        cancelReservation(schoolId, studentId, uid, startTime, endTime, mealTime, "", type, callback);
    }

    /** Cancels the reservation for the days from startTime to endTime (yyyy-MM-dd), with a remark. */
    public void cancelReservation(Long schoolId, Long studentId, Long uid, String startTime, String endTime,
                                  String mealTime, String remark, int type,
                                  ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("mealTime", mealTime);
        params.put("remark", remark);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "cancelReservation", params, responseType, callback);
    }

    /** The cancelled meal days of one cancellation log. */
    public void getReservationCancelLogs(Long logId, ResponseCallback<SimpleResponse<List<ReservationCancelLog>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("logId", logId);
        Type responseType = new TypeToken<SimpleResponse<List<ReservationCancelLog>>>() {}.getType();
        HttpHelper.post(PATH + "getReservationCancelLogs", params, responseType, callback);
    }

    /** Deletes one cancelled meal day record. */
    public void deleteReservationCancelLog(Long id, Long cancelLogId, ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("cancelLogId", cancelLogId);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "deleteReservationCancelLog", params, responseType, callback);
    }

    /** How often the meal deduction failed for this user (type 1 = in arrears). */
    public void getDeductionCount(Long uid, Long studentId, ResponseCallback<SimpleResponse<DeductionCount>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<DeductionCount>>() {}.getType();
        HttpHelper.post(PATH + "getDeductionCount", params, responseType, callback);
    }

    /** The latest meal deduction of this student (0 = the current parent's student). */
    public void getLongPayRecord(Long studentId, ResponseCallback<SimpleResponse<LongPayRecord>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<LongPayRecord>>() {}.getType();
        HttpHelper.post(PATH + "getLongPayRecord", params, responseType, callback);
    }

    /** The meal deductions of this student from startTime to endTime (yyyy-MM-dd). */
    public void getPayRecords(Long studentId, String startTime, String endTime,
                              ResponseCallback<SimpleResponse<List<LongPayRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<List<LongPayRecord>>>() {}.getType();
        HttpHelper.post(PATH + "getPayRecords", params, responseType, callback);
    }

    /** One page of the failed meal deductions of the current parent. */
    public void getFallRecords(int page, ResponseCallback<SimpleResponse<DiningPageResponse<LongPayRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        Type responseType = new TypeToken<SimpleResponse<DiningPageResponse<LongPayRecord>>>() {}.getType();
        HttpHelper.post(PATH + "getFallRecords", params, responseType, callback);
    }

    /** The student's meal of the day date (yyyy-MM-dd) and whether it is ordered. */
    public void getStudentReport(Long schoolId, Long studentId, Long uid, String date,
                                 ResponseCallback<SimpleResponse<BoredMeetMain>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<BoredMeetMain>>() {}.getType();
        HttpHelper.post(PATH + "getStudentReport", params, responseType, callback);
    }

    /** This week's menu for the student's school, one entry a day. */
    public void getLongFoodWeekList(Long studentId, ResponseCallback<SimpleResponse<List<LongFoodWeekNewInfo>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<LongFoodWeekNewInfo>>>() {}.getType();
        HttpHelper.post(PATH + "getLongFoodWeekList", params, responseType, callback);
    }
}
