package com.xh.module.base.repository.impl;

/**
 * Facade for the school server's "LoginRepository/<call>" endpoints (see HttpHelper); its calls come in with
 * the screens that use them.
 */
public class LoginRepository {

    private static final LoginRepository instance = new LoginRepository();

    private LoginRepository() {
    }

    public static LoginRepository getInstance() {
        return instance;
    }
}
