// Stand-in for the GroMore ad SDK (not served by any registry here): one rewarded video for an ad unit: loads, is then ready, and a show reports the reward.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GMRewardAd {
    private static final String TAG = "GroMore";
    private static final String ADN_NAME = "pangle";
    private static final int ERROR_NOT_READY = -1;
    private static final int ERROR_NO_AD_UNIT = -2;
    private static final int ERROR_DESTROYED = -3;

    private final String adUnitId;
    private final List<String> loadInfos = new ArrayList<>();
    private GMRewardedAdListener listener;
    private GMAdEcpmInfo showEcpm;
    private boolean ready;
    private boolean destroyed;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
        Log.d(TAG, "GMRewardAd unit=" + adUnitId + " activity=" + activity);
    }

    /**
     * Makes no ad request. Any call with a slot and a non-empty unit id succeeds and reports load,
     * then cached, on the main thread, where the real SDK fetches ads from its networks and can
     * fail for lack of fill.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, final GMRewardedAdLoadCallback callback) {
        String userId = adSlot == null ? null : adSlot.getUserID();
        int orientation = adSlot == null ? 0 : adSlot.getOrientation();
        Log.d(TAG, "loadAd unit=" + adUnitId + " user=" + userId + " orientation=" + orientation);
        ready = false;
        if (destroyed || adSlot == null || TextUtils.isEmpty(adUnitId)) {
            final AdError error;
            if (destroyed) {
                error = new AdError(ERROR_DESTROYED, "ad destroyed: unit=" + adUnitId);
            } else if (adSlot == null) {
                error = new AdError(ERROR_NO_AD_UNIT, "no ad slot: unit=" + adUnitId);
            } else {
                error = new AdError(ERROR_NO_AD_UNIT, "no ad unit id");
            }
            loadInfos.add("unit=" + adUnitId + " user=" + userId + " time=" + System.currentTimeMillis()
                    + " failed=" + error.message);
            Log.d(TAG, "loadAd failed code=" + error.code + " msg=" + error.message);
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onRewardVideoLoadFail(error);
                    }
                }
            }, false);
            return;
        }
        loadInfos.add("unit=" + adUnitId + " user=" + userId + " orientation=" + orientation
                + " time=" + System.currentTimeMillis() + " loaded");
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                Log.d(TAG, "onRewardVideoAdLoad unit=" + adUnitId);
                if (callback != null) {
                    callback.onRewardVideoAdLoad();
                }
            }
        }, true);
        post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onRewardVideoCached unit=" + adUnitId);
                if (callback != null) {
                    callback.onRewardVideoCached();
                }
            }
        }, true);
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows nothing. Once ready, it reports show, video complete, a verified reward and close one
     * after another on the main thread, with no video played, where the real SDK opens a
     * full-screen ad.
     */
    public void showRewardAd(Activity activity) {
        final GMRewardedAdListener shownTo = listener;
        if (!isReady()) {
            final AdError error = new AdError(ERROR_NOT_READY, "ad not ready: unit=" + adUnitId);
            Log.d(TAG, "showRewardAd failed code=" + error.code + " msg=" + error.message);
            post(new Runnable() {
                @Override
                public void run() {
                    if (shownTo != null) {
                        shownTo.onRewardedAdShowFail(error);
                    }
                }
            }, false);
            return;
        }
        ready = false;
        final String transId = UUID.randomUUID().toString();
        // The eCPM is fixed at "0" and the network is always pangle, rather than the values of the
        // network that served the ad.
        showEcpm = new GMAdEcpmInfo(adUnitId, ADN_NAME, "0");
        Log.d(TAG, "showRewardAd unit=" + adUnitId + " adn=" + ADN_NAME + " transId=" + transId
                + " activity=" + activity);
        post(new Runnable() {
            @Override
            public void run() {
                if (shownTo != null) {
                    shownTo.onRewardedAdShow();
                }
            }
        }, true);
        post(new Runnable() {
            @Override
            public void run() {
                if (shownTo != null) {
                    shownTo.onVideoComplete();
                }
            }
        }, true);
        post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> customData = new HashMap<>();
                customData.put("adnName", ADN_NAME);
                customData.put("transId", transId);
                Log.d(TAG, "onRewardVerify unit=" + adUnitId + " customData=" + customData);
                if (shownTo != null) {
                    shownTo.onRewardVerify(new RewardItem(true, customData));
                }
            }
        }, true);
        post(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onRewardedAdClosed unit=" + adUnitId);
                if (shownTo != null) {
                    shownTo.onRewardedAdClosed();
                }
            }
        }, true);
    }

    public GMAdEcpmInfo getShowEcpm() {
        return showEcpm;
    }

    public List<String> getAdLoadInfoList() {
        return new ArrayList<>(loadInfos);
    }

    public void destroy() {
        Log.d(TAG, "destroy unit=" + adUnitId);
        destroyed = true;
        ready = false;
        listener = null;
        loadInfos.clear();
    }

    private void post(final Runnable answer, final boolean skipIfDestroyed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (skipIfDestroyed && destroyed) {
                    Log.d(TAG, "answer dropped: ad destroyed unit=" + adUnitId);
                    return;
                }
                answer.run();
            }
        });
    }
}
