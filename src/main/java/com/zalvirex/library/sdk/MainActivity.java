/*
 * Bridges the Unity game to native Android services: the game sends a JSON string to doSDKAPI,
 * which reads the integer "type" and routes it to a handler that calls the ads, share, TapTap,
 * pay, statistics or anti-addiction services. Results go back to the game through
 * SDKUtils.SendUnity* calls, either directly or from listener callbacks such as onLogin. The init
 * command must arrive first, because doInit sets the channel, the device UUID factory and each
 * service, and later handlers branch on currChannel. Most lifecycle events and all activity
 * results are forwarded to the managers in allManagerDict.
 */
package com.zalvirex.library.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalvirex.antiaddiction.AntiaddictionManager;
import com.zalvirex.antiaddiction.IPayLimitCallback;
import com.zalvirex.common.UnityPlayerActivity;
import com.zalvirex.common.listener.OnLoginListener;
import com.zalvirex.common.myutils.AndroidUtils;
import com.zalvirex.common.myutils.CheckInstallUtils;
import com.zalvirex.common.myutils.CheckRootUtils;
import com.zalvirex.common.myutils.DeviceUuidFactory;
import com.zalvirex.common.myutils.IPayCallback;
import com.zalvirex.common.myutils.PayState;
import com.zalvirex.common.myutils.ProductInfo;
import com.zalvirex.common.myutils.SDKChannel;
import com.zalvirex.common.myutils.SDKConstant;
import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.library.BaseManager;
import com.zalvirex.library.ManagerType;
import com.zalvirex.library.ads.AdsManager;
import com.zalvirex.library.sharesdk.ShareSDKManager;
import com.zalvirex.library.statistics.StatisticsManager;
import com.zalvirex.pay.PayManager;
import com.zalvirex.taptap.OnTapTapLoginListener;
import com.zalvirex.taptap.TapTapManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前类名： MainActivity
 * 功能介绍： 游戏主活动
 *
 */
public class MainActivity extends UnityPlayerActivity implements OnLoginListener , OnTapTapLoginListener {
	
	/**
	 * Static handle set in onCreate so callbacks and static callers can reach the running
	 * activity; it is null until the first onCreate.
	 */
	private static MainActivity mMainActivity = null;
	/**
	 * Created only in doInit; doDeviceUUID dereferences it, so that call requires the init command
	 * to have run.
	 */
	DeviceUuidFactory deviceUuidFactory = null;

	/**
	 * Managers keyed by type, filled by RegisterAllManager with Ads and Share only. HashMap
	 * iteration order, which is unspecified, decides the order in which managers receive init and
	 * lifecycle calls.
	 */
	HashMap<ManagerType,BaseManager> allManagerDict = new HashMap<ManagerType,BaseManager>();
	/**
	 * Stays SDKChannel.Android_Huawei until doInit reads "channel"; the video-ads, download,
	 * logout, delete-account and share handlers branch on it.
	 */
	public int currChannel = SDKChannel.Android_Huawei;
	/**
	 * Set by the real-name command and passed to the anti-addiction login.
	 */
	public String _userId = "";
	/**
	 * Ends up holding the game-supplied "deviceUUID", because doInit overwrites the factory value
	 * with it.
	 */
	public String _deviceUUID = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SDKUtils.PrintLog("MainActivity::onCreate, ======================== init");

		mMainActivity = this;
		
		// Managers must exist before any command arrives, since InitAllData and GetManager read
		// the dictionary.
		RegisterAllManager();

		Intent intent = getIntent();
		SDKUtils.PrintLog("MainActivity::onCreate,action " + intent.getAction() + " intent url "+intent.getData());

	};

	public static MainActivity getMainActivity(){
		return mMainActivity;
	}
	
	private void RegisterAllManager(){
		allManagerDict.put(ManagerType.Ads, new AdsManager(this));
		allManagerDict.put(ManagerType.Share, new ShareSDKManager(this));
	}

	// 平台选择
	private void InitAllData(JSONObject jsonObj){
		// A missing or non-integer "channel" is ignored, leaving currChannel unchanged, and the
		// managers are still initialized.
		try{
			currChannel = jsonObj.getInt("channel");
		}catch (JSONException e){
		}
		// If one manager throws, the loop stops, so managers later in iteration order stay
		// uninitialized; the error is only logged.
		try{
			for (Map.Entry<ManagerType, BaseManager>entry : allManagerDict.entrySet()) {
				BaseManager baseManager = entry.getValue();
				baseManager.InitData(jsonObj);
			}
		}
		catch (Exception e)
		{
			SDKUtils.PrintLog("MainActivity::InitAllData, error = "+e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Looks up the manager and casts it to the requested class; an unregistered type yields null,
	 * and a type mapped to another class throws ClassCastException.
	 */
	public <T> T GetManager(Class<T> clazz, ManagerType _type){
		BaseManager baseManager = allManagerDict.get(_type);
		return clazz.cast(baseManager);
	}
	
	/**
	 * Parses the JSON and switches on "type". Any JSONException thrown by a handler is caught here
	 * and only printed, so a command with a missing key stops part way and sends nothing back to
	 * the game.
	 */
	public void doSDKAPI(String jsonObj){
		SDKUtils.PrintLog("MainActivity::doSDKAPI, ================ json = "+jsonObj);
		try {
			JSONObject obj = new JSONObject(jsonObj);
			int type = obj.getInt("type");
			switch (type){
				case SDKConstant.Type_Init://初始化
				{
					doInit(obj);
				}break;
				case SDKConstant.Type_Login://登录
				{
					doLogin(obj);
				}break;
				case SDKConstant.Type_Logout://注销
				{
					doLogout();
				}break;
				case SDKConstant.Type_DeleteAccount:// 删除账号
				{
					doDeleteAccount(obj);
				}break;
				case SDKConstant.Type_RequestProductList:// 获取商品列表信息
				{
					doRequestProductList(obj);
				}break;
				case SDKConstant.Type_NotifyZone://上报服务器
				{
					doNotifyZone(obj);
				}break;
				case SDKConstant.Type_Pay://pay
				{
					doPay(obj);
				}break;
				case SDKConstant.Type_Pay_Server://payServer
				{
					doPayServer(obj);
				}break;
				case SDKConstant.Type_Restore://恢复购买
				{
					doRestore(obj);
				}break;
				case SDKConstant.Type_Pay_ConsumePurchase://消耗
				{
					doConsumePurchase(obj);
				}break;
				case SDKConstant.Type_Pay_GetOrderPreInfo://获取订单预信息
				{
					doGetOrderPreInfo(obj);
				}break;
				case SDKConstant.Type_VideoAds://播放激励广告
				{
					// On the SDKChannel.Android_Huawei channel, ShowVideoAds is never called for
					// this command.
					if(currChannel == SDKChannel.Android_Huawei){
						break;
					}
					GetManager(AdsManager.class, ManagerType.Ads).ShowVideoAds(obj);
				}break;
				case SDKConstant.Type_BannerAds://播放banner广告
				{
					GetManager(AdsManager.class, ManagerType.Ads).ShowBannerAds();
				}break;
				case SDKConstant.Type_BannerAds_Close://关闭banner广告
				{
					GetManager(AdsManager.class, ManagerType.Ads).CloseBannerAds();
				}break;
				case SDKConstant.Type_Share://分享
				{
					doShare(obj);
				}break;
				case SDKConstant.Type_Review://请求进入评论区
				{
					TapTapManager.getInstance().Review();
				}break;
				case SDKConstant.Type_Download://玩家从TapTap启动游戏
				{
					// The command is acted on only when the channel is TapTap; every other channel
					// ignores it.
					if (currChannel == SDKChannel.Android_Taptap){
						TapTapManager.getInstance().AwakeApp();
					}
				}break;
				case SDKConstant.Type_OpenWebView://跳转原生web界面
				{
					// A missing "url" throws and ends the command before the web view is started.
					String url = obj.getString("url");
					Intent intent = new Intent(MainActivity.this,WebViewActivity.class);
					intent.putExtra("url",url);
					startActivity(intent);
				}break;
				case 201://显示后打开专区界面
				{
					// Shows the TapTap overlay, then continues into DirectlyOpen below with the
					// same obj.
					TapTapManager.getInstance().Show();
				}
				// fall through
				case SDKConstant.Type_TapMoment_DirectlyOpen://打开专区界面
				{
					TapTapManager.getInstance().DirectlyOpen(obj);
				}break;
				case SDKConstant.Type_TapOpenUrl://跳转TapTap其它游戏
				{
					// The returned value is discarded; the call only makes a missing "url" throw
					// before JumpOpenUrl runs.
					obj.getString("url");//点击跳转后网址
					TapTapManager.getInstance().JumpOpenUrl(obj);
				}break;
				case SDKConstant.Type_Statistics://数据统计
				{
					StatisticsManager.getInstance().dealJsonObj(obj);
				}break;
				case SDKConstant.ChatQQ://打开qq[{type:94, qqNum:"QQ号"}]
				{
					String qqNum = obj.getString("qqNum");
					AndroidUtils.ChatQQ(mMainActivity, qqNum);
				}break;
				case SDKConstant.JoinQQGroup://加入QQ群
				{
					String groupKey = obj.getString("key");
					AndroidUtils.joinQQGroup(mMainActivity, groupKey);
				}break;
				case SDKConstant.Type_Copy://拷贝到剪贴板
				{
					String content = obj.getString("content");
					doCopy(content);
				}break;
				case SDKConstant.Type_Mail://发送邮件
				{
					doMail(obj);
				}break;
				case SDKConstant.RealName://防沉迷
				{
					// _userId is stored before "name" and "idNum" are read, so it changes even
					// when one of those keys is missing.
					_userId = obj.getString("userId");
					String name = obj.getString("name");
					String idNum = obj.getString("idNum");
					AntiaddictionManager.getInstance().Login(_userId, name, idNum);
				}break;
				default:
					break;
			}
		} catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * 游戏初始化发起的函数调用
	 * @param obj
	 */
	
	public void doInit(JSONObject obj){
		SDKUtils.PrintLog("MainActivity::doInit,obj ="+obj.toString());

		try {
			// The steps run in a fixed order, and a JSONException at any step skips every later
			// one, including the init notification to the game, and shows a failure toast instead.
			deviceUuidFactory = new DeviceUuidFactory(this);
			SDKUtils.PrintLog("_deviceUUID",_deviceUUID = deviceUuidFactory.getDeviceUuid().toString());
			// The id computed by the factory is logged, then replaced by the game-supplied
			// "deviceUUID".
			SDKUtils.PrintLog("_deviceUUID",_deviceUUID = obj.getString("deviceUUID"));
			((MyApplication)getApplication()).DoInit();

			// Runs before the per-service setup, so currChannel and the managers are configured
			// first.
			InitAllData(obj);

			StatisticsManager.getInstance().InitData(this,obj);//first

			JSONObject payObj = obj.getJSONObject("payData");
			PayManager.getInstance().InitData(this, payObj);//second

			AntiaddictionManager.getInstance().InitData(this);

			JSONObject totalStatisObj = obj.getJSONObject("statisticsData");
			JSONObject statisObj = totalStatisObj.getJSONObject("tapDBData");
			// obj is reassigned to the "taptapData" sub-object, so nothing after this line can
			// read top-level keys through it.
			obj = obj.getJSONObject("taptapData");
			TapTapManager.getInstance().InitData(this, obj, statisObj, this);

			// Sent only after every service above has initialized; the ShareSDK login check after
			// it runs once the game already knows that init succeeded.
			SDKUtils.SendUnityOnInit(null);//finish

			ShareSDKManager shareSDKManager = GetManager(ShareSDKManager.class, ManagerType.Share);
			shareSDKManager.CheckLogin();

		}catch (JSONException e){
			SDKUtils.ShowToast(this, "游戏初始化失败");
			e.printStackTrace();
		}

	}

	/**
	 * 游戏登录发起的函数调用
	 * @param jsonObj
	 */
	
	public void doLogin(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doLogin", jsonObj.toString());

		int loginType = jsonObj.getInt("loginType");

		// A visitor login skips ShareSDK and echoes the incoming JSON straight back to the game as
		// the login result.
		if(loginType == SDKConstant.Vistor){
			onLogin(jsonObj);
			return;
		}

		ShareSDKManager shareSDKManager = GetManager(ShareSDKManager.class, ManagerType.Share);
		// When ShareSDK reports that no login is needed, only a toast is shown and the game gets
		// no login callback.
		if(!shareSDKManager.IsNeedLogin()){
			Toast.makeText(this, "不需要登录", Toast.LENGTH_LONG).show();
			return;
		}
		if(loginType == SDKConstant.Huawei){
			shareSDKManager.Login(loginType);
		}else if(loginType == SDKConstant.Taptap){
			TapTapManager.getInstance().Login();
			shareSDKManager.Login(loginType);
		}else if(loginType == SDKConstant.Douyin){
			shareSDKManager.Login(loginType);
		}else if(loginType == SDKConstant.Bilibili){
			shareSDKManager.Login(loginType);
		} else {
			shareSDKManager.Login(loginType);
		}
	}

	/**
	 * Forwards the login JSON to the game. The "userId" read afterwards discards its value and
	 * only prints a stack trace when the key is absent.
	 */
	public void onLogin(JSONObject jsonObj) {
		SDKUtils.SendUnityOnLogin(jsonObj);

		try {
			jsonObj.getString("userId");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onTapTapLogin(int loginType, String userId, String userName, String avatorUrl, boolean isSuccess,String taptapToken) {
		onLogin(loginType,userId,userName,avatorUrl,isSuccess,taptapToken);
	}

	@Override
	public void onLogin(int loginType, String userId, String userName, String avatorUrl, boolean isSuccess,String taptapToken) {
		// Builds a message in the same shape the game sends for a login command, with "result" set
		// to 1 on success and 0 on failure.
		JSONObject jsonObj = new JSONObject();
		try{
			jsonObj.put("type", SDKConstant.Type_Login);
			jsonObj.put("loginType", loginType);
			jsonObj.put("userId", userId);
			jsonObj.put("userName", userName);
			jsonObj.put("avatarUrl", avatorUrl);
			jsonObj.put("result", isSuccess ? 1 : 0);
			jsonObj.put("token", taptapToken);
		}catch (JSONException e){
			e.printStackTrace();
		}
		onLogin(jsonObj);
	}

	/**
	 * 注销游戏
	 */
	public void doLogout(){
		SDKUtils.PrintLog("doLogout", "");
		ShareSDKManager shareSDKManager = GetManager(ShareSDKManager.class, ManagerType.Share);

		if(!shareSDKManager.IsNeedLogout()){
			SDKUtils.PrintLog("doLogout", "IsNeedLogout false");
			Toast.makeText(this, "不需要登出", Toast.LENGTH_LONG).show();
			return;
		}
		// Logout runs in this order: ShareSDK, anti-addiction, TapTap on that channel only, then
		// local data is cleared and the game is notified last.
		shareSDKManager.Logout();

		AntiaddictionManager.getInstance().Logout();

		if (currChannel == SDKChannel.Android_Taptap){
			TapTapManager.getInstance().Logout();
		}

		AndroidUtils.ClearAllData(this);

		SDKUtils.SendUnityOnLogout();
	}
	
	/**
	 * 删除账号
	 * @param jsonObj
	 */
	public void doDeleteAccount(JSONObject jsonObj) throws JSONException{
		SDKUtils.PrintLog("doDeleteAccount", jsonObj.toString());
		if(currChannel == SDKChannel.Android_Bili){
		}
	}
	
	
	/**
	 * 商品信息查询
	 * @param jsonObj
	 */
	public void doRequestProductList(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doRequestProductList", jsonObj.toString());

		Map<String, String> productMap = new HashMap<String, String>();
		Map<String,String> productFBMap = new HashMap<String, String>();
		JSONArray productList = jsonObj.getJSONArray("productList");
		for (int i=0; i<productList.length(); i++)
		{
			JSONObject product = productList.getJSONObject(i);
			String productId = product.getString("productId");
			productMap.put("", productId);
			productFBMap.put(productId, "");
		}
	}

	public void doPayServer(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doPayServer", jsonObj.toString());

		// productId, payType, productPrice, orderId and clientPayParams are required; if one is
		// missing, the method throws and no pay result is sent to the game.
		String productId = jsonObj.getString("productId");
		int payType = jsonObj.getInt("payType");
		int productPrice = jsonObj.getInt("productPrice");
		String orderId = jsonObj.getString("orderId");
		JSONObject clientPayParams = jsonObj.getJSONObject("clientPayParams");

		// The optional fields default to 0 or an empty string when absent.
		int game_money = 0;
		if (clientPayParams.has("game_money")){
			game_money = clientPayParams.getInt("game_money");
		}
		String productName = "";
		if(jsonObj.has("introduction")){
			productName = jsonObj.getString("introduction");
		}
		// When both keys are present, "productName" wins over "introduction".
		if(jsonObj.has("productName")){
			productName = jsonObj.getString("productName");
		}
		String notifyUrl = "";
		if (clientPayParams.has("notify_url")){
			notifyUrl = clientPayParams.getString("notify_url");
		}
		String sign = "";
		if (clientPayParams.has("sign")){
			sign = clientPayParams.getString("sign");
		}
		final ProductInfo info = new ProductInfo(payType, productId, orderId, productPrice, clientPayParams, game_money, productName, notifyUrl, sign);
		// If the app for the pay type is not installed, the game is told the payment failed, and
		// no limit check or payment happens.
		if (!CheckInstallUtils.CheckInstall(this,info.getPayType())){
			SDKUtils.ShowToast(this, "请安装对应的支付软件");

			SDKUtils.SendUnityOnPayServer(info.getProductId(), PayState.PayState_Faile_Default);
			return;
		}

		final String sProdId = info.getProductId();
		final int money = info.getPrice();

		// The anti-addiction cap is checked against the price before paying. On success, the pay
		// request runs on a new background thread, and the amount is recorded with PaySuccess once
		// the pay callback succeeds. On failure, the daily-cap toast is shown and the failure is
		// reported to the game.
		AntiaddictionManager.getInstance().CheckLimit(money, new IPayLimitCallback() {
			@Override
			public void success() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The last argument is false here and true in doPay; this is the only
						// difference in how the two paths call CheckAndQuestPay.
						PayManager.getInstance().CheckAndQuestPay(info, new IPayCallback() {
							@Override
							public void success() {
								AntiaddictionManager.getInstance().PaySuccess(money);
							}
						} , false);
					}
				}).start();
			}
			@Override
			public void failed() {
				SDKUtils.ShowToast(mMainActivity, "今日充值金额已达到上限");
				SDKUtils.SendUnityOnPayServer(sProdId, PayState.PayState_Faile_Default);
			}
		});
	}
	
	/**
	 * 支付请求发起的函数调用
	 * @param jsonObj
	 */
	public void doPay(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doPay", jsonObj.toString());

        // Builds the product from the whole command JSON, whereas doPayServer reads each field
        // itself; failures are reported through SendUnityOnPay with false.
        final ProductInfo info = new ProductInfo(jsonObj);
        if (!CheckInstallUtils.CheckInstall(this,info.getPayType())){
			SDKUtils.ShowToast(this, "请安装对应的支付软件");
			SDKUtils.SendUnityOnPay(info.getProductId(), false);
        	return;
        }

		final String sProdId = info.getProductId();
		final int money = info.getPrice();

		// Same flow of limit check, then background pay, as in doPayServer.
		AntiaddictionManager.getInstance().CheckLimit(money, new IPayLimitCallback() {
			@Override
			public void success() {
				new Thread(new Runnable() {
					@Override
					public void run() {
						PayManager.getInstance().CheckAndQuestPay(info, new IPayCallback() {
							@Override
							public void success() {
								AntiaddictionManager.getInstance().PaySuccess(money);
							}
						} , true);
					}
				}).start();
			}
			@Override
			public void failed() {
				SDKUtils.ShowToast(mMainActivity, "今日充值金额已达到上限");
				SDKUtils.SendUnityOnPay(sProdId, false);
			}
		});
	}

	public void doConsumePurchase(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doConsumePurchase", jsonObj.toString());
		int defPayType = jsonObj.getInt("payType");
		String orderId = jsonObj.getString("productId");

		String purchaseToken = jsonObj.getString("purchaseToken");

	}

	private void doGetOrderPreInfo(JSONObject jsonObj) {
		SDKUtils.PrintLog("doGetOrderPreInfo", jsonObj.toString());
	}

	public void doShare(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doShare", jsonObj.toString());

		String sShareType = jsonObj.getString("refId");
		String sShareTitle = jsonObj.getString("title");
		String shareContent = jsonObj.getString("content");
		String imagePath = jsonObj.getString("imagePath");
		String shareUrl = jsonObj.getString("url");

		// The message is the content, a space, then the url; content "abc" and url "x" give "abc
		// x".
		String shareMsg = shareContent + " " +shareUrl;

		// Sharing is skipped on the Douyin channel; shareUrl is passed to ShareImage twice.
		if(currChannel != SDKChannel.Android_Douyin) {
			ShareSDKManager shareSDKManager = GetManager(ShareSDKManager.class, ManagerType.Share);
			shareSDKManager.ShareImage(sShareType,sShareTitle,shareUrl,shareMsg,imagePath,shareUrl);
		}
	}

	public boolean doIsHasVideoAds(String positionId){
		AdsManager adsManager = GetManager(AdsManager.class, ManagerType.Ads);
		// Delegates to the Ads manager registered in onCreate.
		return adsManager.IsHasVideoAds(positionId);
	}

	public boolean doIsRoot(){
		return CheckRootUtils.isDeviceRooted();
	}
	public void doRestore(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doRestore", jsonObj.toString());
		// When SDKConstant.isCanRestore is false, the command ends with a toast and nothing else.
		if(!SDKConstant.isCanRestore){
			Toast.makeText(this, "不需要登录", Toast.LENGTH_LONG).show();
			return;
		}
		Map<String, String> productMap = new HashMap<String, String>();
		JSONArray productList = jsonObj.getJSONArray("productList");
		for (int i=0; i<productList.length(); i++)
		{
			JSONObject product = productList.getJSONObject(i);
			String productId = product.getString("productId");
			// Products are keyed by their "extra" string, so two products sharing one extra keep
			// only the later id.
			productMap.put(product.getString("extra"), productId);
		}
	}
	
	public String doDeviceUUID(){
		// Throws if doInit has not run, because deviceUuidFactory is still null. Returns the
		// factory's id, which can differ from _deviceUUID when the game supplied its own.
		return deviceUuidFactory.getDeviceUuid().toString();
	}
	
	public void doNotifyZone(JSONObject jsonObj) throws JSONException {
		SDKUtils.PrintLog("doLogin", jsonObj.toString());
	}
	
	public void doPushMessage(String content){
		SDKUtils.PrintLog("doPushMessage", content);
	}
	public void doCleanPushMessage(String content){
		SDKUtils.PrintLog("doCleanPushMessage", content);
	}
	
	public void doRequestReview(){
		SDKUtils.PrintLog("doRequestReview", "");
	}
	public void doCopy(String content){
		AndroidUtils.copy(mMainActivity, content);
	}

	public void doMail(JSONObject jsonObj) throws JSONException {
		String toMailAccount = jsonObj.getString("toMailAccount");
		String title = jsonObj.getString("title");
		String content = jsonObj.getString("content");
		AndroidUtils.sendMail(mMainActivity, toMailAccount,title,content);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Each registered manager is told after the activity's own teardown.
		for (BaseManager manager : allManagerDict.values()){
			manager.onDestroy();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		for (BaseManager manager : allManagerDict.values()){
			manager.onPause();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		SDKUtils.PrintLog("MainActivity::onCreate,action " + intent.getAction() + " intent url "+intent.getData());

		// Only the anti-addiction service is told about resume; the registered managers are not.
		AntiaddictionManager.getInstance().onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every manager receives every result, so each must filter by requestCode itself.
		for (BaseManager manager : allManagerDict.values()){
			manager.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The managers stop before the anti-addiction service does.
		for (BaseManager manager : allManagerDict.values()){
			manager.onStop();
		}
		AntiaddictionManager.getInstance().onStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();

		for (BaseManager manager : allManagerDict.values()){
			manager.onRestart();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		for (BaseManager manager : allManagerDict.values()){
			manager.onBackPressed();
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	
    }
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}
	@Override
	protected void onStart() {
		super.onStart();

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
