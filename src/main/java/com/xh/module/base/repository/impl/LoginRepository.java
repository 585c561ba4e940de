package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.FoodYanZhou;
import com.xh.module.base.entity.DeYuan;
import com.xh.module.base.entity.XingHuaPay;
import com.xh.module.base.entity.cashierPay;
import com.xh.module.base.entity.pay.BankMainResult;
import com.xh.module.base.entity.pay.BillRecordDetail;
import com.xh.module.base.entity.pay.OrderInfo;
import com.xh.module.base.entity.pay.OrderPayResult;
import com.xh.module.base.entity.pay.Record;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.entity.BankCard;
import com.xh.module.base.entity.pay.UserRealauth;
import com.xh.module.base.model.ApiResponse;
import com.xh.module.base.model.StatusResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for the school server's "LoginRepository/<call>" endpoints (see HttpHelper).
 */
public class LoginRepository {

    private static final String PATH = "LoginRepository/";

    private static final LoginRepository instance = new LoginRepository();

    private LoginRepository() {
    }

    public static LoginRepository getInstance() {
        return instance;
    }

    /** One page (from 1) of the student's canteen fee orders, newest first. */
    public void queryFoodOrderList(Long studentId, int page, int pageSize,
                                   ResponseCallback<SimpleResponse<List<FoodYanZhou>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<FoodYanZhou>>>() {}.getType();
        HttpHelper.post(PATH + "queryFoodOrderList", params, responseType, callback);
    }

    /** The device facts that every pay request carries. */
    private static Map<String, Object> deviceParams(String os, String model, String mac, String location,
                                                    String imei, String ip, Long uid) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("os", os);
        params.put("model", model);
        params.put("mac", mac);
        params.put("location", location);
        params.put("imei", imei);
        params.put("ip", ip);
        params.put("uid", uid);
        return params;
    }

    /**
     * Starts a payment in a payment channel (the pay web page): the answer holds the order's
     * paySerial and, in yanqian, the bank's cashier token (BankResult JSON).
     */
    public void requestPay(String os, String model, String mac, String location, String imei, String ip,
                           Long uid, Long channelId,
                           ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = deviceParams(os, model, mac, location, imei, ip, uid);
        params.put("channelId", channelId);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "requestPay", params, responseType, callback);
    }

    /** Starts the payment of one pay item with the amount the user entered (see the other requestPay). */
    public void requestPay(String os, String model, String mac, String location, String imei, String ip,
                           Long uid, String payItemId, String amount,
                           ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = deviceParams(os, model, mac, location, imei, ip, uid);
        params.put("payItemId", payItemId);
        params.put("amount", amount);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "requestPay", params, responseType, callback);
    }

    /** Starts the payment of one order, e.g. a canteen fee order (see the first requestPay). */
    public void requestPay(String os, String model, String mac, String location, String imei, String ip,
                           Long uid, String orderId,
                           ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = deviceParams(os, model, mac, location, imei, ip, uid);
        params.put("orderId", orderId);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "requestPay", params, responseType, callback);
    }

    /** Starts the bank payment of one order (see requestPay for the answer). */
    public void requestBankPay(String os, String model, String mac, String location, String imei, String ip,
                               Long uid, String orderId,
                               ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = deviceParams(os, model, mac, location, imei, ip, uid);
        params.put("orderId", orderId);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "requestBankPay", params, responseType, callback);
    }

    /** Submits one fee order for payment (see requestPay for the answer). */
    public void submitPay(String os, String model, String mac, String location, String imei, String ip,
                          Long uid, String orderId,
                          ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = deviceParams(os, model, mac, location, imei, ip, uid);
        params.put("orderId", orderId);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "submitPay", params, responseType, callback);
    }

    /** Reports a payment's outcome (paySerial, status) for its order. */
    public void updateOrderStatus(OrderPayResult result,
                                  ResponseCallback<? extends SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("paySerial", result.getPaySerial());
        params.put("payAmount", result.getPayAmount());
        params.put("orderStatus", result.getOrderStatus());
        params.put("type", result.getType());
        params.put("orderId", result.getOrderId());
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "updateOrderStatus", params, responseType, callback);
    }

    /** One page (from 1) of the student's moral-education fee orders. */
    public void queryDeYuanOrders(Long uid, Long studentId, int page, int pageSize,
                                  ResponseCallback<SimpleResponse<List<DeYuan>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<DeYuan>>>() {}.getType();
        HttpHelper.post(PATH + "queryDeYuanOrders", params, responseType, callback);
    }

    /** One page (from 1) of the parent's fee orders. */
    public void getOrderList(Long uid, int page, int pageSize,
                             ResponseCallback<SimpleResponse<List<OrderInfo>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<OrderInfo>>>() {}.getType();
        HttpHelper.post(PATH + "getOrderList", params, responseType, callback);
    }

    /** One page (from 1) of the pay items open to the student. */
    public void queryPayList(Long uid, Long studentId, int page, int pageSize,
                             ResponseCallback<SimpleResponse<List<XingHuaPay>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<XingHuaPay>>>() {}.getType();
        HttpHelper.post(PATH + "queryPayList", params, responseType, callback);
    }

    /**
     * One page (from 1) of the user's payment records between two dates (yyyy-MM-dd, both
     * included), of one kind (recordStatus, from 1).
     */
    public void fetchRecords(String uid, int page, int pageSize, String startTime, String endTime,
                             int recordStatus, ResponseCallback<SimpleResponse<List<Record>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("recordStatus", recordStatus);
        Type responseType = new TypeToken<SimpleResponse<List<Record>>>() {}.getType();
        HttpHelper.post(PATH + "fetchRecords", params, responseType, callback);
    }

    /** One payment record (an order) by its id. */
    public void getPayRecord(Long recordId, ResponseCallback<SimpleResponse<DeYuan>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("recordId", recordId);
        Type responseType = new TypeToken<SimpleResponse<DeYuan>>() {}.getType();
        HttpHelper.post(PATH + "getPayRecord", params, responseType, callback);
    }

    /** One pay item's payment record (an order with its pay item) by its id. */
    public void getPayItemRecord(Long recordId, ResponseCallback<SimpleResponse<DeYuan>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("recordId", recordId);
        Type responseType = new TypeToken<SimpleResponse<DeYuan>>() {}.getType();
        HttpHelper.post(PATH + "getPayItemRecord", params, responseType, callback);
    }

    /** The student's bills of one month (yyyy-MM). */
    public void queryBills(String month, String studentId,
                           ResponseCallback<SimpleResponse<List<BillRecordDetail>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("month", month);
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<BillRecordDetail>>>() {}.getType();
        HttpHelper.post(PATH + "queryBills", params, responseType, callback);
    }

    /** One page (from 1) of the parent's paid orders (payment records), latest payment first. */
    public void getOrders(Long uid, int page, int pageSize,
                          ResponseCallback<SimpleResponse<List<OrderInfo>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<OrderInfo>>>() {}.getType();
        HttpHelper.post(PATH + "getOrders", params, responseType, callback);
    }

    /** One page (from 1) of the student's fee orders, newest first. */
    public void queryOrders(Long studentId, int page, int pageSize,
                            ResponseCallback<SimpleResponse<List<FoodYanZhou>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<FoodYanZhou>>>() {}.getType();
        HttpHelper.post(PATH + "queryOrders", params, responseType, callback);
    }

    /**
     * Opens a cashier payment for an order: the answer holds the cashier page url and the serial
     * number that confirmCashierOrder takes.
     */
    public void createPayment(String orderId, String uid, String imei, String envData,
                              ResponseCallback<SimpleResponse<cashierPay>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        params.put("uid", uid);
        params.put("imei", imei);
        params.put("envData", envData);
        Type responseType = new TypeToken<SimpleResponse<cashierPay>>() {}.getType();
        HttpHelper.post(PATH + "createPayment", params, responseType, callback);
    }

    /** Confirms a cashier payment by its serial number once the cashier returns. */
    public void confirmCashierOrder(String serialId, ResponseCallback<SimpleResponse<cashierPay>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("serialId", serialId);
        Type responseType = new TypeToken<SimpleResponse<cashierPay>>() {}.getType();
        HttpHelper.post(PATH + "confirmCashierOrder", params, responseType, callback);
    }

    // push entries

    /** The moral-education fee order that a push message names: the same record as getPayItemRecord. */
    public void getDeYuan(Long id, ResponseCallback<SimpleResponse<DeYuan>> callback) {
        getPayItemRecord(id, callback);
    }

    // pay

    /**
     * Starts the payment of a student's fee order (type 1 tuition, 2 meals) by a staff member on
     * the student's behalf (see the first requestPay for the answer).
     */
    public void requestPay(int type, String os, String model, String mac, String location, String imei, String ip,
                           Long uid, String orderId,
                           ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = deviceParams(os, model, mac, location, imei, ip, uid);
        params.put("orderId", orderId);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "requestPay", params, responseType, callback);
    }

    /**
     * Opens the bank cashier for a student's fee order paid on the student's behalf: the answer
     * holds the cashier page url and serial number (see createPayment).
     */
    public void requestPay(String orderId, String uid, String imei, String envData, int type,
                           ResponseCallback<SimpleResponse<cashierPay>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        params.put("uid", uid);
        params.put("imei", imei);
        params.put("envData", envData);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse<cashierPay>>() {}.getType();
        HttpHelper.post(PATH + "requestPay", params, responseType, callback);
    }

    /** Confirms the latest cashier payment of an order once the cashier returns. */
    public void confirmOrder(String orderId, ResponseCallback<SimpleResponse<cashierPay>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("orderId", orderId);
        Type responseType = new TypeToken<SimpleResponse<cashierPay>>() {}.getType();
        HttpHelper.post(PATH + "confirmOrder", params, responseType, callback);
    }

    /** Hands the cashier's result (JSON with its serial number) back to confirm the payment. */
    public void submitCashierOrder(String result, ResponseCallback<SimpleResponse<cashierPay>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("result", result);
        Type responseType = new TypeToken<SimpleResponse<cashierPay>>() {}.getType();
        HttpHelper.post(PATH + "submitCashierOrder", params, responseType, callback);
    }

    // the me tab (bank cards, real name, a class student's fee)

    /** The user's bound bank cards. */
    public void queryBankCards(String uid, ResponseCallback<SimpleResponse<List<BankCard>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<List<BankCard>>>() {}.getType();
        HttpHelper.post(PATH + "queryBankCards", params, responseType, callback);
    }

    /** Unbinds a bank card. */
    public void unbindBankCard(String uid, String bankCard, ResponseCallback<StatusResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("bankCard", bankCard);
        Type responseType = new TypeToken<StatusResponse>() {}.getType();
        HttpHelper.post(PATH + "unbindBankCard", params, responseType, callback);
    }

    /** Sends the SMS code that binding this card to this phone needs. */
    public void sendBankCode(String uid, String bankCard, String mobile, ResponseCallback<ApiResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("bankCard", bankCard);
        params.put("mobile", mobile);
        Type responseType = new TypeToken<ApiResponse>() {}.getType();
        HttpHelper.post(PATH + "sendBankCode", params, responseType, callback);
    }

    /** Binds a bank card, given the SMS code. */
    public void signBankCard(String uid, String bankCard, String mobile, String code, ResponseCallback<ApiResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("bankCard", bankCard);
        params.put("mobile", mobile);
        params.put("code", code);
        Type responseType = new TypeToken<ApiResponse>() {}.getType();
        HttpHelper.post(PATH + "signBankCard", params, responseType, callback);
    }

    /** The user's real-name check. */
    public void getRealAuthStatus(Long uid, ResponseCallback<SimpleResponse<UserRealauth>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<UserRealauth>>() {}.getType();
        HttpHelper.post(PATH + "getRealAuthStatus", params, responseType, callback);
    }

    /** Starts the bank payment of a class student's fee (type 1 tuition, 2 meals) by the class teacher. */
    public void requestBankPay(Integer type, String os, String model, String mac, String location, String imei, String ip, Long uid, String orderId, ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("os", os);
        params.put("model", model);
        params.put("mac", mac);
        params.put("location", location);
        params.put("imei", imei);
        params.put("ip", ip);
        params.put("uid", uid);
        params.put("orderId", orderId);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "requestStudentPay", params, responseType, callback);
    }

    /** Sends the user's real-name details for review (state 0 until checked). */
    public void submitRealAuth(Long uid, String realName, String identityCard, String gender, String birthday, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("realName", realName);
        params.put("identityCard", identityCard);
        params.put("gender", gender);
        params.put("birthday", birthday);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "submitRealAuth", params, responseType, callback);
    }


    // restaurant for parents (food ordering)

    /** Starts paying one food order (see requestPay for the answer). */
    public void pay(String os, String model, String mac, String location, String imei, String ip,
                    Long uid, String orderId,
                    ResponseCallback<SimpleResponse<BankMainResult>> callback) {
        Map<String, Object> params = deviceParams(os, model, mac, location, imei, ip, uid);
        params.put("orderId", orderId);
        Type responseType = new TypeToken<SimpleResponse<BankMainResult>>() {}.getType();
        HttpHelper.post(PATH + "pay", params, responseType, callback);
    }
}
