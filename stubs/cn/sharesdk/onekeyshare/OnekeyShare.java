// Stand-in for the ShareSDK one-key share UI (not served by any registry here): shares to Wechat, letting the customize callback fill the parameters, then reports onComplete.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

public class OnekeyShare {

    private static final String TAG = "ShareSDK";

    // The action reported with a share.
    private static final int ACTION_SHARE = 9;

    private boolean ssoDisabled;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    /**
     * Only sets a flag that show logs.
     */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
        Log.i(TAG, "OnekeyShare.disableSSOWhenAuthorize");
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customize) {
        customizeCallback = customize;
        Log.i(TAG, "OnekeyShare.setShareContentCustomizeCallback callback=" + customize);
    }

    public void setCallback(PlatformActionListener listener) {
        callback = listener;
        Log.i(TAG, "OnekeyShare.setCallback callback=" + listener);
    }

    /**
     * Shows no menu and asks no user: the library presents a platform picker, while here Wechat is
     * always used and any set callback always gets onComplete with an empty result.
     */
    public void show(Context context) {
        Log.i(TAG, "OnekeyShare.show context=" + context + " ssoDisabled=" + ssoDisabled);
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        final ShareContentCustomizeCallback customize = customizeCallback;
        final PlatformActionListener listener = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Platform.ShareParams params = new Platform.ShareParams();
                if (customize != null) {
                    customize.onShare(platform, params);
                }
                Log.i(TAG, "OnekeyShare.show shares to " + platform.getName() + " " + params);
                if (listener == null) {
                    Log.w(TAG, "OnekeyShare.show no callback to report to");
                    return;
                }
                listener.onComplete(platform, ACTION_SHARE, new HashMap<>());
            }
        });
    }
}
