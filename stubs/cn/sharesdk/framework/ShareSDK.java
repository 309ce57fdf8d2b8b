// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): gives the one platform of each name and keeps the activity it is given.
package cn.sharesdk.framework;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    static final String TAG = "ShareSDK";

    // One Platform per name; a test clears it for a fresh start.
    static final Map<String, Platform> PLATFORMS = new HashMap<>();

    // null means fresh (no activity set).
    private static volatile Activity activity;

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        synchronized (PLATFORMS) {
            Platform platform = PLATFORMS.get(name);
            if (platform == null) {
                platform = new Platform(name);
                PLATFORMS.put(name, platform);
                Log.i(TAG, "getPlatform name=" + name + " (created)");
            }
            return platform;
        }
    }

    public static void setActivity(Activity current) {
        activity = current;
        Log.i(TAG, "setActivity activity=" + current);
    }
}
