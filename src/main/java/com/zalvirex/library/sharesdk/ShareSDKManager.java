/*
 * Bridges third-party sign-in and image sharing through the ShareSDK library to MainActivity. The
 * constructor records policy consent with MobSDK and fills a map from two SDKConstant login types
 * to platform names. That map drives the type/name conversions and the search for a platform that
 * already holds a valid authorization. Login reuses that authorization when it matches the
 * requested type and otherwise starts an asynchronous authorize. Every login outcome goes through
 * SendOnUnity, which reads the platform's stored user data and calls MainActivity.onLogin.
 * ShareImage sets per-platform share parameters and reports each result through
 * SDKUtils.SendUnityOnShare, keyed by refId.
 */
package com.zalvirex.library.sharesdk;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zalvirex.common.myutils.SDKConstant;
import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.library.BaseManager;
import com.zalvirex.library.sdk.MainActivity;
import com.mob.MobSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class ShareSDKManager extends BaseManager {

    /**
     * Keys are SDKConstant login types and values are ShareSDK platform names. HashMap order is
     * unspecified, so when both platforms are authorized, the one GetAuthValidPlatForm returns
     * depends on hash order.
     */
    HashMap<Integer, String> allLoginTypeDict = null;
    /**
     * Holds the platform from the latest reused authorization or completed authorize callback.
     */
    Platform authPlatform = null;

    public ShareSDKManager(MainActivity mainActivity){
        super(mainActivity);

        SDKUtils.PrintLog("ShareSDKManager::ShareSDKManager, ======================== init" );

        // Reports consent to MobSDK in the constructor, before any ShareSDK platform is looked up.
        MobSDK.submitPolicyGrantResult(true);

        allLoginTypeDict = new HashMap<>();
        allLoginTypeDict.put(SDKConstant.QQ, QQ.NAME);
        allLoginTypeDict.put(SDKConstant.WeiXin, Wechat.NAME);
    }

    @Override
    public void InitData(JSONObject JsonInfo) {
        SDKUtils.PrintLog("ShareSDKManager::InitData, Start !!!  ");
        return;
    }

    public void Login(final int loginType) {

        SDKUtils.PrintLog("ShareSDKManager::Login, loginType = " + loginType);
        // Unknown types stop here, so GetPlatformName's WeiXin fallback is never reached from
        // Login.
        if (!allLoginTypeDict.containsKey(loginType)) {
            SDKUtils.PrintLog("ShareSDKManager::Login, 错误的登录类型 ！！ loginType = " + loginType);
            return;
        }
        SDKUtils.PrintLog("ShareSDKManager::Login, authPlatform is null = " + (authPlatform == null));

        String platName = GetPlatformName(loginType);
        Platform plat = GetAuthValidPlatForm();

        // loginType 存在授权记录
        if (plat != null && plat.getName().equalsIgnoreCase(platName)) {
            SDKUtils.PrintLog("ShareSDKManager::Login, authPlatform Name 2 = " + plat.getName());
            SDKUtils.PrintLog("ShareSDKManager::Login, loginType = " + loginType + ", 存在授权记录 ");
            authPlatform = plat;
            SendOnUnity(authPlatform);
            return;
        } else {
            SDKUtils.PrintLog("ShareSDKManager::Login, loginType = " + loginType + ", 开始掉起登录 ！！！ ");

            plat = ShareSDK.getPlatform(platName);
            ShareSDK.setActivity(m_MainActivity);
            plat.SSOSetting(false);

            // 设置登录的回调
            plat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int action, Throwable e) {
                    SDKUtils.PrintLog("ShareSDKManager::setPlatformActionListener::onError,action = " + action);
                    e.printStackTrace();
                    SendOnUnity(platform);
                }

                @Override
                public void onComplete(Platform platform, final int action, HashMap<String, Object> hashMap) {
                    SDKUtils.PrintLog("ShareSDKManager::setPlatformActionListener::onComplete::" + platform.getDb().exportData());
                    authPlatform = platform;
                    if (authPlatform.isAuthValid()) {
                        String userId = authPlatform.getDb().getUserId();
                        String nickname = authPlatform.getDb().getUserName();
                        String userIcon = authPlatform.getDb().getUserIcon();
                        String token = authPlatform.getDb().getToken();
                    }
                    SendOnUnity(authPlatform);
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    SDKUtils.PrintLog("ShareSDKManager::setPlatformActionListener::onCancel,action = " + action);
                    SendOnUnity(platform);
                }
            });
            // Returns before the result arrives; the listener above later reports success, error
            // or cancel, all through SendOnUnity.
            plat.authorize();
        }
    }


    public void CheckLogin() {
        SDKUtils.PrintLog("ShareSDKManager::CheckLogin,Start !! ");
        Platform plat = GetAuthValidPlatForm();
        if(plat!=null ) {
            SDKUtils.PrintLog("ShareSDKManager::CheckLogin,有授权 !! plat = " + plat.getName());
            SendOnUnity(plat);
        }
        SDKUtils.PrintLog("ShareSDKManager::CheckLogin,End !! ");
    }

    /**
     * Returns 0 for a null or unauthorized platform, the same value GetLoginType returns for an
     * unknown name.
     */
    private int getLoginType(Platform platform){

        int loginType = 0;
        if (platform != null && platform.isAuthValid()) {
            String platName = platform.getName();
            loginType = GetLoginType(platName);
        }
        return loginType;
    }

    /**
     * After an error or cancel, isAuthValid() is false. In that case MainActivity gets loginType
     * 0, four empty strings and isLogin false.
     */
    private void SendOnUnity(Platform platform){
        String userId = "";
        String nickName = "";
        String userIcon = "";
        String tokenInfo = "";

        boolean isLogin = false;

        int loginType = getLoginType(platform);

        // Dereferences platform. Login and CheckLogin pass it only after a null check, and the
        // listener callbacks pass the SDK's platform.
        if (platform.isAuthValid()) {

            userId = platform.getDb().getUserId();
            nickName = platform.getDb().getUserName();
            userIcon = platform.getDb().getUserIcon();
            tokenInfo = platform.getDb().getToken();

            isLogin = true;
        }

        m_MainActivity.onLogin(loginType,userId,nickName,userIcon,isLogin,tokenInfo);
    }

    public void Logout() {
        ShareSDK.setActivity(m_MainActivity);
        Platform plat = GetAuthValidPlatForm();
        // Logs out only the first authorized platform found. If both are authorized, the other one
        // stays signed in.
        if(plat !=null && plat.isAuthValid()) {
            plat.removeAccount(true);
        }
    }

    // loginType 转换成 平台的 PlatformName
    public String GetPlatformName(int loginType){
  		// Unknown login types fall back to the WeiXin platform name.
  		if (allLoginTypeDict.containsKey(loginType)) {
			return allLoginTypeDict.get(loginType);
		}
  		return allLoginTypeDict.get(SDKConstant.WeiXin);
  	}

    // 平台的 PlatformName 转换成 loginType
    public int GetLoginType(String platformName){
		// Matching ignores case. A name not in the map yields 0; a null name throws
		// NullPointerException.
		for (Map.Entry<Integer, String> item: allLoginTypeDict.entrySet()) {
			int loginType = item.getKey();
			if (platformName.equalsIgnoreCase(item.getValue())) {
				return loginType;
			}
		}
		return 0;
  	}

  	/**
  	 * Gives the same answer as GetAuthValidPlatForm() != null, but without logging.
  	 */
  	private boolean IsAuthValid(){
  		List<String> platNames = allLoginTypeDict.values().stream().collect(Collectors.toList());
		for (String platName: platNames) {
			Platform plat = ShareSDK.getPlatform(platName);
			if (plat.isAuthValid()) {
				return true;
			}
		}
		return false;
	}

	private Platform GetAuthValidPlatForm(){
		// Checks each mapped platform in the map's iteration order and returns the first one with
		// a valid authorization, or null if none has one.
		List<String> platNames = allLoginTypeDict.values().stream().collect(Collectors.toList());
		for (String platName: platNames) {
			SDKUtils.PrintLog("ShareSDKManager::GetAuthValidPlatForm,platName = " + platName );
			Platform plat = ShareSDK.getPlatform(platName);
			if (plat.isAuthValid()) {
				SDKUtils.PrintLog("ShareSDKManager::GetAuthValidPlatForm,isAuthValid platName = " + platName );
				return plat;
			}
		}
		return null;
	}

    /**
     * All parameters are final because the callbacks below capture them. downURL is used only for
     * QZone.
     */
    public void ShareImage(final String refId, final String title, final String extra, final String content, final String imgLocalURL, final String downURL) {
        SDKUtils.PrintLog("ShareSDKManager::ShareImage,refId = " + refId + ",imgLocalURL = " + imgLocalURL);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String platName = platform.getName();
                SDKUtils.PrintLog("ShareSDKManager::ShareImage,分享的平台是  platName = " + platName);
                // QZone gets title, link, text, image and site fields. QQ gets only the image
                // path. Both WeChat targets are forced to image-share type. Any other platform
                // keeps OnekeyShare's defaults.
                if (QZone.NAME.equals(platName)) {   //zone
                    paramsToShare.setTitle(title);
                    paramsToShare.setTitleUrl(downURL);
                    paramsToShare.setText(content);
                    paramsToShare.setImagePath(imgLocalURL);
                    paramsToShare.setSite("GameStudio");
                    paramsToShare.setSiteUrl("http://www.games.example");
                } else if (QQ.NAME.equals(platName)) {//qq
                    paramsToShare.setImagePath(imgLocalURL);
                } else if (Wechat.NAME.equals(platName) || WechatMoments.NAME.equals(platName)) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(content);
                    paramsToShare.setImagePath(imgLocalURL);
                }
            }
        });


        // Only onComplete reports true; an error or a cancel both report false for the same refId.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                SDKUtils.PrintLog("ShareSDKManager::ShareImage，onComplete ----> " + " 分享成功 ， refId = " + refId);
                SDKUtils.SendUnityOnShare(refId, true);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                SDKUtils.PrintLog("ShareSDKManager::ShareImage，onError ----> " + " 分享失败 ， refId = " + refId + ", error = " + throwable.getMessage());
                String message = throwable.getMessage();
                throwable.printStackTrace();
                SDKUtils.SendUnityOnShare(refId, false);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                SDKUtils.PrintLog("ShareSDKManager::ShareImage，onCancel ---->  " + "分享取消， refId = " + refId);
                SDKUtils.SendUnityOnShare(refId, false);
            }
        });

        oks.show(m_MainActivity);
    }


    /**
     * Always true, regardless of whether an authorization exists.
     */
    public boolean IsNeedLogin(){
        return true;
    }

    /**
     * Always true, like IsNeedLogin.
     */
    public boolean IsNeedLogout(){
        return true;
    }
}
