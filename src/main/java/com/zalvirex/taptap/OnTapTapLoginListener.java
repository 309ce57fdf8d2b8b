/*
 * Callback for a TapTap login result: player identity, success flag and token.
 */
package com.zalvirex.taptap;

public interface OnTapTapLoginListener {
    public void onTapTapLogin(int platformID, String openID, String nickname, String headimgurl, boolean isSuccess, String accessToken);
}
