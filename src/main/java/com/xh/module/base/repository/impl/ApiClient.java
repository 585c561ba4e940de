package com.xh.module.base.repository.impl;

/**
 * Facade for the school server's "ApiClient/<call>" endpoints (see HttpHelper); its calls come in with
 * the screens that use them.
 */
public class ApiClient {

    private static final ApiClient instance = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return instance;
    }
}
