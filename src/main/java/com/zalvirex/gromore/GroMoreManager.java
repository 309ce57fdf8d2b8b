/*
 * Runs rewarded-video ads through the GroMore mediation SDK and reports each outcome through
 * SDKUtils.SendUnityOnVideoAds. InitApplication stores the Application. InitData reads the ad IDs
 * and initializes the SDK once, with a config built from builder calls and a raw JSON resource.
 * Login then creates the AdRewardManager with a load callback and starts the first load. ShowVideo
 * records a reference id and shows the loaded ad, whose listener reports results; each report
 * clears the id and starts the next load. The shared flag mLoadSuccess is set by the load
 * callbacks and cleared when a load starts or an ad is shown.
 */
package com.zalvirex.gromore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.zalvirex.common.myutils.SDKUtils;
import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GroMoreManager {
    private String playerId;
    String TAG="GroMoreManager";
    public static GroMoreManager m_GroMoreManager;
    Activity m_MainActivity;
    /**
     * Static, so the SDK is initialized at most once per process even if InitData runs again; the
     * other fields belong to the instance.
     */
    private static boolean sInit;
    String appID="";
    String bannerId="";
    String videoId="";
    String appName="";
    String curVideoRefId;
    private int orientation = 2;
    private String mAdUnitId;
    /**
     * True from a load-success or cached callback until LoadVideo or showRewardAd clears it;
     * IsHasVideoAds returns it as is.
     */
    private boolean mLoadSuccess;
    int loadTimes=0;
    private boolean mIsLoadedAndShow;
    /**
     * Creates the shared instance on the first call and returns the stored one afterwards.
     */
    public static GroMoreManager getInstance()
    {
        if(m_GroMoreManager==null)
            synchronized (GroMoreManager.class)
            {
                m_GroMoreManager = new GroMoreManager();
            }
        return m_GroMoreManager;
    }
    Application m_Application;
    /**
     * getString throws JSONException when appID, videoID or appName is missing, and then the SDK
     * is not initialized. doInit receives m_Application, not act, so InitApplication has to run
     * first.
     */
    public void InitData(Activity act, JSONObject jsData) throws JSONException {
        m_MainActivity=act;
        SDKUtils.PrintLog("AdsManager::InitData");
        appID=jsData.getString("appID");
        videoId=jsData.getString("videoID");
        appName=jsData.getString("appName");
        doInit(m_Application);
    }

    private void doInit(Context context) {
        // The listener is built right after initialization, so it exists before showRewardAd
        // attaches it to an ad.
        if (!sInit) {
            GMMediationAdSdk.initialize(context, buildV2Config(context));
            initListener();
            sInit = true;
        }
    }
    public void onDestroy() {
        mAdRewardManager.destroy();//释放SDK所有激励视频广告对象
    }

    /**
     * 构建Config
     */
    public GMAdConfig buildV2Config(Context context) {
        // The segment user info uses fixed strings, not the playerId passed to Login.
        GMConfigUserInfoForSegment userInfo = new GMConfigUserInfoForSegment();
        userInfo.setUserId("msdk-demo");
        userInfo.setChannel("msdk-channel");
        Map<String, Object> map = new HashMap<>();

        // If the resource is empty or malformed, the JSONException is caught here and null is
        // passed to setCustomLocalConfig.
        JSONObject customLocalConfig = null;
        try {
            customLocalConfig = new JSONObject(getJson( "androidlocalconfig.json",context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // appID and appName come from InitData, so InitData must set them before this runs. The
        // publisher id can be null when getAndroidId fails.
        GMAdConfig config = new GMAdConfig.Builder()
                .setAppId(appID)
                .setAppName(appName)
                .setDebug(false)//线上包，请勿设置为true
                .setPublisherDid(getAndroidId(context))
                .setOpenAdnTest(true)
                .setConfigUserInfoForSegment(userInfo)
                .setPangleOption(
                        new GMPangleOption.Builder()

                                .setIsPaid(false)

                                .setTitleBarTheme(1)

                                .setAllowShowNotify(true)  //是否运行sdk显示通知栏

                                .setAllowShowPageWhenScreenLock(true)

                                .setDirectDownloadNetworkType(4, 3)

                                .setIsUseTextureView(true) //使用TextureView控件播放视频

                                .setNeedClearTaskReset()

                                .setKeywords("")
                                .build())
                .setGdtOption(
                        new GMGdtOption.Builder()
                                .setWxInstalled(false) //微信是否安装
                                .setOpensdkVer(null) //微信sdk版本
                                .setSupportH265(false)//是否支持H265视频编解码
                                .setSupportSplashZoomout(false)//开屏是否取消只显示半屏效果
                                .build())
                .setPrivacyConfig(new GMPrivacyConfig() {
                    // The privacy answers are fixed: an empty MAC address, phone-state access
                    // allowed and the adult age group.
                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }
                })
                .setLocalExtra(map)
                .setCustomLocalConfig(customLocalConfig)
                .build();
        return config;
    }

    /**
     * Returns null when the lookup throws, because the exception is only printed.
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = null;
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }

    /**
     * 读取json配置，固定读取 R.raw.androidlocalconfig，fileName 未使用
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try (InputStream in = context.getResources().openRawResource(R.raw.androidlocalconfig);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in))) {
            String line;
            // Lines are appended without separators, so the returned text has no line breaks. An
            // IOException returns whatever was read before it.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Must be called before InitData, which hands this Application to the SDK.
     */
    public void InitApplication(Application m_Application) {
        this.m_Application=m_Application;
    }


    /**
     * Gromore激励回调接口
     */
    private GMRewardedAdListener mGMRewardedAdListener;
    public void initListener() {
        // One listener object is reused for every shown ad. Show failures and video errors report
        // false, a verified reward reports true or the verify result, and the other callbacks only
        // log.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                SDKUtils.PrintLog(TAG,"onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                // A null error returns without reporting, so neither a result nor a reload comes
                // from this call.
                if (error == null) {
                    return;
                }
                SDKUtils.PrintLog(TAG,"onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
                SendUnityOnVideoAds(false);
            }

            @Override
            public void onRewardClick() {
                SDKUtils.PrintLog(TAG,"onRewardClick");
            }

            @Override
            public void onRewardedAdClosed() {
                SDKUtils.PrintLog(TAG,"onRewardedAdClosed");
            }

            @Override
            public void onVideoComplete() {
                SDKUtils.PrintLog(TAG,"onVideoComplete");
            }

            @Override
            public void onVideoError() {
                SDKUtils.PrintLog(TAG,"onVideoError");
                SendUnityOnVideoAds(false);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                Map customData = rewardItem.getCustomData();
                if (customData != null) {
                    // A missing key gives null here, which sends the reward down the client-side
                    // branch.
                    Boolean isGroMoreServerSideVerify = (Boolean)customData.get("isGroMoreServerSideVerify");

                    // The server-side verify branch reports the verify result, the client-side
                    // branch reports a reward; each then starts the next load. A null customData
                    // reports the verify result too.
                    if (isGroMoreServerSideVerify != null && isGroMoreServerSideVerify.booleanValue()) {
                        //开启gromore服务端回传时，开发者可以根据如下字段判断是否回传reason,errorCode,errorMsg
                        rewardItem.rewardVerify();

                        Integer reason = (Integer) customData.get("reason"); // 失败原因
                        if (reason != null) {
                            Logger.d(TAG, "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }

                        Integer errorCode = (Integer) customData.get("errorCode");
                        if (errorCode != null) {
                            String errorMsg = (String) customData.get("errorMsg");
                            Logger.d(TAG, "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }
                        String gromoreExtra = (String) customData.get("gromoreExtra");
                        Logger.d(TAG, "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + gromoreExtra);
                        String transId = (String) customData.get("transId");
                        Logger.d(TAG, "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);
                        // Reports whatever rewardVerify() returns for this ad.
                        SendUnityOnVideoAds(rewardItem.rewardVerify());
                    } else {
                        //gromore非服务端回调，开发者根据adn下发的奖励信息给予奖励
                        String adnName = (String) customData.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            // adnName only picks the log line; the reward below is reported the
                            // same way for any network or none.
                            switch (adnName) {
                                case "gdt": {
                                    Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                                }
                                break;
                                case "pangle": {
                                    Logger.d(TAG, "rewardItem PANGLE: " + customData.get("transId"));
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                        // The client-side branch always reports success.
                        SendUnityOnVideoAds(true);
                    }

                } else {
                    SendUnityOnVideoAds(rewardItem.rewardVerify());
                }
                Log.d(TAG,"onRewardVerify");
            }

            @Override
            public void onSkippedVideo() {
                SDKUtils.PrintLog(TAG,"onSkippedVideo");
            }
        };
    }


    public void initAdLoader() {
        // Login must call this before LoadVideo, showRewardAd's load path or onDestroy. Those
        // methods use mAdRewardManager, and only showRewardAd checks it for null.
        mAdRewardManager = new AdRewardManager(playerId, m_MainActivity, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // No retry happens here; the next load waits for another LoadVideo call, for
                // example from SendUnityOnVideoAds.
                mLoadSuccess = false;
                SDKUtils.PrintLog(TAG,"load RewardVideo ad error : " + adError.code + ", " + adError.message);
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoAdLoad() {
                mLoadSuccess = true;
                SDKUtils.PrintLog(TAG,"load RewardVideo ad success !");
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                // Cached counts as loaded as well, so either callback lets IsHasVideoAds return
                // true.
                mLoadSuccess = true;
                SDKUtils.PrintLog( TAG,"onRewardVideoCached....缓存成功");
                // Auto-show after caching happens only when mIsLoadedAndShow is true, and
                // LoadVideo resets it to false on every load.
                if (mIsLoadedAndShow) {
                    showRewardAd();
                }
            }
        });
    }

    /**
     * 预先加载首条广告
     */
    private void LoadFirstVideo() {
        LoadVideo();
    }


    public  void LoadVideo(){

        mAdUnitId = videoId;
        // Returns early while an ad is loaded, so a ready ad is never replaced by a new request.
        if(IsHasVideoAds())
            return;
        SDKUtils.PrintLog(TAG + "::LoadVideo, ================ Start ");
        // Once loadTimes reaches 10, this call resets it to 0 and skips the load, so the next call
        // can load again.
        if(loadTimes>=10)
        {
            SDKUtils.PrintLog(TAG + "::LoadVideo, too much counter, now counter = " + loadTimes);
            loadTimes=0;
            return;
        }
        mLoadSuccess = false;
        // Both flags are cleared before the asynchronous request, so IsHasVideoAds reads false
        // until a load callback sets it again.
        mIsLoadedAndShow=false;
        mAdRewardManager.loadAdWithCallback(mAdUnitId,orientation);

    }


    public boolean IsHasVideoAds() {
        return mLoadSuccess;
    }

    private AdRewardManager mAdRewardManager;
    /**
     * 展示广告，需先加载成功且广告有效
     */
    private void showRewardAd() {
        // Checks run in order: a load must have succeeded and the manager must exist, then the ad
        // must be present and ready. Either failure returns after logging, with no report sent.
        if (!mLoadSuccess || mAdRewardManager == null) {
            SDKUtils.PrintLog(TAG,"showRewardAd....请先加载广告");
            return;
        }

        if (mAdRewardManager.getGMRewardAd() == null || !mAdRewardManager.getGMRewardAd().isReady()) {
            SDKUtils.PrintLog(TAG,"showRewardAd....当前广告不满足show的条件");
            return;
        }

        // The listener is attached before showing, so this ad's callbacks reach
        // SendUnityOnVideoAds.
        mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);

        mAdRewardManager.getGMRewardAd().showRewardAd(m_MainActivity);
        mAdRewardManager.printShowAdInfo();

        // Clearing the flag keeps the same ad from being shown twice. It also lets the LoadVideo
        // call in SendUnityOnVideoAds fetch a new one.
        mLoadSuccess = false;
    }

    public  void ShowVideo(String refId){
        // The id is stored before the show attempt. If showRewardAd returns early, the id stays
        // set until a later report clears it.
        curVideoRefId = refId;
        showRewardAd();
    }

    /**
     * Reports the result, clears the id, then loads again. For example, after a show clears
     * mLoadSuccess and onRewardVerify reports true, curVideoRefId becomes empty, IsHasVideoAds
     * returns false and LoadVideo requests a new ad.
     */
    private void SendUnityOnVideoAds(boolean isOK){
        SDKUtils.PrintLog(TAG + "::SendUnityOnVideoAds, curVideoRefId = " + curVideoRefId + ", isOK = " + isOK);
        SDKUtils.SendUnityOnVideoAds(curVideoRefId,isOK);
        curVideoRefId = "";
        LoadVideo();
    }
    public void Login(String playerId) {
        // playerId is stored first because initAdLoader passes it to the AdRewardManager
        // constructor. The first load needs that manager, so initAdLoader comes before
        // LoadFirstVideo.
        this.playerId=playerId;
        initAdLoader();
        LoadFirstVideo();
    }

}
