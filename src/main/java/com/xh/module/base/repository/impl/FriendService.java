package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Account calls: log in, fetch a token, SMS codes and password reset. Each posts to
 * "FriendService/<call>" on the school server.
 */
public class FriendService {

    private static final String PATH = "FriendService/";

    private static final Type USER_RESPONSE = new TypeToken<SimpleResponse<UserBase>>() {}.getType();
    private static final Type EMPTY_RESPONSE = new TypeToken<SimpleResponse<Object>>() {}.getType();

    private static final FriendService instance = new FriendService();

    private FriendService() {
    }

    public static FriendService getInstance() {
        return instance;
    }

    /**
     * Logs in with a user name (or mobile number) and password. type 1 is the password login.
     * The answer's data is the user with all of its roles.
     */
    public void login(String username, String password, int type,
                      ResponseCallback<SimpleResponse<UserBase>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("type", type);
        HttpHelper.post(PATH + "login", params, USER_RESPONSE, callback);
    }

    /** Checks the same credentials and answers a new token, in the envelope and in the user. */
    public void fetchToken(String username, String password,
                           ResponseCallback<SimpleResponse<UserBase>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("username", username);
        params.put("password", password);
        HttpHelper.post(PATH + "fetchToken", params, USER_RESPONSE, callback);
    }

    /**
     * Logs in (identifier and certificate are the user name and password) straight into one role:
     * type 2 is the parent role of the student whose id is given.
     */
    public void loginWithRole(String identifier, String certificate, int type, Long id,
                              ResponseCallback<SimpleResponse<UserBase>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("identifier", identifier);
        params.put("certificate", certificate);
        params.put("type", type);
        params.put("id", id);
        HttpHelper.post(PATH + "loginWithRole", params, USER_RESPONSE, callback);
    }

    /**
     * Sends an SMS verification code to mobile; type tells what the code is for (5 = visitor
     * registration). Posts to "FriendService/sendSmsCode".
     */
    public void m(String mobile, int type, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        HttpHelper.post(PATH + "sendSmsCode", params, EMPTY_RESPONSE, callback);
    }

    /** Sets a new password for the account of mobile, given the SMS code last sent to it. */
    public void resetPassword(String mobile, String code, String newPassword,
                              ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("newPassword", newPassword);
        HttpHelper.post(PATH + "resetPassword", params, EMPTY_RESPONSE, callback);
    }
}
