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
import com.xh.module.base.entity.EvaluationPlusList;
import com.xh.module.base.entity.result.BoredMeetClass;
import com.xh.module.base.entity.result.BoredMeetSummary;
import com.xh.module.base.entity.result.UnsubscribeRecord;
import com.xh.module.base.entity.result.UnsubscribeRecord2;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for the school server's "BoredMeetApi/<call>" endpoints (see HttpHelper).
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

    /** Cancels the ordered meals of the days from startTime to endTime (yyyy-MM-dd). */
    public void cancelReservation(Long schoolId, Long studentId, Long uid, String startTime, String endTime,
                                  String mealTime, int type, ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("mealTime", mealTime);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "cancelReservation", params, responseType, callback);
    }

    /**
     * Cancels the long-term ordering from startTime (yyyy-MM-dd) on, with a remark: the call that the
     * long-term screens make (one of them named it cancel).
     */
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
        HttpHelper.post(PATH + "cancel", params, responseType, callback);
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

    // restaurant for staff (meal bookings, class and school summaries, evaluations)

    /** The school's meal order offered for date (yyyy-MM-dd) and this student's (0 = the teacher's own) state on it. */
    public void getBoredMeetMain(Long schoolId, Long studentId, Long uid, String date,
                                 ResponseCallback<SimpleResponse<BoredMeetMain>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("date", date);
        Type responseType = new TypeToken<SimpleResponse<BoredMeetMain>>() {}.getType();
        HttpHelper.post(PATH + "getBoredMeetMain", params, responseType, callback);
    }

    /** One page of the cancelled meal days of this student (0 = the user's own), with their total. */
    public void getUnsubscribeRecords(Long studentId, int page, int pageSize, Long uid,
                                      ResponseCallback<SimpleResponse<UnsubscribeRecord>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<UnsubscribeRecord>>() {}.getType();
        HttpHelper.post(PATH + "getUnsubscribeRecords", params, responseType, callback);
    }

    /** Undoes one cancelled meal day. */
    public void deleteUnsubscribeRecord(Long id, ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "deleteUnsubscribeRecord", params, responseType, callback);
    }

    /** Cancels the booked meals of order orderId from startTime to endTime (yyyy-MM-dd) for a student. */
    public void unsubscribe(Long schoolId, Long studentId, Long uid, Long orderId, int type, String startTime,
                            String endTime, ResponseCallback<SimpleResponse<String>> callback) {
        postUnsubscribe("unsubscribe", schoolId, studentId, uid, orderId, type, startTime, endTime, callback);
    }

    /** The same for a teacher's own meals (studentId 0). */
    public void addUnsubscribeRecord(Long schoolId, Long studentId, Long uid, Long orderId, int type, String startTime,
                                     String endTime, ResponseCallback<SimpleResponse<String>> callback) {
        postUnsubscribe("addUnsubscribeRecord", schoolId, studentId, uid, orderId, type, startTime, endTime, callback);
    }

    private void postUnsubscribe(String call, Long schoolId, Long studentId, Long uid, Long orderId, int type,
                                 String startTime, String endTime, ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("type", type);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + call, params, responseType, callback);
    }

    /** The meal bookings (periods) of this student, the latest first. */
    public void getReservationRecords(Long studentId, ResponseCallback<SimpleResponse<List<UnsubscribeRecord2>>> callback) {
        postReservationRecords("getReservationRecords", studentId, callback);
    }

    /** The meal bookings (periods) a teacher's booking dialog shows, the latest first. */
    public void getMealReservationRecords(Long studentId, ResponseCallback<SimpleResponse<List<UnsubscribeRecord2>>> callback) {
        postReservationRecords("getMealReservationRecords", studentId, callback);
    }

    private void postReservationRecords(String call, Long studentId,
                                        ResponseCallback<SimpleResponse<List<UnsubscribeRecord2>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<UnsubscribeRecord2>>>() {}.getType();
        HttpHelper.post(PATH + call, params, responseType, callback);
    }

    /** Books the meals of order orderId from startTime to endTime (yyyy-MM-dd) for a student. */
    public void addReservation(Long schoolId, Long studentId, Long uid, Long orderId, String startTime, String endTime,
                               ResponseCallback<SimpleResponse<String>> callback) {
        addMealReservation(schoolId, studentId, uid, orderId, startTime, endTime, callback);
    }

    /** Books the meals of order orderId from startTime to endTime (yyyy-MM-dd); studentId 0 = the teacher's own. */
    public void addMealReservation(Long schoolId, Long studentId, Long uid, Long orderId, String startTime,
                                   String endTime, ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("orderId", orderId);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Type responseType = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "addMealReservation", params, responseType, callback);
    }

    /** The students of class clasId on date with their meal state: type 1 ordered, 2 eaten, 3 cancelled. */
    public void getBoredMeetClassList(Long schoolId, Long clasId, int type, String date,
                                      ResponseCallback<SimpleResponse<List<BoredMeetClass>>> callback) {
        postClassList("getBoredMeetClassList", schoolId, clasId, type, date, null, callback);
    }

    /** The school's classes on date with their counts (type 4; type2 1 = students). */
    public void getBoredMeetClassList(Long schoolId, Long clasId, int type, String date, Integer type2,
                                      ResponseCallback<SimpleResponse<List<BoredMeetClass>>> callback) {
        postClassList("getBoredMeetClassList", schoolId, clasId, type, date, type2, callback);
    }

    /** Every school on date with its counts (schoolId 0 = all; type2 1 = students, 2 = teachers). */
    public void getBoredMeetClassList(Long schoolId, String date, Integer type2,
                                      ResponseCallback<SimpleResponse<List<BoredMeetClass>>> callback) {
        postClassList("getBoredMeetClassList", schoolId, 0L, 5, date, type2, callback);
    }

    /** The school's teachers on date in meal state type (1 ordered, 2 eaten, 3 cancelled). */
    public void getBoredMeetClasses(Long schoolId, Long clasId, int type, String date, Integer type2,
                                    ResponseCallback<SimpleResponse<List<BoredMeetClass>>> callback) {
        postClassList("getBoredMeetClasses", schoolId, clasId, type, date, type2, callback);
    }

    private void postClassList(String call, Long schoolId, Long clasId, int type, String date, Integer type2,
                               ResponseCallback<SimpleResponse<List<BoredMeetClass>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("clasId", clasId);
        params.put("type", type);
        params.put("date", date);
        params.put("type2", type2);
        Type responseType = new TypeToken<SimpleResponse<List<BoredMeetClass>>>() {}.getType();
        HttpHelper.post(PATH + call, params, responseType, callback);
    }

    /** The counts ordered / eaten / cancelled of class clasId on date. */
    public void getBoredMeetSummary(Long schoolId, Long clasId, String date,
                                    ResponseCallback<SimpleResponse<BoredMeetSummary>> callback) {
        postSummary(schoolId, clasId, date, null, callback);
    }

    /** The counts of the whole school on date (type2 1 = students, 2 = teachers). */
    public void getBoredMeetSummary(Long schoolId, String date, Integer type2,
                                    ResponseCallback<SimpleResponse<BoredMeetSummary>> callback) {
        postSummary(schoolId, 0L, date, type2, callback);
    }

    private void postSummary(Long schoolId, Long clasId, String date, Integer type2,
                             ResponseCallback<SimpleResponse<BoredMeetSummary>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        params.put("clasId", clasId);
        params.put("date", date);
        params.put("type2", type2);
        Type responseType = new TypeToken<SimpleResponse<BoredMeetSummary>>() {}.getType();
        HttpHelper.post(PATH + "getBoredMeetSummary", params, responseType, callback);
    }

    /** One page (from 1) of the meal evaluations with their comments, the latest first. */
    public void getEvaluationPlusList(int page, int pageSize,
                                      ResponseCallback<SimpleResponse<DiningPageResponse<EvaluationPlusList>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<DiningPageResponse<EvaluationPlusList>>>() {}.getType();
        HttpHelper.post(PATH + "getEvaluationPlusList", params, responseType, callback);
    }

    /** Publishes a meal evaluation: its text, the uploaded photos' URLs (comma-separated), anonymous 1/0. */
    public void addPlus(String title, String content, String imgUrl, int picMode, Long schoolId, Long userId,
                        Long classId, int anonymous, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("title", title);
        params.put("content", content);
        params.put("imgUrl", imgUrl);
        params.put("picMode", picMode);
        params.put("schoolId", schoolId);
        params.put("userId", userId);
        params.put("classId", classId);
        params.put("isAnony", anonymous);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "addPlus", params, responseType, callback);
    }


    // restaurant for parents (food ordering)

    /** The school's food types for tomorrow, each with its foods whose name contains search (empty = all). */
    public void getFoodType(String search, Long schoolId,
                            ResponseCallback<SimpleResponse<List<com.xh.module.base.entity.FoodTypeMobileDTO>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("search", search);
        params.put("schoolId", schoolId);
        Type responseType = new TypeToken<SimpleResponse<List<com.xh.module.base.entity.FoodTypeMobileDTO>>>() {}.getType();
        HttpHelper.post(PATH + "getFoodType", params, responseType, callback);
    }

    /** The canteen's ordering setting: deadline (HH:mm), isTimeOut 1 = still open, orderTime (minutes to pay). */
    public void getDiningSetting(ResponseCallback<SimpleResponse<com.xh.module.base.entity.DiningSetting>> callback) {
        Type responseType = new TypeToken<SimpleResponse<com.xh.module.base.entity.DiningSetting>>() {}.getType();
        HttpHelper.post(PATH + "getDiningSetting", new LinkedHashMap<>(), responseType, callback);
    }

    /**
     * Places a food order (one line per food) and starts its payment: the inner answer (code 1 =
     * success) holds the pay serial and the bank's cashier token.
     */
    public void mobileOrder(List<com.xh.module.base.entity.DiningOrder> orders, String location, String ip, String mac,
                            String os, String model, Long schoolId, Long studentId, Long uid,
                            ResponseCallback<SimpleResponse<SimpleResponse<com.xh.module.base.entity.pay.BankMainResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orders", orders);
        params.put("location", location);
        params.put("ip", ip);
        params.put("mac", mac);
        params.put("os", os);
        params.put("model", model);
        params.put("schoolId", schoolId);
        params.put("studentId", studentId);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<SimpleResponse<com.xh.module.base.entity.pay.BankMainResult>>>() {}.getType();
        HttpHelper.post(PATH + "mobileOrder", params, responseType, callback);
    }

    /** One food order with its foods, total, state and order time (s). */
    public void getFoodOrder(Long orderId, ResponseCallback<SimpleResponse<com.xh.module.base.entity.FoodTypeMobileDTO>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        Type responseType = new TypeToken<SimpleResponse<com.xh.module.base.entity.FoodTypeMobileDTO>>() {}.getType();
        HttpHelper.post(PATH + "getFoodOrder", params, responseType, callback);
    }

    /** One page (from 1) of the user's food orders, newest first, of a day (yyyy-MM-dd, empty = all) and state (null = all). */
    public void getDiningOrderList(Long uid, String date, Integer state, int page, int pageSize,
                                   ResponseCallback<SimpleResponse<com.xh.module.base.entity.DiningOrderResponse>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("date", date);
        params.put("state", state);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<com.xh.module.base.entity.DiningOrderResponse>>() {}.getType();
        HttpHelper.post(PATH + "getDiningOrderList", params, responseType, callback);
    }
}
