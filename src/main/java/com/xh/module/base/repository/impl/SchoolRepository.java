/*
 * Runs two paged list queries against the school server through one shared instance. Each call
 * builds an ordered parameter map and captures the full generic response type with a Gson
 * TypeToken. It then posts to PATH plus the call name through HttpHelper, which hands the result
 * to the caller's callback.
 */
package com.xh.module.base.repository.impl;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.CardMakeupEntity;
import com.xh.module.base.entity.CardRecordEntity;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Facade for the school server's "SchoolRepository/<call>" endpoints (see HttpHelper): the
 * replacement-card shop.
 */
public class SchoolRepository {

    /**
     * Joined with the call name, for example "SchoolRepository/getCardMakeupList".
     */
    private static final String PATH = "SchoolRepository/";

    /**
     * Built eagerly when the class loads, and the private constructor keeps it the only instance.
     */
    private static final SchoolRepository instance = new SchoolRepository();

    private SchoolRepository() {
    }

    public static SchoolRepository getInstance() {
        return instance;
    }

    /** One page of the replacement cards on sale. */
    public void getCardMakeupList(int page, int pageSize,
                                  ResponseCallback<SimpleResponse<List<CardMakeupEntity>>> callback) {
        // LinkedHashMap keeps the insertion order of the parameters.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        // The anonymous subclass keeps the type arguments that erasure would drop, so Gson knows
        // the list's element type.
        Type responseType = new TypeToken<SimpleResponse<List<CardMakeupEntity>>>() {}.getType();
        HttpHelper.post(PATH + "getCardMakeupList", params, responseType, callback);
    }

    /** One page of a user's replacement-card orders, latest first. */
    public void getCardRecordList(Long uid, int page, int pageSize,
                                  ResponseCallback<SimpleResponse<List<CardRecordEntity>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        // uid is a boxed Long, so a null goes into the map unchanged.
        params.put("uid", uid);
        params.put("page", page);
        params.put("pageSize", pageSize);
        Type responseType = new TypeToken<SimpleResponse<List<CardRecordEntity>>>() {}.getType();
        HttpHelper.post(PATH + "getCardRecordList", params, responseType, callback);
    }
}
