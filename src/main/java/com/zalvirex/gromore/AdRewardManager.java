/*
 * Loads a rewarded-video ad through the bytedance mediation SDK for one player and activity.
 * loadAdWithCallback stores the ad unit id and orientation, then loads at once if the SDK config
 * is ready, or registers a config callback that later loads from the stored values. Load results
 * go to the callback passed to the constructor; getGMRewardAd exposes the ad, and destroy releases
 * it and unregisters the config callback.
 */
package com.zalvirex.gromore;

import android.app.Activity;
import android.util.Log;

import com.zalvirex.common.myutils.SDKUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.HashMap;

public class AdRewardManager {
    /**
     * Kept in fields because the deferred config callback takes no arguments and loads from these.
     */
    private int mOrientation;
    private Activity mActivity;
    /**
     * Null until the first load; each load replaces it with a new instance.
     */
    private GMRewardAd mGMRewardAd;
    private GMRewardedAdLoadCallback mGMRewardedAdLoadCallback;
    private static final String TAG = "AdRewardManager";
    private String playerId;
    private String mAdUnitId;

    public AdRewardManager(String playerId, Activity mActivity, GMRewardedAdLoadCallback mGMRewardedAdLoadCallback) {
        this.playerId = playerId;
        this.mActivity = mActivity;
        this.mGMRewardedAdLoadCallback = mGMRewardedAdLoadCallback;
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    public void loadAdWithCallback(String adUnitId, int orientation) {
        this.mOrientation = orientation;
        this.mAdUnitId = adUnitId;
        // The fields are set before this check, so a deferred load uses this call's values; a
        // second call before the config arrives makes that load use the latest values.
        if (GMMediationAdSdk.configLoadSuccess()) {
            loadAd(adUnitId, orientation);
        } else {
            GMMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    /**
     * An anonymous inner instance, so it holds a reference to this manager until destroy
     * unregisters it.
     */
    private GMSettingConfigCallback mSettingConfigCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            SDKUtils.PrintErrorLog("AdRewardManager" + "load ad 在config 回调中加载广告");
            loadAd(mAdUnitId, mOrientation);
        }
    };
    /**
     * 加载广告
     */
    private void loadAd(String adUnitId, int orientation) {
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);

        HashMap<String, String> customData = new HashMap<>();

        // Asks for muted playback at volume 0, the player id as user id and the caller's
        // orientation; customData goes out empty.
        GMAdSlotRewardVideo adSlotRewardVideo = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0f)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID(playerId)//用户id
                .setUseSurfaceView(false)//不使用SurfaceView播放视频
                .setOrientation(orientation)//期望视频的播放方向
                .setBidNotify(true)
                .build();
        //请求广告
        mGMRewardAd.loadAd(adSlotRewardVideo, mGMRewardedAdLoadCallback);
    }


    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
        mActivity = null;
        this.mGMRewardedAdLoadCallback = null;
        // Unregistering keeps a still-pending config callback from starting a load after destroy.
        GMMediationAdSdk.unregisterConfigCallback(mSettingConfigCallback);
    }

    public void printLoadAdInfo() {
        if (mGMRewardAd == null) return;
    }

    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) return;
        Log.d(TAG, "reward ad loadinfos: " + mGMRewardAd.getAdLoadInfoList());

    }
    /**
     * 打印展示广告的 ecpm 信息
     */
    public void printShowAdInfo() {
        if (mGMRewardAd == null) return;
        GMAdEcpmInfo showEcpm = mGMRewardAd.getShowEcpm();
        // A null eCPM result ends the method without logging.
        if (showEcpm == null) return;

        // Fills the app string resource show_Info with rit id, network name and pre-eCPM; it reads
        // mActivity, so it must run before destroy clears it.
        Logger.e("AdRewardManager", mActivity.getApplicationContext().
                getResources().getString(R.string.show_Info, showEcpm.getAdNetworkRitId(), showEcpm.getAdnName(), showEcpm.getPreEcpm()));
    }
}
