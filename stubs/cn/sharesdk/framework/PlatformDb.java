// Stand-in for the ShareSDK sign-in and sharing SDK (not served by any registry here): the account a platform is signed in with.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {

    /**
     * All values are fixed at construction and held in memory only; the library's PlatformDb keeps
     * them in persistent storage and has setters for them.
     */
    private final String platformName;
    private final String userId;
    private final String userName;
    private final String userIcon;
    private final String token;

    PlatformDb(String platformName, String userId, String userName, String userIcon, String token) {
        this.platformName = platformName;
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }

    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", platformName);
            json.put("userId", userId);
            json.put("userName", userName);
            json.put("userIcon", userIcon);
            json.put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
