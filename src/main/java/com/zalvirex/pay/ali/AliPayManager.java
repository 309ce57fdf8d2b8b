/*
 * Runs an Alipay payment for PayManager. The constructor keeps the verifier URL that
 * GetOrderVerifierURL returns for pay type 2. Pay takes the orderInfo string from the parameter
 * JSON and starts the EasyPay Alipay flow on the UI thread. Success reports true through
 * SendUnityOnPay, and failure or cancel reports false.
 */
package com.zalvirex.pay.ali;

import android.app.Activity;

import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.pay.PayManager;
import com.xgr.alipay.alipay.AliPay;
import com.xgr.alipay.alipay.AlipayInfoImpli;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayManager {
	Activity m_MainActivity;
	public String Order_Verifier_URL = "";
	
	PayManager m_PayManager;
	
	/**
	 * Throws JSONException when "orderVerifierURL" is absent.
	 */
	public AliPayManager(PayManager pm, Activity act, JSONObject obj) throws JSONException{
		m_PayManager = pm;
		m_MainActivity = act;
		Order_Verifier_URL = obj.getString("orderVerifierURL");
	}
	
	/**
	 * orderInfo is read before posting to the UI thread, so a missing key throws back to
	 * PayManager.Pay, which reports failure.
	 */
	public void Pay(JSONObject obj) throws JSONException{
		final String orderInfo = obj.getString("orderInfo");
		m_MainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Pay(orderInfo);
			}
		});
	}
	
	private void Pay(String orderInfo){
		AliPay aliPayInstance = new AliPay();
		
		AlipayInfoImpli aliPayInfo = new AlipayInfoImpli();
		aliPayInfo.setOrderInfo(orderInfo);
		// Each outcome ends in exactly one SendUnityOnPay call. Failure and cancel also show a
		// toast.
		EasyPay.pay(aliPayInstance , m_MainActivity, aliPayInfo, new IPayCallback() {
			
			@Override
			public void success() {
				SDKUtils.PrintLog("AliPayManager::pay,支付成功");
				m_PayManager.SendUnityOnPay(true);
			}
			
			@Override
			public void failed(int code, String msg) {
				SDKUtils.PrintLog("AliPayManager::pay,支付失败，code = " + code + ",msg = " + msg);
				SDKUtils.ShowToast(m_MainActivity, "支付失败,code = " +  code);
				m_PayManager.SendUnityOnPay(false);
			}
			
			@Override
			public void cancel() {
				SDKUtils.PrintLog("AliPayManager::pay,支付取消");
				SDKUtils.ShowToast(m_MainActivity, "支付取消");
				m_PayManager.SendUnityOnPay(false);
			}
			
		});
	}

}
