package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.entity.Relationship;
import com.xh.module.base.entity.TeacherImg;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.List;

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
    public void sendSmsCode(String mobile, int type, ResponseCallback<SimpleResponse> callback) {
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

    // the me tab (profile, students, relatives, feedback, visitors)

    /** Stores a feedback (at most 200 characters). */
    public void submitFeedback(String uid, String type, String content, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("type", type);
        params.put("content", content);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "submitFeedback", params, responseType, callback);
    }

    /** The teacher's photo. */
    public void getTeacherImg(Long uid, ResponseCallback<SimpleResponse<TeacherImg>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<TeacherImg>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherImg", params, responseType, callback);
    }

    /** Sets the teacher's photo. */
    public void updateTeacherImg(Long uid, String headimage, String realName, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("headimage", headimage);
        params.put("realName", realName);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "updateTeacherImg", params, responseType, callback);
    }

    /** Sets the user's real name. */
    public void updateRealName(Long uid, String realName, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("realName", realName);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "updateRealName", params, responseType, callback);
    }

    /** Sets the user's avatar. */
    public void updateUserFace(Long uid, String face, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("face", face);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "updateUserFace", params, responseType, callback);
    }

    /** Sets the user's nickname. */
    public void updateNickName(Long uid, String nickName, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("nickName", nickName);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "updateNickName", params, responseType, callback);
    }

    /** Sets a student's name. */
    public void updateStudentName(Long studentId, String name, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("name", name);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "updateStudentName", params, responseType, callback);
    }

    /** Sets a student's avatar (by a parent). */
    public void updateHeadImage(Long studentId, String headimage, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("headimage", headimage);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "updateHeadImage", params, responseType, callback);
    }

    /** Sets a student's avatar (by the class teacher). */
    public void updateStudentHeadImage(Long studentId, String headimage, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("headimage", headimage);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "updateHeadImage", params, responseType, callback);
    }

    /** The relatives of a student. */
    public void queryParentsByStudentId(Long studentId, ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {}.getType();
        HttpHelper.post(PATH + "getStudentFriends", params, responseType, callback);
    }

    /** The relatives of a student. */
    public void getStudentFriends(Long studentId, ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {}.getType();
        HttpHelper.post(PATH + "getStudentFriends", params, responseType, callback);
    }

    /** The kinds of relative. */
    public void queryRelationships(ResponseCallback<SimpleResponse<List<Relationship>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        Type responseType = new TypeToken<SimpleResponse<List<Relationship>>>() {}.getType();
        HttpHelper.post(PATH + "queryRelationships", params, responseType, callback);
    }

    /** Adds a relative to a student. */
    public void addFriend(String studentId, String relationship, String name, String uid, String mobile, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("relationship", relationship);
        params.put("name", name);
        params.put("uid", uid);
        params.put("mobile", mobile);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "addFriend", params, responseType, callback);
    }

    /** Registers a visitor, given the SMS code sent to the mobile (type 5). */
    public void registerVisitor(String name, String mobile, int gender, String code, String face, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("gender", gender);
        params.put("code", code);
        params.put("face", face);
        Type responseType = new TypeToken<SimpleResponse<?>>() {}.getType();
        HttpHelper.post(PATH + "registerVisitor", params, responseType, callback);
    }
}
