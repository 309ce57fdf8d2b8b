// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): the QZone platform, known by its name.
package cn.sharesdk.tencent.qzone;

public final class QZone {

    public static final String NAME = "QZone";

    private QZone() {
    }
}
