// Stand-in for the TapTap sign-in SDK (not served by any registry here): the profile of the signed-in TapTap account.
package com.taptap.sdk;

public class Profile {

    private final String openid;
    private final String unionid;
    private final String name;
    private final String avatar;

    public Profile(String openid, String unionid, String name, String avatar) {
        this.openid = openid;
        this.unionid = unionid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    @Override
    public String toString() {
        return "Profile{openid=" + openid + ", unionid=" + unionid + ", name=" + name + ", avatar=" + avatar + "}";
    }
}
