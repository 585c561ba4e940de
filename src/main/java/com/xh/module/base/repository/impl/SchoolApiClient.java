package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.MourningEntity;
import com.xh.module.base.entity.School;
import com.xh.module.base.entity.UIView;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
}
