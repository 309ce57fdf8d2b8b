// Stand-in for the TalkingData analytics SDK (its server cannot be had here): records each statistics call with its values in the log.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TalkingDataSDK {
    private static final String TAG = "TalkingData";

    /**
     * The context is not used in this stub, whereas the real TalkingData init needs it to start
     * collecting on the device; the onEvent context below is likewise ignored.
     */
    public static void init(Context context, String appId, String channelId, String custom) {
        Log.d(TAG, "init appId=" + appId + " channelId=" + channelId + " custom=" + custom);
    }

    public static void onEvent(Context context, String eventName, double eventValue, Map<String, Object> params) {
        Log.d(TAG, "onEvent name=" + eventName + " value=" + eventValue + " params=" + params);
    }

    public static void onRegister(String profileId, TalkingDataProfile profile, String invitationCode) {
        Log.d(TAG, "onRegister profileId=" + profileId + " profile=" + profile + " invitationCode=" + invitationCode);
    }

    public static void onLogin(String profileId, TalkingDataProfile profile) {
        Log.d(TAG, "onLogin profileId=" + profileId + " profile=" + profile);
    }

    public static void onLevelPass(String profileId, String levelId) {
        Log.d(TAG, "onLevelPass profileId=" + profileId + " levelId=" + levelId);
    }

    public static void onGuideFinished(String profileId, String content) {
        Log.d(TAG, "onGuideFinished profileId=" + profileId + " content=" + content);
    }

    public static void onAchievementUnlock(String profileId, String achievementId) {
        Log.d(TAG, "onAchievementUnlock profileId=" + profileId + " achievementId=" + achievementId);
    }

    public static void onPlaceOrder(TalkingDataOrder order, String profileId) {
        Log.d(TAG, "onPlaceOrder order=" + order + " profileId=" + profileId);
    }

    public static void onOrderPaySucc(TalkingDataOrder order, String paymentType, String profileId) {
        Log.d(TAG, "onOrderPaySucc order=" + order + " paymentType=" + paymentType + " profileId=" + profileId);
    }
}
