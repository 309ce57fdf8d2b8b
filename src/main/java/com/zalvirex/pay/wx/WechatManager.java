/*
 * Starts a WeChat payment from a server-supplied prepay JSON and reports the outcome to
 * PayManager. The constructor stores the PayManager and Activity and reads appID and
 * orderVerifierURL from a config JSON. pay() checks result_code, copies the seven signed prepay
 * fields into a WXPayInfoImpli and hands it to EasyPay with the WXPay channel. Every outcome the
 * code handles ends in SendUnityOnPay, with true only from the success callback.
 */
package com.zalvirex.pay.wx;

import android.app.Activity;

import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.pay.PayManager;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatManager {
    PayManager m_PayManager;
    Activity m_MainActivity;
    public String APP_ID = "";//在微信开放平台申请的APID
    public String Order_Verifier_URL = "";//后端验证URL

    /**
     * Both keys are required: getString throws JSONException when appID or orderVerifierURL is
     * absent, so no manager is created from an incomplete config.
     */
    public WechatManager(PayManager payManager, Activity mainActivity, JSONObject json) throws JSONException {
        this.m_PayManager = payManager;
        this.m_MainActivity = mainActivity;

        this.APP_ID = json.getString("appID");
        this.Order_Verifier_URL = json.getString("orderVerifierURL");
     }

    public void pay(JSONObject jsonResult) throws JSONException {
        SDKUtils.PrintLog("WeChatPayManager::pay,payObj = " + jsonResult.toString());
        // 验证请求支付数据
        String result_code = jsonResult.getString("result_code");
        // The comparison ignores case, so "success" also passes. Any other value, including an
        // empty one, reports false at once and shows the raw JSON in a toast.
        if (!result_code.equalsIgnoreCase("SUCCESS")) {
            SDKUtils.PrintErrorLog("请求支付参数错误，pay json = " + jsonResult.toString());
            SDKUtils.ShowToastMain(m_MainActivity, "请求支付参数错误，json = " + jsonResult.toString());
            m_PayManager.SendUnityOnPay(false);
            return;
        }

        // These keys are read before any SDK call, so one missing field throws JSONException out
        // of pay() and SendUnityOnPay is not called for that attempt.
        String timestamp = jsonResult.getString("timestamp");
        String sign = jsonResult.getString("sign");
        String prepayid = jsonResult.getString("prepayid");
        String partnerid = jsonResult.getString("partnerid");
        // The appid sent to WeChat comes from this payload, not from the APP_ID read in the
        // constructor.
        String appid = jsonResult.getString("appid");
        String noncestr = jsonResult.getString("noncestr");
        String packageName = jsonResult.getString("package");

        WXPay payChannel = WXPay.getInstance();
        WXPayInfoImpli wxPayInfo = new WXPayInfoImpli();
        wxPayInfo.setTimestamp(timestamp);
        wxPayInfo.setSign(sign);
        wxPayInfo.setPrepayId(prepayid);
        wxPayInfo.setPartnerid(partnerid);
        wxPayInfo.setAppid(appid);
        wxPayInfo.setNonceStr(noncestr);
        wxPayInfo.setPackageValue(packageName);
        // Failure and cancel both report false to PayManager; cancel also shows a toast.
        EasyPay.pay(payChannel, m_MainActivity, wxPayInfo , new IPayCallback() {
            @Override
            public void success() {
                SDKUtils.PrintLog("WeChatPayManager::pay,支付成功");
                m_PayManager.SendUnityOnPay(true);
            }

            @Override
            public void failed(int errorCode, String msg) {
                SDKUtils.PrintLog("WeChatPayManager::pay,支付失败,code = " + errorCode + ",msg =" +  msg);
                m_PayManager.SendUnityOnPay(false);
            }

            @Override
            public void cancel() {
                SDKUtils.PrintLog("WeChatPayManager::pay,支付取消");
                m_PayManager.SendUnityOnPay(false);
                SDKUtils.ShowToast(m_MainActivity,"支付取消");
            }
        });
    }
}
