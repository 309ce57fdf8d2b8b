/*
 * Wraps TapDB analytics in a lazily created singleton that tracks whether a user is set. Login
 * sets the TapDB user id and name, marks the session as logged in and sends one initial user
 * property through userInitialize; Logout clears the user and the flag. userInitialize and
 * userUpdate forward properties only while logged in and otherwise only log them, so properties
 * sent before Login or after Logout never reach TapDB. sendEvent, LevelUnlock and PaySuccess call
 * TapDB directly whatever the login state.
 */
package com.zalvirex.taptap;

import android.app.Activity;

import com.zalvirex.common.myutils.SDKUtils;
import com.tds.tapdb.sdk.TapDB;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TapDBManager {
    Activity m_MainActivity;
    /**
     * Gates userInitialize and userUpdate; only Login sets it to true.
     */
    private boolean isLogin;

    private static TapDBManager m_TapDBManager;
    private TapDBManager(){

    }

    /**
     * Builds the instance on the first call; later calls return that same object.
     */
    public static TapDBManager getInstance(){
        if(m_TapDBManager == null){
            synchronized (TapDBManager.class){
                m_TapDBManager = new TapDBManager();
            }
        }
        return m_TapDBManager;
    }

    /**
     * Resets the login flag, so if this runs after Login, user property calls are dropped until
     * Login runs again. getString throws JSONException if clientID or channelID is missing.
     */
    public void InitData(Activity mainActivity, JSONObject jsonData) throws JSONException {
        SDKUtils.PrintLog("TapDBManager::InitData, Start !!!  ");
        m_MainActivity = mainActivity;

        isLogin = false;
        String clientID = jsonData.getString("clientID");
        String channelID = jsonData.getString("channelID");

        SDKUtils.PrintLog("TapDBManager::InitData, End !!!  ");
    }

    public void Login(String userId, String userName) throws JSONException {
        TapDB.setUser(userId);
        TapDB.setName(userName);
        // The flag is set before userInitialize below, so the initial property is forwarded to
        // TapDB instead of being dropped.
        isLogin = true;

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("#last_stayUI","empty");
        userInitialize(jsonObject);
    }

    public void Logout(){
        TapDB.clearUser();
        isLogin = false;
    }

    public void LevelUnlock(int level){
        TapDB.setLevel(level);
    }

    public void PaySuccess(String orderId,String productionName,String currencyType,int currencyAmount,String paymentType,String accountId){
        TapDB.onCharge(orderId,productionName,currencyAmount,paymentType,accountId);
    }

    /**
     * Adds "#" in front of the event name and of every key. For example, name "win" with map
     * {level: 3} is sent as event "#win" with {"#level": 3}. An empty map sends the event with an
     * empty JSON object.
     */
    public void sendEvent(String eventName,Map<String,Object> mapEventData) throws JSONException {
        JSONObject jsonEvent = new JSONObject();
        for(Map.Entry<String,Object> entry : mapEventData.entrySet()){
            String key = entry.getKey();
            Object value = entry.getValue();
            jsonEvent.put("#"+key,value);
        }
        TapDB.trackEvent("#"+eventName,jsonEvent);
    }

    public void userInitialize(JSONObject jsonObject){
        if(isLogin){
            SDKUtils.PrintLog("TapDBManager::userInitialize " + jsonObject.toString());
            TapDB.userInitialize(jsonObject);
        }else{
            SDKUtils.PrintLog("TapDBManager::userInitialize before login " + jsonObject.toString());

        }

    }

    public void userUpdate(JSONObject jsonObject){
        if(isLogin){
            SDKUtils.PrintLog("TapDBManager::userUpdate " + jsonObject.toString());
            TapDB.userUpdate(jsonObject);
        }else{
            SDKUtils.PrintLog("TapDBManager::userUpdate before login " + jsonObject.toString());
        }
    }

}
