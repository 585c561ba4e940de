package com.xh.module.base.model;

/**
 * An answer that carries only a status: code (1 = done) and the server's message.
 */
public class StatusResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
