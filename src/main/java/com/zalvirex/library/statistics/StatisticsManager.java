/*
 * Receives statistics messages as JSON and forwards them to the TalkingData and TapDB managers,
 * and to GroMore on login. InitData must run first, because it assigns the two manager references
 * that the handlers use. dealJsonObj reads "statisticsType" and runs a matching handler for
 * registration, login, payment, level and user-property codes. It then sends the whole message as
 * a generic named event to both services. The player ID and name captured at registration or login
 * are kept in fields and reused by later level-pass and payment reports.
 */
package com.zalvirex.library.statistics;

import com.zalvirex.common.myutils.JsonUtils;
import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.gromore.GroMoreManager;
import com.zalvirex.library.sdk.MainActivity;
import com.zalvirex.library.statistics.talkingdata.TalkingDataManager;
import com.zalvirex.taptap.TapDBManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsManager {

    /**
     * Created lazily by getInstance; the one instance holds playerID and playerName across all
     * messages.
     */
    private static StatisticsManager m_StatisticsManager = null;
    /**
     * Empty until doRegister or doLogin runs, so level-pass and payment reports sent before then
     * carry the empty string.
     */
    private String playerID = "";
    private String playerName = "";

    private TalkingDataManager m_TalkingDataManager;
    private TapDBManager m_TapDBManager;
    MainActivity mainActivity;

    private StatisticsManager() {

    }

    public static StatisticsManager getInstance() {
        if (m_StatisticsManager == null) {
            synchronized (StatisticsManager.class) {
                m_StatisticsManager = new StatisticsManager();
            }
        }
        return m_StatisticsManager;
    }

    /**
     * 初始化数据
     */
    public void InitData(MainActivity activity, JSONObject data) throws JSONException {
        SDKUtils.PrintLog("StatisticsManager::InitData, Start !!!  ");
        mainActivity = activity;
        // Expects data.statisticsData to hold both a "talkingData" and a "tapDBData" object; a
        // missing key throws JSONException and leaves any manager not yet assigned as null.
        JSONObject statisticsData = data.getJSONObject("statisticsData");
        // TalkingData 数据统计SDK初始化
        m_TalkingDataManager = TalkingDataManager.getInstance();
        m_TalkingDataManager.InitData(activity, statisticsData.getJSONObject("talkingData"));

        // TapDB
        m_TapDBManager = TapDBManager.getInstance();
        m_TapDBManager.InitData(activity, statisticsData.getJSONObject("tapDBData"));

        SDKUtils.PrintLog("StatisticsManager::InitData, End !!!");
    }


    /**
     * 处理统计消息
     */
    public void dealJsonObj(JSONObject jsonObj) {
        SDKUtils.PrintLog("StatisticsManager::dealJsonObj, obj = " + jsonObj.toString());
        try {

            // A missing or non-numeric type throws here and is caught below, and the message still
            // goes on to doSendEvent; codes with no branch also go straight to doSendEvent.
            int statisticsType = jsonObj.getInt("statisticsType");
            if (statisticsType == StatisticsConstant.Register) {
                doRegister(jsonObj);
            } else if (statisticsType == StatisticsConstant.Login) {
                doLogin(jsonObj);
            } else if (statisticsType == StatisticsConstant.Pay_Click) {
                doPayClick(jsonObj);
            } else if (statisticsType == StatisticsConstant.Pay_Success) {
                doPaySuccess(jsonObj);
            } else if (statisticsType == StatisticsConstant.CollectGame_Unlock) {
                doLevelUnlock(jsonObj);
            } else if (statisticsType == StatisticsConstant.CollectGame_Enter) {
                doLevelEnter(jsonObj);
            } else if (statisticsType == StatisticsConstant.CollectGame_Success) {
                doLevelSuccess(jsonObj);
            } else if (statisticsType == StatisticsConstant.CollectGame_Failed) {
                doLevelFailed(jsonObj);
            }else if (statisticsType == StatisticsConstant.UpdateUserProperties) {
                doUpdateUserProperties(jsonObj);
                // When the update succeeds, returning skips doSendEvent; if it throws, the catch
                // below lets the message fall through to doSendEvent.
                return;
            }
        } catch (JSONException e) {
            // A failing handler does not stop the generic event below from being sent.
            e.printStackTrace();
        }

        try {

            // Runs for every type except a successful user-property update, so a login or a
            // payment is reported both by its handler and as a named event.
            doSendEvent(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 注册，玩家提交玩家ID（平台ID），账户名，账户类型
     *
     * @param jsonObj 含params[playerID]、params[playerName]、params[loginType]、params[loginMethod]
     */
    public void doRegister(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doRegister, obj = " + jsonObj.toString());

        JSONObject params = jsonObj.getJSONObject("params");

        // The fields are overwritten before the remaining keys are read, so they change even if a
        // later required key is missing and the call throws.
        playerID = params.getString("playerID");
        playerName = params.getString("playerName");
        int loginType = params.getInt("loginType");
        // loginMethod is read but not passed on; its only effect is that a message without it
        // throws before Register is reached.
        String loginMethod = params.getString("loginMethod");
        m_TalkingDataManager.Register(playerID, playerName, loginType);

    }


    /**
     * 登陆，玩家提交玩家ID（平台ID），账户名，账户类型
     *
     * @param jsonObj 含params[playerID]、params[playerName]、params[loginType]、params[isRelaese]、params[loginMethod]
     */
    public void doLogin(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doLogin, obj = " + jsonObj.toString());

        JSONObject params = jsonObj.getJSONObject("params");

        playerID = params.getString("playerID");
        playerName = params.getString("playerName");
        int loginType = params.getInt("loginType");
        int releaseState = params.getInt("isRelaese");                // 值为1时才上报统计
        String loginMethod = params.getString("loginMethod");

        // GroMore is told about the login whatever the value of isRelaese; only the two statistics
        // services are gated by it.
        GroMoreManager.getInstance().Login(playerID);

        if (releaseState == 1) {
            m_TalkingDataManager.Login(playerID, playerName, loginType);
            m_TapDBManager.Login(playerID, playerName);
        }
    }


    /**
     * 解锁关卡
     *
     * @param params[firstLevel] 章节
     * @param params[secondLevel] 关卡
     * @param params[levelRefId] 名称
     */
    public void doLevelUnlock(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doLevelUnlock, obj = " + jsonObj.toString());
        JSONObject params = jsonObj.getJSONObject("params");

        int firstLevel = params.getInt("firstLevel");
        int secondLevel = params.getInt("secondLevel");
        String levelRefId = params.getString("levelRefId");
        // Packs chapter and stage into one number for TapDB: chapter 3, stage 7 gives 307. Values
        // stay distinct only while secondLevel is 0 to 99, since chapter 1 stage 105 and chapter 2
        // stage 5 both give 205.
        int level = firstLevel * 100 + secondLevel;

        m_TapDBManager.LevelUnlock(level);


    }

    /**
     * 进入关卡
     *
     * @param params[firstLevel] 章节
     * @param params[secondLevel] 关卡
     * @param params[levelRefId] 名称
     */
    public void doLevelEnter(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doLevelEnter, obj = " + jsonObj.toString());
        JSONObject params = jsonObj.getJSONObject("params");
        // Only reads the keys, so its one effect is a JSONException when a key is missing; the
        // entry itself is recorded by the generic event that dealJsonObj sends afterwards.
        int firstLevel = params.getInt("firstLevel");
        int secondLevel = params.getInt("secondLevel");
        String levelRefId = params.getString("levelRefId");
    }

    /**
     * 通关
     *
     * @param params[firstLevel] 章节
     * @param params[secondLevel] 关卡
     * @param params[levelRefId] 名称
     */
    public void doLevelSuccess(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doLevelSuccess, obj = " + jsonObj.toString());
        JSONObject params = jsonObj.getJSONObject("params");
        int firstLevel = params.getInt("firstLevel");
        int secondLevel = params.getInt("secondLevel");
        String levelRefId = params.getString("levelRefId");
        // Reports the stored playerID with levelRefId, not the numeric chapter and stage.
        m_TalkingDataManager.LevelPass(playerID, levelRefId);
    }

    /**
     * 未通关
     *
     * @param params[firstLevel] 章节
     * @param params[secondLevel] 关卡
     * @param params[levelRefId] 名称
     */
    public void doLevelFailed(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doLevelFailed, obj = " + jsonObj.toString());
        JSONObject params = jsonObj.getJSONObject("params");
        // As in doLevelEnter, the keys are only checked; the failure is recorded by the generic
        // event alone.
        int firstLevel = params.getInt("firstLevel");
        int secondLevel = params.getInt("secondLevel");
        String levelRefId = params.getString("levelRefId");
    }

    /**
     * 剧情结束
     *
     * @param params[storyRefId]
     * @param params[stage] 状态
     */
    public void doStoryEnd(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doStoryEnd, obj = " + jsonObj.toString());
        // dealJsonObj has no branch that calls this method.
        JSONObject params = jsonObj.getJSONObject("params");
        String storyRefId = params.getString("storyRefId");
        String stage = params.getString("stage");
    }


    public void doSendEvent(JSONObject jsonObj) throws JSONException {
        String eventName = jsonObj.getString("eventName");
        // Both "eventName" and a "params" object are required, and the same converted map goes
        // first to TalkingData and then to TapDB.
        Map<String, Object> paramMap = JsonUtils.switchToMap(jsonObj.getJSONObject("params"));


        m_TalkingDataManager.sendEvent(eventName, paramMap);

        m_TapDBManager.sendEvent(eventName, paramMap);
    }


    public void doUpdateUserProperties(JSONObject jsonObj) throws JSONException {

        // eventName must be present even though this method does not use it; a missing one throws
        // before TapDB is updated.
        String eventName = jsonObj.getString("eventName");

        Map<String, Object> paramMap = JsonUtils.switchToMap(jsonObj.getJSONObject("params"));

        JSONObject params = new JSONObject();
        for (Map.Entry<String, Object> item : paramMap.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            // Each key gets a "#" prefix before it reaches TapDB, so {"vip":2} becomes {"#vip":2};
            // values are copied as switchToMap returns them.
            key = "#" + key;

            params.put(key, value);
        }

        SDKUtils.PrintLog("TalkingDataManager::doUpdateUserProperties, params = " + params);

        m_TapDBManager.userUpdate(params);
    }


    /**
     * 充值
     *
     * @param params[orderId] 订单id
     * @param params[productId] 产品id
     * @param params[price] 价格
     * @param params[currencyType] 币种
     * @param params[productName] 产品名称
     */
    public void doPayClick(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doPayClick, obj = " + jsonObj.toString());
        JSONObject params = jsonObj.getJSONObject("params");
        // orderId is optional and defaults to the empty string; every other key, including
        // payMethod, which is read but not used here, must exist or the call throws before
        // anything is reported.
        String orderId = "";
        if (params.has("orderId")) {
            orderId = params.getString("orderId");
        }
        String productId = params.getString("productId");
        // getInt truncates a fractional price, so 6.5 is reported as 6.
        int price = params.getInt("price");
        String currencyType = params.getString("currencyType");
        String productName = params.getString("productName");
        String payMethod = params.getString("payMethod");
        // Only TalkingData records the order placement; TapDB hears of a payment only when it
        // succeeds.
        m_TalkingDataManager.PayClick(playerID, orderId, price, currencyType);
    }

    /**
     * 付费成功
     *
     * @param params[orderId] 订单id
     * @param params[productId] 产品id
     * @param params[price] 价格
     * @param params[currencyType] 币种
     * @param params[productName] 产品名称
     */
    public void doPaySuccess(JSONObject jsonObj) throws JSONException {
        SDKUtils.PrintLog("TalkingDataManager::doPaySuccess, obj = " + jsonObj.toString());
        JSONObject params = jsonObj.getJSONObject("params");
        String orderId = "";
        if (params.has("orderId")) {
            orderId = params.getString("orderId");
        }
        String productId = params.getString("productId");
        String currencyType = params.getString("currencyType");
        int price = params.getInt("price");
        String productName = params.getString("productName");
        String payMethod = params.getString("payMethod");

        // Both services get the same orderId, price, currency and payMethod; TapDB also receives
        // the product ID and name.
        m_TalkingDataManager.PaySuccess(playerID, orderId, price, currencyType, payMethod);

        m_TapDBManager.PaySuccess(orderId, productId, productName, price, currencyType, payMethod);
    }
}
