/*
 * Sends one JSON POST per call on a new thread and reduces the outcome to a code and a message. It
 * then posts one runnable to the main thread that calls onResponse or onFailure, then onFinish.
 * The code comes from the body's head_rtn_code on HTTP 200, from the status otherwise, and from
 * the status or -1 when the connection throws.
 */
package com.pelratra.openbank.clt.http.util;

import android.os.Handler;
import android.os.Looper;

import com.pelratra.openbank.clt.constant.HttpCode;
import com.pelratra.openbank.clt.http.callback.HttpCallBack;
import com.pelratra.openbank.clt.utils.JSON;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Posts JSON on a background thread and reports to the callback on the main thread.
 */
public class HttpUtil {

    /**
     * Names of the result code and message in every response body.
     */
    public static final String RTN_CODE = "head_rtn_code";
    public static final String RTN_MSG = "head_rtn_msg";

    /**
     * Posts json to url. A 200 answer whose result code is HttpCode.SUCCESS goes to onResponse
     * with the whole body; any other code, HTTP status or connection error goes to onFailure.
     * onFinish follows either way.
     */
    public static void postJson(final String url, final String json, final HttpCallBack callBack) {
        // Created on the calling thread but bound to the main looper, so the callbacks run on the
        // main thread whichever thread calls postJson.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the exception comes before a status is read, so a refused
                // connection reports errorCode "-1".
                int status = -1;
                String code;
                String msg;
                String body = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    OutputStream out = connection.getOutputStream();
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                    out.close();
                    status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                        // JSON yields null for a body that is not JSON or lacks the field, so such
                        // a 200 answer ends in onFailure with a null code.
                        JSON result = new JSON(body);
                        code = result.key(RTN_CODE).stringValue();
                        msg = result.key(RTN_MSG).stringValue();
                    } else {
                        code = String.valueOf(status);
                        msg = connection.getResponseMessage();
                    }
                } catch (IOException e) {
                    code = String.valueOf(status);
                    msg = e.getMessage();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // Copied into finals because the runnable can capture only effectively final
                // locals, and code and msg are assigned on several paths.
                final String errorCode = code;
                final String errorMsg = msg;
                final String response = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (HttpCode.SUCCESS.equals(errorCode)) {
                            // response is the raw body; convert shapes it for onResponse, and a
                            // Text callback passes it through unchanged.
                            callBack.onResponse(callBack.convert(response));
                        } else {
                            callBack.onFailure(errorCode, errorMsg);
                        }
                        callBack.onFinish();
                    }
                });
            }
        }).start();
    }

    /**
     * Reads in 4096-byte chunks until end of stream and decodes the whole buffer as UTF-8 at once,
     * so multibyte characters split across chunks stay intact.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int count;
        while ((count = in.read(bytes)) != -1) {
            buffer.write(bytes, 0, count);
        }
        in.close();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
