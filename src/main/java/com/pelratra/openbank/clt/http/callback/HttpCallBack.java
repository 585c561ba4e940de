package com.pelratra.openbank.clt.http.callback;

/**
 * Outcome of one request, always reported on the main thread: onResponse or onFailure, then
 * onFinish.
 *
 * @param <T> what onResponse receives, made from the response body by convert
 */
public interface HttpCallBack<T> {

    /**
     * The server answered with the success code; result is the converted response body.
     */
    void onResponse(T result);

    /**
     * The request failed or the server answered another code.
     *
     * @param errorCode the server's result code, or the HTTP status when there is none
     * @param msg       the server's message, or the HTTP / connection error text
     */
    void onFailure(String errorCode, String msg);

    /**
     * Called last, after onResponse or onFailure.
     */
    void onFinish();

    T convert(String body);

    /**
     * Receives the response body as it came.
     */
    abstract class Text implements HttpCallBack<String> {
        @Override
        public String convert(String body) {
            return body;
        }
    }
}
