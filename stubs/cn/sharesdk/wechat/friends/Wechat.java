// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): the Wechat platform, known by its name.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
