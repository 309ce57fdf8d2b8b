/*
 * Callback reporting a login attempt's outcome, user details and token.
 */
package com.zalvirex.common.listener;

public interface OnLoginListener {
    void onLogin(int loginType, String userId, String userName, String avatarUrl, boolean isSuccess, String token);
}
