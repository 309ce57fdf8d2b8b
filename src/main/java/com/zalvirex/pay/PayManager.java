/*
 * Runs an in-app purchase from start to finish. InitData stores the base request URL and builds
 * the WeChat and Alipay managers. CheckAndQuestPay records the current product, callback and
 * request mode, and checks that the payment app is installed. It then either fetches pay
 * parameters over HTTP or uses parameters already held on the product, and passes the JSON to a
 * provider chosen by pay type. Providers report back through SendUnityOnPay. Order ids awaiting
 * server verification are saved as a JSON array of "orderId#payType" strings, and entries are
 * removed when the verifier gives a final answer.
 */
package com.zalvirex.pay;

import android.app.Activity;

import com.zalvirex.common.myutils.AndroidUtils;
import com.zalvirex.common.myutils.CheckInstallUtils;
import com.zalvirex.common.myutils.HttpUtils;
import com.zalvirex.common.myutils.IPayCallback;
import com.zalvirex.common.myutils.PayState;
import com.zalvirex.common.myutils.ProductInfo;
import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.pay.ali.AliPayManager;
import com.zalvirex.pay.wx.WechatManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayManager{
	/**
	 * Created lazily by getInstance and shared by both provider managers.
	 */
	private static PayManager m_PayManager = null;
	Activity m_MainActivity;

	WechatManager wechatManager;
	AliPayManager aliPayManager;
	
	/**
	 * Set by InitData. getReqURL appends "payType=..." straight after this value and adds no
	 * separator.
	 */
	private String URL = "";
	
	/**
	 * Chooses two things: whether CheckAndQuestPay requests parameters over HTTP, and whether
	 * SendUnityOnPay reports a boolean or a PayState.
	 */
	boolean isClientReq = false;

	/**
	 * Purchase state that CheckAndQuestPay sets and the provider callbacks read. SendUnityOnPay
	 * clears it after each result.
	 */
	private ProductInfo curProductInfo = null;
	private IPayCallback m_IPayCallback = null;
	
	/**
	 * Storage key for the pending-order array used by SaveOrderId, ReadOrderArray and DelOrderId.
	 */
	private String Save_Key_Order = "Save_Key_Order";
	
	private PayManager(){
		
	}
	
	public static PayManager getInstance(){
		if(m_PayManager == null){
			synchronized (PayManager.class) {
				m_PayManager = new PayManager();
			}
		}
		return m_PayManager;
	}
	
	/**
	 * Must run before CheckAndQuestPay, since it sets the URL and both managers. Throws
	 * JSONException if "url", "wxPay" or "aliPay" is missing, or if either sub-object lacks
	 * orderVerifierURL.
	 */
	public void InitData(Activity act, JSONObject obj) throws JSONException{
		SDKUtils.PrintLog("PayManager::init,Start , obj = " + obj.toString());
		m_MainActivity = act;
		
		URL = obj.getString("url");
		
		JSONObject wxPay = obj.getJSONObject("wxPay");
		JSONObject aliPay = obj.getJSONObject("aliPay");
		
		wechatManager = new WechatManager(this, m_MainActivity, wxPay);
		aliPayManager = new AliPayManager(this, m_MainActivity, aliPay);
	}
	
	/**
	 * The callback fires only on success, while the game is told in both cases. Client requests
	 * pass the boolean as is, and server-issued requests map it to the default success or failure
	 * PayState.
	 */
	public void SendUnityOnPay(boolean isSuccess){
		if(isSuccess && m_IPayCallback != null){
			m_IPayCallback.success();
		}
		
		String productId = curProductInfo.getProductId();
		if(isClientReq){
			SDKUtils.SendUnityOnPay(productId, isSuccess);
		}else {
			SDKUtils.SendUnityOnPayServer(productId, isSuccess ? PayState.PayState_Success_Default : PayState.PayState_Faile_Default);
		}
		
		curProductInfo = null;
		m_IPayCallback = null;
	}
	
	/**
	 * Only productName is URL-encoded. For payType 1, productId p1, name "Gold Pack", price 600,
	 * userId u9 and channel 3, it appends
	 * "payType=1&productId=p1&productName=Gold+Pack&price=600&currencyCode=CNY&userId=u9&channel=3".
	 */
	private String getReqURL(ProductInfo info){
		int payType = info.getPayType();
		String productId = info.getProductId();
		String productName = info.getProductName();
		int price = info.getPrice();
		String userId = info.getUserId();
		int channel = info.getChannel();
		
		
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append(URL);

        sBuffer.append("payType=");
        sBuffer.append(payType);
        sBuffer.append("&");
        sBuffer.append("productId=");
        sBuffer.append(productId);
        sBuffer.append("&");
        sBuffer.append("productName=");
        sBuffer.append(URLEncoder.encode(productName));
        sBuffer.append("&");
        sBuffer.append("price=");
        sBuffer.append(price);
        sBuffer.append("&");
        sBuffer.append("currencyCode=");
        sBuffer.append("CNY");
        sBuffer.append("&");
        sBuffer.append("userId=");
        sBuffer.append(userId);
        sBuffer.append("&");
        sBuffer.append("channel=");
        sBuffer.append(channel);
		
		return sBuffer.toString();
	}
		
	/**
	 * The stored product and callback must stay in place until a provider calls SendUnityOnPay.
	 */
	public void CheckAndQuestPay(ProductInfo pInfo, IPayCallback callback, boolean isClientReq){
		this.curProductInfo = pInfo;
		this.m_IPayCallback = callback;
		this.isClientReq = isClientReq;
		int payType = pInfo.getPayType();
		// If the app for this pay type is missing, failure is reported at once and no request is
		// made.
		if(!CheckInstallUtils.CheckInstall(m_MainActivity, payType)){
			SDKUtils.PrintLog("PayManager::CheckAndQuestPay,未安装对应的支付软件");
			SendUnityOnPay(false);
		}else {
			if(isClientReq){
				reqPayParams();
			}else {
				// For server-issued purchases, the pay JSON is already on the ProductInfo, so no
				// HTTP request is made.
				Pay(pInfo.getClientPayFromServer());
			}
		}
	}
	
	private void reqPayParams(){
		String reqURL = getReqURL(curProductInfo);
		if(reqURL == ""){
			SDKUtils.ShowToastMain(m_MainActivity, "reqURL is empty ");
			SendUnityOnPay(false);
			return;
		}
		// A blocking GET on the calling thread. A null or empty body counts as failure.
		String result = HttpUtils.executeGet(reqURL);
		if(result == null || result == ""){
			SDKUtils.ShowToastMain(m_MainActivity, "请求支付参数失败");
			SendUnityOnPay(false);
		}else {
			SDKUtils.PrintLog("PayManager::reqPayParams,result = " + result);
			Pay(result);
		}
	}
	
	/**
	 * A JSON parse error reports failure; this includes a missing orderInfo thrown from
	 * AliPayManager.Pay. Pay types other than 1 and 2 make no provider call.
	 */
	private void Pay(String json){
		SDKUtils.PrintLog("PayManager::Pay,json = " + json);
		try {
			JSONObject obj = new JSONObject(json);
			int payType = curProductInfo.getPayType();
			// 1 = WeChat Pay, 2 = Alipay
			if(payType == 1){
				wechatManager.pay(obj);
			}else if (payType == 2) {
				aliPayManager.Pay(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			SendUnityOnPay(false);
		}
	}
	
	/**
	 * On failure, the order's saved entry is dropped and failure goes to the game. On success, the
	 * order is saved first and then verified on a background thread, with a toast for any result
	 * other than 1.
	 */
	void CheckOnPayServer(boolean isSuccess){
		final String productId = curProductInfo.getProductId();
		final int payType = curProductInfo.getPayType();
		final String orderId = curProductInfo.getOrderId();
		if(!isSuccess){
			DelOrderId(orderId);
			SDKUtils.SendUnityOnPayServer(productId, PayState.PayState_Faile_Default);
		}else {
			SDKUtils.PrintLog("PayManager::CheckOnPayServer,CheckOnPayServer ================= 1");
			// Saved before the network call so the order stays stored if verification fails or
			// never completes, and CheckAllOrder can replay it.
			SaveOrderId(curProductInfo.getOrderId(), curProductInfo.getPayType());
			new Thread(new Runnable() {
				@Override
				public void run() {
					SDKUtils.PrintLog("PayManager::CheckOnPayServer,CheckOnPayServer ================= 2");
					Map<String, String> requestParams = new HashMap<String, String>();
					requestParams.put("orderId", orderId);
					int result = ReqGMServer(payType, requestParams);
					if(result != 1){
						if (result == -1) {
							SDKUtils.ShowToastMain(m_MainActivity, "丢单了,请重启游戏恢复,若没恢复，请联系客服进行补单，订单号：" + orderId);
						}else if (result == -2) {
							SDKUtils.ShowToastMain(m_MainActivity, "校验失败, 订单号：" + orderId);
						}else {
							SDKUtils.ShowToastMain(m_MainActivity, "未知错误, 订单号：" + orderId);
						}
					}
					SDKUtils.PrintLog("PayManager::CheckOnPayServer,CheckOnPayServer ================= 3");
				}
			}).start();
		}
	}
	
	/**
	 * Returns 1 for code 0 or 200, -1 for no response, -2 for a negative code, -3 for an
	 * unparseable body or missing fields, and -4 for any other code. For example, 200 returns 1,
	 * -5 returns -2 and 3 returns -4. Only 1 and -2 delete the saved entry, using the orderId from
	 * the response data.
	 */
	int ReqGMServer(int pType, Map<String, String> requestParams){
		String url = GetOrderVerifierURL(pType);
		String result = HttpUtils.executePost(url, requestParams);
		SDKUtils.PrintLog("PayManager::ReqGMServer, result = " + result);
		if(result == null || "".equals(result)){
			return -1;
		}
		try {
			JSONObject obj = new JSONObject(result);
			int code = obj.getInt("code");
			// The value is unused, but a response without "errmsg" throws and so yields -3.
			obj.getString("errmsg");
			JSONObject data = obj.getJSONObject("data");
			String orderId = data.getString("orderId");
			if(code < 0){
				DelOrderId(orderId);
				return -2;
			}else if (code != 0 && code != 200) {
				return -4;
			}else {
				DelOrderId(orderId);
				return 1;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return -3;
		}
	}
	
	/**
	 * Returns the verifier URL each provider read in its constructor, or an empty string for other
	 * types.
	 */
	String GetOrderVerifierURL(int pType){
		if(pType == 1){
			return wechatManager.Order_Verifier_URL;
		}else if (pType == 2) {
			return aliPayManager.Order_Verifier_URL;
		}else {
			return "";
		}
	}

	/**
	 * Stores the order as "A1#2" for id A1 and type 2. Duplicate entries are not checked, so the
	 * same id can appear more than once.
	 */
	private void SaveOrderId(String orderId, int pType){
		JSONArray orderArray = ReadOrderArray();
		String codeValue = orderId + "#" + pType;
		orderArray.put(codeValue);
		AndroidUtils.SaveData(m_MainActivity, Save_Key_Order, orderArray.toString());
	}
	
	/**
	 * Returns an empty array when the key holds an empty string or text that does not parse.
	 */
	private JSONArray ReadOrderArray(){
		JSONArray orderArray = new JSONArray();
		try {
			String arrayStr = AndroidUtils.ReadData(m_MainActivity, Save_Key_Order);
			if(!"".equals(arrayStr)){
				orderArray = new JSONArray(arrayStr);
			}
			return orderArray;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderArray;
	}
	
	/**
	 * Removes every entry whose part before '#' equals the id. Does nothing when no data is stored
	 * under the key.
	 */
	private void DelOrderId(String delOrderId){
		try {
			if(!AndroidUtils.IsExitData(m_MainActivity, Save_Key_Order)){
				return;
			}
			ArrayList<Integer> numbers = new ArrayList<Integer>();
			JSONArray orderArray = ReadOrderArray();
			SDKUtils.PrintLog("PayManager::DelOrderId, before orderArray = " + orderArray.toString());
			int len = orderArray.length();
			for (int i = 0; i < len; i++) {
				String[] orderValueArr = orderArray.getString(i).split("#");
				String mOrderId = orderValueArr[0];
				if(mOrderId.equals(delOrderId)){
					numbers.add(i);
				}
			}
			// Remove from the highest index down so earlier removals don't shift later indices
			for (int i = numbers.size() - 1; i >= 0; i--) {
				orderArray.remove(numbers.get(i).intValue());
			}
			SDKUtils.PrintLog("PayManager::DelOrderId, delete orderId = " + delOrderId + ", now orderArray = " + orderArray.toString());
			AndroidUtils.SaveData(m_MainActivity, Save_Key_Order, orderArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replays verification for each saved order on the calling thread. Entries go into a map keyed
	 * by order id, so a repeated id is sent once, with the last pay type read. ReqGMServer deletes
	 * entries that are verified or rejected.
	 */
	private void CheckAllOrder(){
		final JSONArray orderArray = ReadOrderArray();
		int len = orderArray.length();
		if(len == 0){
			SDKUtils.PrintLog("PayManager::CheckAllOrder, 没有丢失订单");
			return;
		}
		try {
			Map<String, Integer> map = new HashMap<String, Integer>();
			for (int i = 0; i < len; i++) {
				String orderValue = orderArray.getString(i);
				String[] orderInfos = orderValue.split("#");
				// Splitting "A1#2" on '#' gives order id A1 and pay type 2.
				map.put(orderInfos[0], Integer.parseInt(orderInfos[1]));
			}
			Iterator<Entry<String, Integer>> iterator = map.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, Integer> entry = iterator.next();
				String orderId = entry.getKey();
				int pType = entry.getValue();
				Map<String, String> requestParams = new HashMap<String, String>();
				requestParams.put("orderId", orderId);
				int result = ReqGMServer(pType, requestParams);
				if(result == 1){
					SDKUtils.ShowToast(m_MainActivity, "恢复成功,订单号：" + orderId);
				}else if (result == -1) {
					SDKUtils.ShowToast(m_MainActivity, "连接异常，未连接到订单号服务器");
				}else if (result == -2) {
					SDKUtils.ShowToast(m_MainActivity, "订单号：" + orderId + ",校验失败");
				}else {
					SDKUtils.ShowToast(m_MainActivity, "未知错误, 订单号：" + orderId);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

}
