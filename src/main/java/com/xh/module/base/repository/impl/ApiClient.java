package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.result.TeacherJudgeRecord;
import com.xh.module.base.entity.result.StudentBean;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.entity.bbs.BbsUser;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for the school server's "ApiClient/<call>" endpoints (see HttpHelper).
 */
public class ApiClient {

    private static final String PATH = "ApiClient/";

    private static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }

    /** One page of the teachers' marks on a student, latest first. */
    public void getTeacherJudgeRecords(Long studentId, int page, int pageSize,
                                       ResponseCallback<SimpleResponse<List<TeacherJudgeRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<TeacherJudgeRecord>>>() {}.getType();
        HttpHelper.post(PATH + "getTeacherJudgeRecords", params, responseType, callback);
    }

    /**
     * The class's score ranking as the parent's screen shows it: the first three students, then the
     * asking student (score = the sum of the marks, with the head image).
     */
    public void getScoreRanking(Long classId, Long studentId,
                                ResponseCallback<SimpleResponse<List<TeacherJudgeRecord>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        params.put("studentId", studentId);
        Type responseType = new TypeToken<SimpleResponse<List<TeacherJudgeRecord>>>() {}.getType();
        HttpHelper.post(PATH + "getScoreRanking", params, responseType, callback);
    }

    /** One page (from 1) of the forum's posts, newest first. */
    public void getBbsArticles(int page, int pageSize, ResponseCallback<SimpleResponse<List<BbsArticle>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<BbsArticle>>>() {}.getType();
        HttpHelper.post(PATH + "getBbsArticles", params, responseType, callback);
    }

    // pay

    /** One page (from 1) of a class's students. */
    public void getClassStudents(int page, int pageSize, Long clasId,
                                 ResponseCallback<SimpleResponse<List<StudentBean>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("clasId", clasId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<StudentBean>>>() {}.getType();
        HttpHelper.post(PATH + "getClassStudents", params, responseType, callback);
    }

    // the me tab (the forum user follows the nickname)

    /** Creates the user's forum profile. */
    public void addBbsUser(BbsUser bbsUser, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bbsUser", bbsUser);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "addBbsUser", params, responseType, callback);
    }

    /** Updates the user's forum profile. */
    public void updateBbsUser(BbsUser bbsUser, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("bbsUser", bbsUser);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "updateBbsUser", params, responseType, callback);
    }

    // judging

    /** One page (from 1) of a class's students, with their rating sums. */
    public void getStudentList(int page, int pageSize, Long classId,
                               ResponseCallback<SimpleResponse<List<StudentBean>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("classId", classId);
        Type responseType = new TypeToken<SimpleResponse<List<StudentBean>>>() {}.getType();
        HttpHelper.post(PATH + "getStudentList", params, responseType, callback);
    }

    /** One page (from 1) of a class's students, highest rating sum first. */
    public void getJudgeStudents(int page, int pageSize, Long classId,
                                 ResponseCallback<SimpleResponse<List<StudentBean>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("classId", classId);
        Type responseType = new TypeToken<SimpleResponse<List<StudentBean>>>() {}.getType();
        HttpHelper.post(PATH + "getJudgeStudents", params, responseType, callback);
    }

    /** One page (from 1) of a school's students whose name holds keyword, highest rating sum first. */
    public void getJudgeStudents(int page, int pageSize, Long schoolId, String keyword,
                                 ResponseCallback<SimpleResponse<List<StudentBean>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("schoolId", schoolId);
        params.put("keyword", keyword);
        Type responseType = new TypeToken<SimpleResponse<List<StudentBean>>>() {}.getType();
        HttpHelper.post(PATH + "getSchoolJudgeStudents", params, responseType, callback);
    }

    /** A teacher's (uid) rating of a student, -5..5 but not 0, with its reason. */
    public void addStudentJudge(Long studentId, Long uid, int score, String reason,
                                ResponseCallback<SimpleResponse<List<StudentBean>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("studentId", studentId);
        params.put("uid", uid);
        params.put("score", score);
        params.put("reason", reason);
        Type responseType = new TypeToken<SimpleResponse<List<StudentBean>>>() {}.getType();
        HttpHelper.post(PATH + "addStudentJudge", params, responseType, callback);
    }

    /** Deletes a rating; only its author, the signed-in user, may. */
    public void deleteTeacherJudge(Long id, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("uid", DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteTeacherJudge", params, responseType, callback);
    }

    // leave

    /** One page (from 1) of a user's own forum posts, newest first. */
    public void getUserArticles(Long uid, int page, int pageSize, ResponseCallback<SimpleResponse<List<BbsArticle>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<BbsArticle>>>() {}.getType();
        HttpHelper.post(PATH + "getUserArticles", params, responseType, callback);
    }

    // forum

    /** One page (from 1) of the forum's posts, newest first, without the authors the user blocked; each with its pictures, comments and replies. */
    public void getArticleList(int page, int pageSize, ResponseCallback<SimpleResponse<List<BbsArticle>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("viewer", DataRepository.userInfo == null ? null : DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<List<BbsArticle>>>() {}.getType();
        HttpHelper.post(PATH + "getArticleList", params, responseType, callback);
    }

    /** A post with its author, pictures, comments and whether the user follows the author, collected or liked it. */
    public void getArticleDetail(Long id, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("viewer", DataRepository.userInfo == null ? null : DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse<BbsArticle>>() {}.getType();
        HttpHelper.post(PATH + "getArticleDetail", params, responseType, callback);
    }

    /** Deletes a post; only its author may (data: nothing). */
    public <T extends SimpleResponse> void deleteArticle(Long id, ResponseCallback<T> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("viewer", DataRepository.userInfo == null ? null : DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "deleteArticle", params, responseType, callback);
    }

    /** Comments on a post from the feed (data: the new comment's id). */
    public void sendComment(String content, Long artId, Long uid, int createTime, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("content", content);
        params.put("artId", artId);
        params.put("uid", uid);
        params.put("createTime", createTime);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "sendComment", params, responseType, callback);
    }

    /** Comments on a post from its detail (data: the new comment's id). */
    public void addComment(String content, Long artId, Long uid, int createTime, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("content", content);
        params.put("artId", artId);
        params.put("uid", uid);
        params.put("createTime", createTime);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "addComment", params, responseType, callback);
    }

    /** Deletes a comment; only its author may. */
    public void deleteComment(Long id, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("viewer", DataRepository.userInfo == null ? null : DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "deleteComment", params, responseType, callback);
    }

    /** Replies under a comment to the user replyId (data: the new reply's id). */
    public void replyComment(Long commentId, String content, Long uid, int createTime, Long replyId, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("commentId", commentId);
        params.put("content", content);
        params.put("uid", uid);
        params.put("createTime", createTime);
        params.put("replyId", replyId);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "replyComment", params, responseType, callback);
    }

    /** Deletes a reply; only its author may. */
    public void deleteReply(Long id, ResponseCallback<SimpleResponse> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("viewer", DataRepository.userInfo == null ? null : DataRepository.userInfo.getUid());
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "deleteReply", params, responseType, callback);
    }

    /** The user uid follows the author followId. */
    public void followUser(Long followId, Long uid, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("followId", followId);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "followUser", params, responseType, callback);
    }

    /** The user uid stops following the author followId. */
    public void unfollowUser(Long followId, Long uid, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("followId", followId);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "unfollowUser", params, responseType, callback);
    }

    /** The user uid blocks the user blockId: their posts leave uid's feed. */
    public void blockUser(Long uid, Long blockId, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("blockId", blockId);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "blockUser", params, responseType, callback);
    }

    /** The user likes a post. */
    public void likeArticle(Long artId, Long uid, int type, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("artId", artId);
        params.put("uid", uid);
        params.put("type", type);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "likeArticle", params, responseType, callback);
    }

    /** The user takes back a like. */
    public void cancelLike(Long artId, Long uid, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("artId", artId);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "cancelLike", params, responseType, callback);
    }

    /** The user collects a post. */
    public void collectArticle(Long artId, Long uid, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("artId", artId);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "collectArticle", params, responseType, callback);
    }

    /** The user takes a post out of the collection. */
    public void cancelCollect(Long artId, Long uid, ResponseCallback<SimpleResponse<BbsArticle>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("artId", artId);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse>() {}.getType();
        HttpHelper.post(PATH + "cancelCollect", params, responseType, callback);
    }
}
