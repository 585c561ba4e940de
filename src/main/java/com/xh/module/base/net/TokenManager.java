package com.xh.module.base.net;

import com.xh.module.base.repository.DataRepository;

/**
 * Puts the token that the token call stored in DataRepository.token on every later request.
 */
public class TokenManager {

    private static final TokenManager instance = new TokenManager();

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        return instance;
    }

    public void applyToken() {
        HttpHelper.setToken(DataRepository.token);
    }
}
