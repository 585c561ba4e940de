package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.result.TeacherJudgeRecord;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for the school server's "ApiClient/<call>" endpoints (see HttpHelper); its calls come in with
 * the screens that use them.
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

    // area 12: leave

    /** One page (from 1) of a user's own forum posts, newest first. */
    public void getUserArticles(Long uid, int page, int pageSize, ResponseCallback<SimpleResponse<List<BbsArticle>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<BbsArticle>>>() {}.getType();
        HttpHelper.post(PATH + "getUserArticles", params, responseType, callback);
    }
}
