// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): the QQ platform, known by its name.
package cn.sharesdk.tencent.qq;

public final class QQ {

    public static final String NAME = "QQ";

    private QQ() {
    }
}
