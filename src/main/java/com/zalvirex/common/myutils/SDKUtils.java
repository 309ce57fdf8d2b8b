/*
 * Turns native SDK events into JSON messages for Unity, plus toast and log helpers. Each
 * SendUnityOn* method builds or extends a JSONObject with a numeric "type" from SDKConstant and
 * event fields, then hands it to SendUnityCallBack, which sends its text to the onSDKAPI method of
 * the SDKManager object, so Unity tells messages apart by "type". A JSONException while filling a
 * message is printed and the partly filled object is still sent, except in
 * SendUnityOnDeleteAccount.
 */
package com.zalvirex.common.myutils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKUtils {

    /**
     * Toast.makeText needs a thread with a Looper, so call this from the UI thread; ShowToastMain
     * is the variant for other threads.
     */
    public static void ShowToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static void ShowToastMain(Activity sdkMainActivity, String content) {
        // Posting through runOnUiThread lets background threads show a toast; on the UI thread it
        // runs at once.
        sdkMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(sdkMainActivity, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void PrintLog(String params) {
        // Debug level under tag MainActivity; PrintLog("ok") logs "content ================= ok".
        Log.d(SDKConstant.TAG, "content ================= " + params);
    }

    public static void PrintErrorLog(String params) { // 打印提示
        Log.e(SDKConstant.TAG, "content ================= " + params);
    }

    public static void PrintErrorLog(String TAG, String params) { // 打印提示
        // The caller's tag is appended to the fixed one, so PrintErrorLog("Pay", "x") logs at
        // error level under tag MainActivity::Pay.
        Log.e(SDKConstant.TAG + "::" + TAG, "content ================= " + params);
    }


    public static void PrintLog(String pTag, String params) {
        // Here pTag goes into the message, not the tag: PrintLog("login", "ok") logs "methodName =
        // login ,content = ok" under MainActivity.
        Log.d(SDKConstant.TAG, "methodName = " + pTag + " ,content = " + params);
    }

    public static void SendCocosCallBack(String methodName, String json1, String json2) {
        PrintLog(json1 + "= " + json1 + ", json 2 = " + json2);
        String objName = "SDKManager";

        // Only json2 is delivered to Unity, to the same object and method as SendUnityCallBack.
        UnityPlayer.UnitySendMessage(objName, "onSDKAPI", json2);
    }


    // 回调
    public static void SendUnityCallBack(JSONObject pJsonObject) {
        // Single exit for all callbacks: the message is the object's toString(), so a null
        // pJsonObject throws NullPointerException here.
        String callBack = pJsonObject.toString();
        PrintLog("SendUnityCallBack: json = " + callBack);
        String objName = "SDKManager";
        UnityPlayer.UnitySendMessage(objName, "onSDKAPI", callBack);
    }

    // UnityOnInit 回调
    public static void SendUnityOnInit(JSONObject pJsonObject) {
        if (pJsonObject == null) {
            // A null argument becomes an empty object, so Unity still gets an init reply holding
            // only type 1.
            pJsonObject = new JSONObject();
        }
        try {
            // put replaces any "type" the caller had already set.
            pJsonObject.put("type", SDKConstant.Type_Init);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(pJsonObject);
    }

    // 国服 - 登录回调
    public static void SendUnityOnLogin(JSONObject pJsonObject) {
        // Forwarded unchanged with no "type" added, so the caller must set type 11 itself for
        // Unity to treat it as a login.
        SendUnityCallBack(pJsonObject);
    }

    // 国内 SDK - 登录回调
    public static void SendUnityOnLogin(int pLoginType, String userId, String username, String avatarUrl, boolean isSuc, String token) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_Login);
            data.put("loginType", pLoginType);
            data.put("userId", userId);
            data.put("userName", username);
            data.put("avatarUrl", avatarUrl);
            // Success is sent as 1 and failure as 0; a null userId, username, avatarUrl or token
            // makes put drop that key, so Unity may find those fields missing.
            data.put("result", isSuc ? 1 : 0);
            data.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国内 SDK - 登出回调
    public static void SendUnityOnLogout() {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_Logout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国内 SDK - 删除账号回调
    public static void SendUnityOnDeleteAccount(int errorCode) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_DeleteAccount);
        } catch (JSONException e) {
            // A failure on "type" is rethrown unchecked and nothing is sent, while a failure on
            // "result" below is only printed.
            throw new RuntimeException(e);
        }
        try {
            // errorCode is passed through as is, not turned into 1 or 0.
            data.put("result", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 支付回调
    public static void SendUnityOnPay(String productId, boolean isSuc) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_Pay);
            data.put("productId", productId);
            // SendUnityOnPay("p1", true) sends type 22, productId "p1" and result 1.
            data.put("result", isSuc ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 补单回调
    public static void SendUnityOnPayServer(JSONObject pJsonObject) {
        try {
            // Adds type 24 to the caller's own object in place; a null argument throws
            // NullPointerException, which this catch does not handle.
            pJsonObject.put("type", SDKConstant.Type_Pay_Server);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(pJsonObject);
    }


    // 国服 - 验证服务器回调
    public static void SendUnityOnPayVerifyServer(JSONObject pJsonObject) {
        try {
            // Same in-place tagging as the JSONObject overload of SendUnityOnPayServer, here with
            // type 27.
            pJsonObject.put("type", SDKConstant.Type_Pay_Verify_Server);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(pJsonObject);
    }

    // 国服 - 补单回调
    public static void SendUnityOnPayServer(String prodId, int payState) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_Pay_Server);
            data.put("productId", prodId);
            // Same type 24 as the JSONObject overload, but result carries payState unchanged
            // rather than a 1 or 0 flag.
            data.put("result", payState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }


    // 国服 - 消耗本地订单的回调（安卓）
    public static void SendUnityOnConsumePurchase(boolean isSuc) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_Pay_ConsumePurchase);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // Type and result sit in separate try blocks, so a failure on one still leaves the
            // other in the message.
            data.put("result", isSuc ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 恢复list
    public static void SendUnityOnRestore(String productList) {
        JSONObject data = new JSONObject();
        try {
            // Unity receives this under type 21 (Type_RequestProductList), and productList goes
            // out as one string value rather than a nested JSON array.
            data.put("type", SDKConstant.Type_RequestProductList);
            data.put("productList", productList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }


    // 国服 - 视频广告回调
    public static void SendUnityOnVideoAds(String refId, boolean isSuc) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_VideoAds);
            data.put("refId", refId);
            // Sends type 31 with the given refId and result 1 on success or 0 otherwise.
            data.put("result", isSuc ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 分享回调
    public static void SendUnityOnShare(String refId, boolean isSuc) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_Share);
            // Same shape as the video-ad reply, told apart only by type 41.
            data.put("refId", refId);
            data.put("result", isSuc ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 获取请求列表的回调
    public static void SendUnityOnRequestProductList(JSONObject pJsonObject) {
        // Passed through unchanged; the caller sets "type" and every other field.
        SendUnityCallBack(pJsonObject);
    }

    // 国服 - 实名回调
    public static void SendUnityOnRealName(boolean isSuc) {
        JSONObject data = new JSONObject();
        try {
            // The type here is RealName (96) from SDKConstant's login-code group, not a Type_
            // constant.
            data.put("type", SDKConstant.RealName);
            data.put("result", isSuc ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }


    // 国服 - 音频状态回调
    public static void SendUnityOnAudio(boolean state) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_Audio);
            // The flag goes under "state" rather than "result", as 1 for true and 0 for false.
            data.put("state", state ? 1 : 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 退出检查回调
    public static void SendUnityOnCheckExit(int state) {
        JSONObject data = new JSONObject();
        try {
            data.put("type", SDKConstant.Type_CheckExit);
            // state is sent as the raw int under type 302.
            data.put("state", state);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 直接打开回调
    public static void SendUnityOnDirectlyOpen() {
        JSONObject data = new JSONObject();
        try {
            // Carries only type 206 and no other fields.
            data.put("type", SDKConstant.Type_TapMoment_DirectlyOpen);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

    // 国服 - 打开链接回调
    public static void SendJumpOpenUrl() {
        JSONObject data = new JSONObject();
        try {
            // A type-only message like SendUnityOnDirectlyOpen, here with 207.
            data.put("type", SDKConstant.Type_TapOpenUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SendUnityCallBack(data);
    }

}
