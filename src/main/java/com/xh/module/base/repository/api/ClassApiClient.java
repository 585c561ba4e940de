/*
 * Exposes one server call through a single, eagerly built instance. getQrCode packs the school id
 * into a parameter map and passes it to HttpHelper.post with the endpoint path and the response
 * type, and the result comes back through the callback.
 */
package com.xh.module.base.repository.api;

import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.retrofit.response.SimpleResponse;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Class calls. Posts to "ClassApiClient/&lt;call&gt;"; its callers read code 200 as success.
 */
public class ClassApiClient {

    private static final String PATH = "ClassApiClient/";

    private static final ClassApiClient instance = new ClassApiClient();

    private ClassApiClient() {
    }

    public static ClassApiClient getInstance() {
        return instance;
    }

    /** The address of the school's class code picture. */
    public void getQrCode(Long schoolId, ResponseCallback<SimpleResponse<String>> callback) {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("schoolId", schoolId);
        // The anonymous TypeToken subclass keeps String as the generic argument at run time, so
        // the response can be parsed with it.
        Type type = new TypeToken<SimpleResponse<String>>() {}.getType();
        HttpHelper.post(PATH + "getQrCode", params, type, callback);
    }
}
