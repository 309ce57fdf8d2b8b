/*
 * Wraps the TalkingData SDK. InitData starts the SDK with an app ID and channel from configuration
 * and keeps the activity. The other methods turn player, level, guide, achievement, order and
 * custom-event reports into the matching SDK calls. Login types are mapped to TalkingData profile
 * types before registration and login. InitData has to run before sendEvent, which passes the
 * stored activity to the SDK.
 */
package com.zalvirex.library.statistics.talkingdata;

import com.zalvirex.common.myutils.SDKConstant;
import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.library.sdk.MainActivity;
import com.tendcloud.tenddata.TalkingDataOrder;
import com.tendcloud.tenddata.TalkingDataProfile;
import com.tendcloud.tenddata.TalkingDataProfileType;
import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类注释： TalkingData 用户数据统计
 */
public class TalkingDataManager {

    /**
     * Single shared instance. The last order placed in PayClick is kept here.
     */
    private static TalkingDataManager m_TalkingDataManager = null;
    MainActivity mainActivity;
    /**
     * Read from the "channelID" configuration key and passed to TalkingDataSDK.init; empty until
     * InitData runs.
     */
    String channelID = "";
    /**
     * Written by PayClick; PaySuccess builds a fresh order from its own arguments instead of
     * reading this one.
     */
    private TalkingDataOrder order;

    private TalkingDataManager() {

    }

    public static TalkingDataManager getInstance() {
        if (m_TalkingDataManager == null) {
            synchronized (TalkingDataManager.class) {
                m_TalkingDataManager = new TalkingDataManager();
            }
        }
        return m_TalkingDataManager;
    }


    /**
     * 初始化数据
     */
    public void InitData(MainActivity activity, JSONObject talkingData) throws JSONException  {
        SDKUtils.PrintLog("TalkingDataManager::InitData, Start !!!  ");
        mainActivity = activity;
        // Both "appID" and "channelID" are required; a missing key throws before the SDK is
        // initialised, although mainActivity has already been set.
        String tdAppId = talkingData.getString("appID");
        channelID  = talkingData.getString("channelID");

        TalkingDataSDK.init(mainActivity, tdAppId, channelID, null);

        SDKUtils.PrintLog("TalkingDataManager::InitData, End !!!");
    }


    /**
     * Translates an SDKConstant login code into a profile type: QQ and WeiXin map directly,
     * GameCenter, AppleID and Taptap take TYPE1 to TYPE3 in that order, and Vistor maps to
     * ANONYMOUS. Any other code returns null, which Register and Login pass straight to setType.
     */
    private TalkingDataProfileType getAccountType(int loginType) {
        if (loginType == SDKConstant.QQ) {
            return TalkingDataProfileType.QQ;
        } else if (loginType == SDKConstant.WeiXin) {
            return TalkingDataProfileType.WEIXIN;
        } else if (loginType == SDKConstant.GameCenter) {
            return TalkingDataProfileType.TYPE1;
        } else if (loginType == SDKConstant.AppleID) {
            return TalkingDataProfileType.TYPE2;
        } else if (loginType == SDKConstant.Taptap) {
            return TalkingDataProfileType.TYPE3;
        } else if (loginType == SDKConstant.Vistor) {
            return TalkingDataProfileType.ANONYMOUS;
        }
        return null;
    }

    public void sendEvent(String eventName, Map<String, Object> params) {
        SDKUtils.PrintLog("TalkingDataManager::sendEvent, eventName = " + eventName + ",params = " + params);

        // The event value is always sent as 0.0, so only the name and the parameter map carry
        // information.
        TalkingDataSDK.onEvent(mainActivity, eventName, 0.0, params);
    }


    /**
     * 注册
     *
     * @param playerID   玩家ID
     * @param playerName 玩家名字
     * @param loginType  登录类型
     */
    public void Register(String playerID, String playerName, int loginType) {
        SDKUtils.PrintLog("TalkingDataManager::Register, playerID = " + playerID
                + ",playerName = " + playerName + ",loginType=" + loginType);
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        profile.setName(playerName);
        profile.setType(getAccountType(loginType));
        TalkingDataSDK.onRegister(playerID, profile, "");
    }

    /**
     * 登录
     *
     * @param playerID   玩家ID
     * @param playerName 玩家名字
     * @param loginType  登录类型
     */
    public void Login(String playerID, String playerName, int loginType) {
        SDKUtils.PrintLog("TalkingDataManager::Login, playerID = " + playerID
                + ",playerName = " + playerName + ",loginType=" + loginType);
        TalkingDataProfile profile = TalkingDataProfile.createProfile();
        profile.setName(playerName);
        profile.setType(getAccountType(loginType));
        TalkingDataSDK.onLogin(playerID, profile);
    }

    /**
     * 通关
     *
     * @param level 关卡
     */
    public void LevelPass(String playerID, String level) {
        SDKUtils.PrintLog("TalkingDataManager::LevelPass,playerID = " + playerID + " level = " + level);
        // Takes the level as a string; StatisticsManager passes levelRefId here, not the packed
        // chapter-and-stage number.
        TalkingDataSDK.onLevelPass(playerID, level);
    }

    /**
     * 新手引导完成
     *
     * @param stage 引导阶段
     */
    public void GuideFinish(String playerID, String stage) {
        SDKUtils.PrintLog("TalkingDataManager::GuideFinish, playerID = " + playerID + " stage = " + stage);
        // Like AchievementUnlock, this only logs and forwards its arguments; StatisticsManager has
        // no handler that calls it.
        TalkingDataSDK.onGuideFinished(playerID, stage);
    }

    /**
     * 完成某个成就
     *
     * @param playerID      玩家id
     * @param achievementId 到达了哪个成就级别
     */
    public void AchievementUnlock(String playerID, String achievementId) {
        SDKUtils.PrintLog("TalkingDataManager::AchievementUnlock, playerID = " + playerID + " achievementId = " + achievementId);
        TalkingDataSDK.onAchievementUnlock(playerID, achievementId);
    }


    /**
     * 充值
     *
     * @param orderId      订单id
     * @param price        价格
     * @param currencyType 币种
     */
    public void PayClick(String playerID, String orderId, int price, String currencyType) {
        SDKUtils.PrintLog("TalkingDataManager::PayClick, orderId = " + orderId);
        // StatisticsManager sets orderId to the empty string when a message has none, so orders
        // placed without an ID all share that value.
        TalkingDataOrder order = TalkingDataOrder.createOrder(orderId, price, currencyType);
        // Stored as the last order placed.
        this.order = order;
        TalkingDataSDK.onPlaceOrder(order, playerID);
    }


    /**
     * 充值成功
     *
     * @param orderId      订单id
     * @param price        价格
     * @param currencyType 币种
     */
    public void PaySuccess(String playerID, String orderId, int price, String currencyType, String payMethod) {
        SDKUtils.PrintLog("TalkingDataManager::PaySuccess, playerID = " + playerID + " orderId = " + orderId
                + " price = " + price + " currencyType = " + currencyType + " payMethod = " + payMethod);

        // The order is built from this call's arguments, so this payment is the one reported.
        TalkingDataOrder order = TalkingDataOrder.createOrder(orderId, price, currencyType);

        TalkingDataSDK.onOrderPaySucc(order,payMethod, playerID);
    }

}
