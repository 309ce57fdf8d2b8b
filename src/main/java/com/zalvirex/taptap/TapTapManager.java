/*
 * Sets up the TapTap SDKs and exposes login, logout and TapMoment community actions through a
 * lazily created singleton. InitData must run first. It stores the Activity and login listener,
 * reads the ids and token, and then calls InitSDK. InitSDK builds a TapConfig with a TapDB config,
 * initializes TapBootstrap on the UI thread and sets up TapMoment with a callback that reports the
 * moment page opening and closing through SendUnityOnAudio. Login runs TapTap login through
 * TDSUser on the UI thread and sends each result to the OnLoginListener, with SDKConstant.Taptap
 * as the platform id. The other methods open, close or publish to TapMoment, open URLs, or send
 * the player to TapTap to update the game.
 */
package com.zalvirex.taptap;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zalvirex.common.listener.OnLoginListener;
import com.zalvirex.common.myutils.SDKConstant;
import com.zalvirex.common.myutils.SDKUtils;
import com.tapsdk.bootstrap.Callback;
import com.tapsdk.bootstrap.TapBootstrap;
import com.tapsdk.bootstrap.account.TDSUser;
import com.tapsdk.bootstrap.exceptions.TapError;
import com.tapsdk.moment.TapMoment;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tds.common.entities.TapConfig;
import com.tds.common.entities.TapDBConfig;
import com.tds.common.utils.TapGameUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TapTapManager {
    private static TapTapManager m_TapTapManager;
    private TapTapManager(){

    }

    /**
     * Set by InitData. InitSDK, Login, JumpOpenUrl and AwakeApp dereference it, so calling them
     * before InitData throws NullPointerException.
     */
    Activity m_MainActivity;

    String App_ID = "";
    String Client_ID = "";
    String Client_Token = "";

    /**
     * Used both as the TapDB channel and as the argument to TapMoment.init.
     */
    private String ChannelID = "";

    /**
     * Receives every result of Login. It must be set, through InitData or SetOnLoginListener,
     * before Login completes, because the callbacks call it without a null check.
     */
    OnLoginListener onTapTapLoginListener;
    public void SetOnLoginListener(OnLoginListener loginListener){
        this.onTapTapLoginListener = loginListener;
    }

    /**
     * Builds the instance on the first call; later calls return that same object.
     */
    public static TapTapManager getInstance(){
        if(m_TapTapManager == null){
            synchronized (TapTapManager.class){
                m_TapTapManager = new TapTapManager();
            }
        }
        return m_TapTapManager;
    }

    // SDK配置参数, 请开发者根据自身游戏需求修改
    private TapConfig tapConfig;
    private TapMoment.TapMomentCallback tapMomentCallback;

    /**
     * Must run only after InitData has filled ChannelID, Client_ID and Client_Token, because they
     * are read here when the config is built.
     */
    private void InitSDK(){
        SDKUtils.PrintLog("TapTapManager::InitSDK, Start !!!  ");
        TapDBConfig tapDBConfig = new TapDBConfig();
        tapDBConfig.setEnable(true);
        tapDBConfig.setChannel(ChannelID); // 渠道名字
        PackageManager packageManager = m_MainActivity.getPackageManager();

        // If the package lookup throws, the stack trace is printed and null is passed to
        // setGameVersion.
        String versionName = null;
        try {
            versionName = packageManager.getPackageInfo(m_MainActivity.getPackageName(), 0).versionName; // 游戏版本号
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        tapDBConfig.setGameVersion(versionName); // 游戏版本号

        // Kept in a field so the Runnable posted to the UI thread below can read it.
        tapConfig = new TapConfig.Builder()
                .withAppContext(m_MainActivity)
                .withClientId(Client_ID)
                .withClientToken(Client_Token)
                .withServerUrl("https://tds-app.example")
                .withTapDBConfig(tapDBConfig)
                .withRegionType(0)
                .build();

        tapMomentCallback = new TapMoment.TapMomentCallback() {
            @Override
            public void onCallback(int step, String message) {
                SDKUtils.PrintLog("TapTapManager::InitSDK::TapMoment::onCallback, code = " + step + ",msg = " +  message);
                // The log text marks step 30000 as the moment page opening, which calls
                // SendUnityOnAudio(false), and 30100 as it closing, which calls
                // SendUnityOnAudio(true). All other steps are only logged.
                switch (step) {
                    case 30000:
                        SDKUtils.PrintLog("TapTapManager::InitSDK::TapMoment::onCallback,动态页面打开 code = " + step + ",msg = " +  message);
                        SDKUtils.SendUnityOnAudio(false);
                        break;
                    case 30100:
                        SDKUtils.PrintLog("TapTapManager::InitSDK::TapMoment::onCallback,动态页面关闭 code = " + step + ",msg = " +  message);
                        SDKUtils.SendUnityOnAudio(true);
                        break;
                    default:
                        break;
                }
            }
        };

        // runOnUiThread runs this at once when already on the UI thread and otherwise queues it,
        // so TapMoment setup below may run before TapBootstrap.init does.
        m_MainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TapBootstrap.init(m_MainActivity, tapConfig);
            }

        });

        TapMoment.setCallback(tapMomentCallback);
        TapMoment.init(m_MainActivity, ChannelID);

        new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken accessToken) {
                Profile tapUser = TapLoginHelper.getCurrentProfile();

                String accessString = accessToken.toJsonString();
                SDKUtils.PrintLog("TapTapManager::InitSDK::loginSuccess,onLoginSuccess = " + accessString);

                SDKUtils.PrintLog("TapTapManager::Login, onSuccess,  tapUser = " + tapUser);
                String openID = tapUser.getOpenid();
                String unionID = tapUser.getUnionid();
                String nickName = tapUser.getName();
                String headUrl = tapUser.getAvatar();
                // 5: TapTap平台ID
                onTapTapLoginListener.onLogin(SDKConstant.Taptap,openID,nickName,headUrl,true,accessToken.access_token);
            }

            @Override
            public void onLoginCancel() {
                SDKUtils.PrintLog("TapTapManager::InitSDK::loginSuccess,onLoginCancel");
                onTapTapLoginListener.onLogin(SDKConstant.Taptap,"","","",false,"");
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                SDKUtils.PrintLog("TapTapManager::InitSDK::loginSuccess,onLoginError = " + error.toJsonString());
                onTapTapLoginListener.onLogin(SDKConstant.Taptap,"","","",false,"");
            }
        };
    }

    /**
     * Fields and the listener are stored before InitSDK reads them. Any missing key throws
     * JSONException before InitSDK runs, and the SDK stays uninitialized.
     */
    public void InitData(Activity mainActivity, JSONObject jsonData, JSONObject jsonChannelData, OnLoginListener loginListener) throws JSONException {
        SDKUtils.PrintLog("TapTapManager::InitData, Start !!!  ");
        m_MainActivity = mainActivity;
        SetOnLoginListener(loginListener);

        App_ID = jsonData.getString("appID");
        Client_ID = jsonData.getString("clientID");
        Client_Token = jsonData.getString("clientToken");

        ChannelID = jsonChannelData.getString("channelID");

        InitSDK();
        SDKUtils.PrintLog("TapTapManager::InitData, End !!!  ");
    }

    /**
     * Requests the "public_profile" scope. On success the listener gets the TDSUser object id as
     * the open id and the sessionToken as the token; on failure it gets empty strings and false.
     */
    public void Login(){
        m_MainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TDSUser.loginWithTapTap(m_MainActivity, new Callback<TDSUser>(){
                    @Override
                    public void onSuccess(TDSUser tdsUser) {
                        SDKUtils.PrintLog("TapTapManager::InitSDK::loginSuccess,onLoginSuccess = " + tdsUser.toJSONInfo());

                        String objectID = tdsUser.getObjectId();
                        // Values are read by key and cast to String, so a stored value of another
                        // type throws ClassCastException inside the callback.
                        String nickName = (String)tdsUser.get("nickname");
                        String headUrl = (String)tdsUser.get("avatar");
                        String sessionToken = (String)tdsUser.get("sessionToken");

                        onTapTapLoginListener.onLogin(SDKConstant.Taptap,objectID,nickName,headUrl,true,sessionToken);
                    }

                    @Override
                    public void onFail(TapError tapError) {
                        SDKUtils.PrintLog("TapTapManager::InitSDK::loginSuccess,onLogin Fail " + tapError.getMessage());

                        onTapTapLoginListener.onLogin(SDKConstant.Taptap,"","","",false,"");
                    }
                },"public_profile");
            }
        });

    }

    /**
     * Ends both the TapTap login helper session and the TDSUser session.
     */
    public void Logout(){
        TapLoginHelper.logout();
        TDSUser.logOut();
    }

    public void Show(){
        TapMoment.open(TapMoment.ORIENTATION_LANDSCAPE);
    }

    /**
     * scene_id is the only parameter passed. SendUnityOnDirectlyOpen is called right after the
     * open request returns, not from a TapMoment callback.
     */
    public void DirectlyOpen(JSONObject jsonObject) throws JSONException {
        String sceneID = jsonObject.getString("scene_id");
        Map<String, String> map = new HashMap<>();
        map.put("scene_id", sceneID);
        TapMoment.directlyOpen(TapMoment.ORIENTATION_LANDSCAPE,"tap://moment/scene/",map);

        SDKUtils.SendUnityOnDirectlyOpen();
    }

    public void Close(){
        TapMoment.close();
    }

    /**
     * ACTION_VIEW lets whichever app handles the URI open it. If no activity matches,
     * startActivity throws ActivityNotFoundException and SendJumpOpenUrl is not reached.
     */
    public void JumpOpenUrl(JSONObject jsonObject) throws JSONException {
        String urlString = jsonObject.getString("url");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        m_MainActivity.startActivity(intent);

        SDKUtils.SendJumpOpenUrl();
    }

    /**
     * The SDK call takes the images before the text, the reverse of this method's parameters.
     */
    public void Publish(String reviewTxt, String[] imageStrings){
        TapMoment.publish(TapMoment.ORIENTATION_LANDSCAPE,imageStrings,reviewTxt);
    }

    /**
     * Same call as Show but in portrait orientation.
     */
    public void Review(){
        TapMoment.open(TapMoment.ORIENTATION_PORTRAIT);
    }

    /**
     * Both branches show an update toast. When TapTap is installed, it asks TapTap to open this
     * game by App_ID and shows a second toast if that fails.
     */
    public void AwakeApp(){
        if(TapTapInstalled()){
            SDKUtils.ShowToast(m_MainActivity, "检测到有新版本更新，请更新版本");
            boolean updateResult = TapGameUtil.updateGameInTapTap(m_MainActivity,App_ID);
            if(updateResult){
                SDKUtils.PrintLog("TapTapManager::AwakeApp, 唤起TapTap客户端成功");
            }else{
                SDKUtils.PrintLog("TapTapManager::AwakeApp, 唤起TapTap客户端失败");
                SDKUtils.ShowToast(m_MainActivity, "唤起TapTap客户端失败");
            }
        }else{
            SDKUtils.PrintLog("TapTapManager::AwakeApp, Taptap客户端未安装");
            SDKUtils.ShowToast(m_MainActivity,"检测到有新版本更新，请前往 【TapTap】官网 更新版本");
        }
    }

    private boolean TapTapInstalled(){
        return TapGameUtil.isTapTapInstalled(m_MainActivity);
    }
}
