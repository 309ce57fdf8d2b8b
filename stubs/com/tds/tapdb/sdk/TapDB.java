// Stand-in for the TapDB analytics SDK (its server cannot be had here): records each call with its values in the log.
package com.tds.tapdb.sdk;

import android.util.Log;

import org.json.JSONObject;

public class TapDB {
    private static final String TAG = "TapDB";
    /**
     * The user id is held only in this static field and printed in each log line, and no init call
     * is needed before use, whereas the real TapDB must be initialized before these calls.
     */
    private static String sUserId;

    public static void setUser(String userId) {
        sUserId = userId;
        Log.d(TAG, "setUser user=" + userId);
    }

    public static void setName(String name) {
        Log.d(TAG, "setName name=" + name + " user=" + sUserId);
    }

    public static void clearUser() {
        Log.d(TAG, "clearUser user=" + sUserId);
        sUserId = null;
    }

    public static void setLevel(int level) {
        Log.d(TAG, "setLevel level=" + level + " user=" + sUserId);
    }

    public static void onCharge(String orderId, String product, int amount, String paymentType, String accountId) {
        Log.d(TAG, "onCharge orderId=" + orderId + " product=" + product + " amount=" + amount
                + " paymentType=" + paymentType + " accountId=" + accountId + " user=" + sUserId);
    }

    public static void trackEvent(String eventName, JSONObject properties) {
        Log.d(TAG, "trackEvent name=" + eventName + " properties=" + properties + " user=" + sUserId);
    }

    public static void userInitialize(JSONObject properties) {
        Log.d(TAG, "userInitialize properties=" + properties + " user=" + sUserId);
    }

    public static void userUpdate(JSONObject properties) {
        Log.d(TAG, "userUpdate properties=" + properties + " user=" + sUserId);
    }
}
