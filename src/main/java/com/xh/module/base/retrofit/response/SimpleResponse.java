package com.xh.module.base.retrofit.response;

/**
 * The school server's envelope {code, data, message}. Code 1 means the call succeeded; any other
 * code comes with a message for the user. token is set only by the token call.
 */
public class SimpleResponse<T> {

    private int code;
    private T data;
    private String message;
    private String token;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "SimpleResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
