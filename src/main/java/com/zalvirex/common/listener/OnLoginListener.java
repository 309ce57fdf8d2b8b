package com.zalvirex.common.listener;

/**
 * Login result. The first argument is an int login-type code.
 */
public interface OnLoginListener {
    void onLogin(int SDKLoginTypeEnum, String userId, String userName, String idNum, boolean adult, String token);
}
