// Stand-in for the TapTap sign-in SDK (not served by any registry here): signs in a local, generated account and makes it the current TapTap profile and user until logOut.
package com.tapsdk.bootstrap.account;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tapsdk.bootstrap.Callback;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class TDSUser {

    private static final String TAG = "TapTap";

    // null while nobody is signed in.
    private static volatile TDSUser currentUser;

    private final String objectId;
    private final Map<String, Object> fields = new LinkedHashMap<>();

    private TDSUser(String objectId, String nickname, String avatar, String sessionToken) {
        this.objectId = objectId;
        fields.put("objectId", objectId);
        fields.put("nickname", nickname);
        fields.put("avatar", avatar);
        fields.put("sessionToken", sessionToken);
    }

    /**
     * Opens no sign-in page and never fails. It makes a random account, sets it and a fresh
     * profile as current at once, and reports success on the main thread, where the real SDK has
     * the user authorize in TapTap.
     */
    public static void loginWithTapTap(Activity activity, Callback<TDSUser> callback, String... permissions) {
        Log.i(TAG, "TDSUser.loginWithTapTap activity=" + activity + " permissions=" + Arrays.toString(permissions));
        String objectId = UUID.randomUUID().toString();
        String sessionToken = UUID.randomUUID().toString();
        String nickname = "TapTap-" + objectId.substring(0, 8);
        final TDSUser user = new TDSUser(objectId, nickname, "", sessionToken);
        currentUser = user;
        TapLoginHelper.setCurrentProfile(new Profile(UUID.randomUUID().toString(),
                UUID.randomUUID().toString(), nickname, ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    Log.w(TAG, "TDSUser.loginWithTapTap no callback to report to");
                    return;
                }
                Log.i(TAG, "TDSUser.loginWithTapTap reports onSuccess " + user.toJSONInfo());
                callback.onSuccess(user);
            }
        });
    }

    public static void logOut() {
        Log.i(TAG, "TDSUser.logOut user=" + (currentUser == null ? null : currentUser.objectId));
        currentUser = null;
    }

    public String getObjectId() {
        return objectId;
    }

    public Object get(String key) {
        return fields.get(key);
    }

    public String toJSONInfo() {
        return new JSONObject(fields).toString();
    }
}
