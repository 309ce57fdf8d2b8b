// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): the WechatMoments platform, known by its name.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
