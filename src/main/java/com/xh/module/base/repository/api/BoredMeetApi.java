package com.xh.module.base.repository.api;

/**
 * Facade for the school server's "BoredMeetApi/<call>" endpoints (see HttpHelper); its calls come
 * in with the screens that use them.
 */
public class BoredMeetApi {

    private static final BoredMeetApi instance = new BoredMeetApi();

    private BoredMeetApi() {
    }

    public static BoredMeetApi getInstance() {
        return instance;
    }
}
