// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): the listener a platform reports its sign-in or share result to.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
