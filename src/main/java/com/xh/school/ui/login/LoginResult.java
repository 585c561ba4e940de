/*
 * Carries a login outcome. Each constructor sets either the user or the error message and leaves
 * the other null, so callers can test getError() to tell the cases apart.
 */
package com.xh.school.ui.login;

import androidx.annotation.Nullable;

import com.xh.module.base.entity.UserBase;

/**
 * Authentication result : success (user details) or error message.
 */
public class LoginResult {
    @Nullable
    private int code;
    @Nullable
    private UserBase success;
    @Nullable
    private String error;

    public LoginResult(@Nullable String error) {
        this.error = error;
    }

    public LoginResult(@Nullable UserBase success) {
        this.success = success;
    }

    @Nullable
    public String getError() {
        return error;
    }

    @Nullable
    public UserBase getSuccess() {
        return success;
    }
}
