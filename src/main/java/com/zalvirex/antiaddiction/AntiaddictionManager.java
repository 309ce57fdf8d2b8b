/*
 * Wraps the anti-addiction SDK behind one shared instance that the game calls into. InitData
 * stores the activity, sets the SDK feature and time options and registers a result callback. That
 * callback turns SDK result codes into a real-name result sent to Unity, a pay-limit answer, a
 * toast or a log line. CheckLimit stores a callback that later pay-limit result codes invoke, so
 * the answer never comes back as a return value. InitData must run first, because the lifecycle
 * hooks do nothing without the stored activity and CheckLogin reads saved data through it.
 */
package com.zalvirex.antiaddiction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.antiaddiction.sdk.AntiAddictionCore;
import com.antiaddiction.sdk.AntiAddictionKit;
import com.zalvirex.common.myutils.AndroidUtils;
import com.zalvirex.common.myutils.SDKUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AntiaddictionManager {
    private static AntiaddictionManager m_AntiaddictionManager;
    private Activity m_MainActivity;
    boolean isLogin = false;
    /**
     * Set by each CheckLimit call and read when result codes 1020 and 1025 arrive, so only the
     * most recent caller hears the answer.
     */
    IPayLimitCallback m_PayLimitCallback;

    private AntiaddictionManager() {
    }

    /**
     * Creates the instance on the first call, while the field is still null, and returns that same
     * object on every later call.
     */
    public static AntiaddictionManager getInstance() {
        if (m_AntiaddictionManager == null) {
            synchronized (AntiaddictionManager.class) {
                m_AntiaddictionManager = new AntiaddictionManager();
            }
        }
        return m_AntiaddictionManager;
    }

    /**
     * The stored activity is used for toasts, lifecycle hooks and preference reads, so call this
     * before the other methods.
     */
    public void InitData(Activity activity) {
        SDKUtils.PrintLog("AntiaddictionManager::InitData ");
        m_MainActivity = activity;

        AntiAddictionKit.getFunctionConfig()
                .useSdkRealName(true)
                .useSdkPaymentLimit(true)
                .useSdkOnlineTimeLimit(true)
                .showSwitchAccountButton(false)
        ;

        AntiAddictionKit.getCommonConfig()
                .childCommonTime(0)
                .childHolidayTime(0)
        ;

        AntiAddictionKit.init(m_MainActivity, new AntiAddictionKit.AntiAddictionCallback() {
            // Codes 500 and 1010 report true to Unity and 1015 reports false. Codes 1020 and 1025
            // answer the stored pay-limit callback, and 1030, 1060, 1080 and 1090 show toasts. The
            // other listed codes only log, and any unlisted code is ignored.
            @Override
            public void onAntiAddictionResult(int code, String msg) {
                SDKUtils.PrintLog("AntiaddictionManager::onAntiAddictionResult,resultCode = " + code + ",msg = " + msg);
                switch (code) {
                    case 500:
                        SDKUtils.PrintLog("AntiaddictionManager::onAntiAddictionResult,实名认证 login success ");
                        SendResultToUnity(true);
                        break;
                    case 1000:
                        SDKUtils.PrintLog("AntiaddictionManager::onAntiAddictionResult,实名认证 logout success ");
                        break;
                    case 1500:
                        SDKUtils.PrintLog("AntiaddictionManager::onAntiAddictionResult,实名认证 USER TYPE CHANGE ");
                        break;
                    case 1020:
                        SDKUtils.PrintLog("AntiaddictionManager::onAntiAddictionResult,实名认证 pay no limit ");
                        m_PayLimitCallback.success();
                        break;
                    case 1025:
                        SDKUtils.PrintLog("AntiaddictionManager::onAntiAddictionResult,实名认证 pay limit ");
                        m_PayLimitCallback.failed();
                        break;
                    case 1030:
                        SDKUtils.ShowToast(m_MainActivity, "体验时长已到,请进行实名认证");
                        // 体验时长已到,请实名认证
                        break;
                    case 1080:
                        SDKUtils.ShowToast(m_MainActivity, "chat no limit");
                        break;
                    case 1090:
                        SDKUtils.ShowToast(m_MainActivity, "chat limit");
                        break;
                    case 1060:
                        SDKUtils.ShowToast(m_MainActivity, "open realName");
                        AntiAddictionKit.updateUserType(1);
                        break;
                    case 1010:
                        SendResultToUnity(true);
                        break;
                    case 1015:
                        SendResultToUnity(false);
                        break;

                    case 2000:
                        Log.d("config", "AAK WINDOW SHOW");
                        break;
                    case 2500:
                        Log.d("config", "AAK WINDOW DISMISS");
                        break;
                }
            }

        });

    }

    /**
     * The callback is stored before the check starts, so the result handler set up in InitData
     * finds it when code 1020 or 1025 arrives.
     */
    public void CheckLimit(int money, IPayLimitCallback payLimitCallback) {
        m_PayLimitCallback = payLimitCallback;
        CheckPayLimit(money);
    }

    /**
     * Returns early until InitData has stored an activity; otherwise each call registers the
     * countdown receiver for local broadcasts with action "time.click".
     */
    public void onResume() {
        if (m_MainActivity == null) {
            return;
        }
        AntiAddictionKit.onResume();
        LocalBroadcastManager.getInstance(m_MainActivity).registerReceiver(broadcastReceiver,
                new IntentFilter("time.click"));
    }

    /**
     * Unregisters the same receiver object that onResume registered, again skipping everything
     * until InitData has run.
     */
    public void onStop() {
        if (m_MainActivity == null) {
            return;
        }
        AntiAddictionKit.onStop();
        LocalBroadcastManager.getInstance(m_MainActivity).unregisterReceiver(broadcastReceiver);
    }


    /**
     * Restores a login from the JSON string saved under "Antiaddiction_key"; ReadData gives an
     * empty string when nothing was saved. The JSON needs "userId", "name" and "idNum" strings; if
     * any is missing or the text is not JSON, the exception is printed and no login happens.
     */
    public void CheckLogin() {
        String data = AndroidUtils.ReadData(m_MainActivity, "Antiaddiction_key");
        if (data == "")
            return;
        try {
            JSONObject object = new JSONObject(data);
            Login(object.getString("userId"), object.getString("name"), object.getString("idNum"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in with SDK user type 0, then sets the user's name and ID number together with a fixed
     * phone string.
     */
    public void Login(String userId, String name, String idNum) {
        SDKUtils.PrintLog("AntiaddictionManager::Login,userId = " + userId);

        AntiAddictionKit.login(userId, 0);
        AntiAddictionCore.resetUserInfo(name, idNum, "13000000000");

    }

    public void Logout() {
        AntiAddictionKit.logout();
        isLogin = false;

    }

    public void CheckPayLimit(int money) {
        AntiAddictionKit.checkPayLimit(money);
    }

    public void PaySuccess(int money) {
        AntiAddictionKit.paySuccess(money);
    }

    public void OpenRealName(String userId) {
        AntiAddictionKit.openRealName();
    }

    /**
     * Maps the SDK user type to a boolean: -1 and 0 give false, and any other value, for example
     * 2, gives true.
     */
    public boolean IsRealName(String userId) {
        int userType = AntiAddictionKit.getUserType(userId);
        if (userType == -1)// 未知类型，不能表示是成人用户
            return false;
        return (userType == 0 ? false : true);
    }

    /**
     * Logs the remaining seconds carried in the "time" extra, or 0 when the extra is absent; it
     * only receives between onResume and onStop.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int time = intent.getIntExtra("time", 0);
            SDKUtils.PrintLog("AntiaddictionManager::onReceive,剩余： " + time + " 秒");
        }
    };


    private void SendResultToUnity(boolean result) {
        SDKUtils.SendUnityOnRealName(result);
    }
}
