package com.xh.module.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * An answer of the bank-card calls: code (1 = done) and the server's message.
 */
public class ApiResponse {
    private int code;
    @SerializedName(value = "msg", alternate = {"message"})
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
