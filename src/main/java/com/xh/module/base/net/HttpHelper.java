package com.xh.module.base.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.xh.module.base.callback.ResponseCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The one way to the school server: every facade call is a JSON POST to {@code <base URL><path>},
 * whose JSON answer is parsed into the callback's type. The callback runs on the main thread.
 */
public class HttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static final Gson gson = new Gson();

    /**
     * The school server's address, the only place it is set. The Application (or a test) changes
     * it with setBaseUrl before the first call.
     */
    private static volatile String baseUrl = "http://127.0.0.1:8080/";

    /** Sent as the "token" header once TokenManager has applied it. */
    private static volatile String token;

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    public static void setToken(String newToken) {
        token = newToken;
    }

    /**
     * Posts params as a JSON object to path (relative to the base URL, e.g. "FriendService/login")
     * and hands the answer, parsed as type, to callback.onSuccess, or the failure to
     * callback.onError.
     */
    public static <T> void post(String path, Map<String, Object> params, final Type type,
                                final ResponseCallback<T> callback) {
        Request.Builder builder = new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(JSON, gson.toJson(params)));
        String currentToken = token;
        if (currentToken != null) {
            builder.header("token", currentToken);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    result = gson.fromJson(body.string(), type);
                    if (result == null) {
                        throw new IOException("empty answer from " + call.request().url());
                    }
                } catch (IOException | RuntimeException e) {
                    deliverError(callback, e);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
            }
        });
    }

    private static void deliverError(final ResponseCallback<?> callback, final Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
    }
}
