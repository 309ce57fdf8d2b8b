// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): a sign-in platform that signs in a local, generated account and stays authorized until removeAccount.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public class Platform {

    public static final int SHARE_IMAGE = 2;

    // The action reported with a sign-in.
    private static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private volatile boolean ssoSetting;
    private volatile PlatformActionListener listener;
    // null while not signed in.
    private volatile PlatformDb db;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Only stores the flag, and nothing in this stub reads it; in the library it chooses between
     * sign-in through the platform's app and web sign-in.
     */
    public void SSOSetting(boolean setting) {
        ssoSetting = setting;
        Log.i(ShareSDK.TAG, name + ".SSOSetting setting=" + setting);
    }

    /**
     * Only logs here; the library's showUser fetches the account's profile and reports it to the
     * listener.
     */
    public void showUser(String account) {
        Log.i(ShareSDK.TAG, name + ".showUser account=" + account);
    }

    public void setPlatformActionListener(PlatformActionListener actionListener) {
        listener = actionListener;
        Log.i(ShareSDK.TAG, name + ".setPlatformActionListener listener=" + actionListener);
    }

    public void authorize() {
        String userId = UUID.randomUUID().toString();
        String token = UUID.randomUUID().toString();
        String userName = name + "-" + userId.substring(0, 8);
        PlatformDb account = new PlatformDb(name, userId, userName, "", token);
        db = account;
        Log.i(ShareSDK.TAG, name + ".authorize signed in " + account.exportData());

        final HashMap<String, Object> result = new HashMap<>();
        result.put("platform", name);
        result.put("userId", account.getUserId());
        result.put("userName", account.getUserName());
        result.put("userIcon", account.getUserIcon());
        result.put("token", account.getToken());

        final PlatformActionListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    Log.w(ShareSDK.TAG, name + ".authorize no listener to report to");
                    return;
                }
                Log.i(ShareSDK.TAG, name + ".authorize reports onComplete " + result);
                target.onComplete(Platform.this, ACTION_AUTHORIZING, result);
            }
        });
    }

    public boolean isAuthValid() {
        return db != null;
    }

    // The signed-in account; an empty one while not signed in.
    public PlatformDb getDb() {
        PlatformDb account = db;
        if (account == null) {
            return new PlatformDb(name, "", "", "", "");
        }
        return account;
    }

    /**
     * removeCookie is only logged; the library also clears the platform's sign-in cookies when it
     * is true.
     */
    public void removeAccount(boolean removeCookie) {
        db = null;
        Log.i(ShareSDK.TAG, name + ".removeAccount removeCookie=" + removeCookie);
    }

    public static class ShareParams {

        private String title;
        private String titleUrl;
        private String text;
        private String imagePath;
        private String site;
        private String siteUrl;
        private int shareType;

        public ShareParams() {
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "ShareParams{title=" + title + ", titleUrl=" + titleUrl + ", text=" + text
                    + ", imagePath=" + imagePath + ", site=" + site + ", siteUrl=" + siteUrl
                    + ", shareType=" + shareType + "}";
        }
    }
}
