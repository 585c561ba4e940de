/*
 * Three server calls share one shape behind an eagerly created singleton. Each puts a single id
 * into an insertion-ordered map, builds a Gson response type, and posts to PATH plus the call name
 * through HttpHelper.post, with results delivered via the callback. getRegisterAuths takes a class
 * id and expects a list. approve and delete take a request id and expect an envelope with untyped
 * data.
 */
package com.xh.module.base.repository.api;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.RegisterAuth;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The class teacher's registration requests: list, approve, delete. Posts to
 * "RegisterAuthDataSource/&lt;call&gt;"; its callers read code 200 as success.
 */
public class RegisterAuthDataSource {

    private static final String PATH = "RegisterAuthDataSource/";

    /**
     * Built during class initialisation, so getInstance never returns null and needs no locking.
     */
    private static final RegisterAuthDataSource instance = new RegisterAuthDataSource();

    private RegisterAuthDataSource() {
    }

    public static RegisterAuthDataSource getInstance() {
        return instance;
    }

    /** The open registration requests of a class. */
    public void getRegisterAuths(Long classId, ResponseCallback<SimpleResponse<List<RegisterAuth>>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("classId", classId);
        // The TypeToken tells Gson the list's element type is RegisterAuth, which a plain class
        // literal could not carry.
        Type type = new TypeToken<SimpleResponse<List<RegisterAuth>>>() {}.getType();
        HttpHelper.post(PATH + "getRegisterAuths", params, type, callback);
    }

    /** Approves a request: the parent becomes the student's relative. */
    public void approveRegisterAuth(Long id, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        // Gson parses the data as Object, which the callback's wildcard type accepts.
        Type type = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "approveRegisterAuth", params, type, callback);
    }

    /** Deletes a request. */
    public void deleteRegisterAuth(Long id, ResponseCallback<SimpleResponse<?>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        Type type = new TypeToken<SimpleResponse<Object>>() {}.getType();
        HttpHelper.post(PATH + "deleteRegisterAuth", params, type, callback);
    }
}
