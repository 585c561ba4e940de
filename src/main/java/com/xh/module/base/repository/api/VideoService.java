package com.xh.module.base.repository.api;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.VideoBase;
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
}
