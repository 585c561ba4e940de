package com.xh.module.base.repository.api;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.VideoBase;
import com.xh.module.base.entity.VideoComment;
import com.xh.module.base.entity.result.LiveListResult;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for the school server's "VideoService/<call>" endpoints (see HttpHelper): the teaching
 * videos.
 */
public class VideoService {

    private static final String PATH = "VideoService/";

    private static final VideoService instance = new VideoService();

    private VideoService() {
    }

    public static VideoService getInstance() {
        return instance;
    }

    /**
     * One page (from 1) of the on-demand videos, most played first: of one type (0 = every type),
     * whose title holds keyword ("" = any) and of one course (0 = every course).
     */
    public void getVideoList(int type, String keyword, long courseId, int page, int pageSize,
                             ResponseCallback<SimpleResponse<List<VideoBase>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("type", type);
        params.put("keyword", keyword);
        params.put("courseId", courseId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<VideoBase>>>() {}.getType();
        HttpHelper.post(PATH + "getVideoList", params, responseType, callback);
    }

    // live teaching

    /** One page (from 1) of the live rooms now open, the newest first. */
    public void getLiveList(int page, int pageSize,
                            ResponseCallback<SimpleResponse<List<LiveListResult>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<LiveListResult>>>() {}.getType();
        HttpHelper.post(PATH + "getLiveList", params, responseType, callback);
    }

    /**
     * Opens a live room for the user (uid): the answer holds its roomId, title and the RTMP address
     * to push to (rtmpUrl).
     */
    public void openLive(long uid, ResponseCallback<SimpleResponse<Map<String, String>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<Map<String, String>>>() {}.getType();
        HttpHelper.post(PATH + "openLive", params, responseType, callback);
    }

    /** Closes the user's (uid) live room roomId: it leaves the live list. */
    public void closeLive(long uid, String roomId, ResponseCallback<SimpleResponse<Object>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("uid", uid);
        params.put("roomId", roomId);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "closeLive", params, responseType, callback);
    }

    /** One page (from 1) of a video's comments, the newest first. */
    public void getVideoComments(long videoId, int page, int pageSize,
                                 ResponseCallback<SimpleResponse<List<VideoComment>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("videoId", videoId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<VideoComment>>>() {}.getType();
        HttpHelper.post(PATH + "getVideoComments", params, responseType, callback);
    }

    /** The user's (uid) comment on a video; an empty one is refused. */
    public void addVideoComment(long videoId, long uid, String content,
                                ResponseCallback<SimpleResponse<Object>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("videoId", videoId);
        params.put("uid", uid);
        params.put("content", content);
        Type responseType = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "addVideoComment", params, responseType, callback);
    }

    /** The user (uid) likes a video, once: the answer is how many like it now. */
    public void likeVideo(long videoId, long uid, ResponseCallback<SimpleResponse<Integer>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("videoId", videoId);
        params.put("uid", uid);
        Type responseType = new TypeToken<SimpleResponse<Integer>>() {}.getType();
        HttpHelper.post(PATH + "likeVideo", params, responseType, callback);
    }
}
