/*
 * Connects the app's ad calls to the GroMoreManager singleton, which holds all rewarded-video
 * state. InitData passes the nested "gromoreDataObj" config to the singleton, availability checks
 * start a reload when no video is ready, and ShowVideoAds either plays the video or reports
 * failure for the same refId through SDKUtils. Banner methods only log, and onDestroy forwards
 * teardown to the singleton.
 */
package com.zalvirex.library.ads;

import android.util.Log;

import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.gromore.GroMoreManager;
import com.zalvirex.library.BaseManager;
import com.zalvirex.library.sdk.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager extends BaseManager {
    String TAG = "AdsManager";
    MainActivity m_MainActivity;

    public AdsManager(MainActivity mainActivity)
    {
        super(mainActivity);
        m_MainActivity = mainActivity;
    }

    @Override
    public void InitData(JSONObject jsonObject) throws JSONException {
        SDKUtils.PrintLog("AdsManager::InitData");
        // A missing "adsData" key throws JSONException to the caller, so GroMore is never
        // initialised.
        JSONObject adsDataObj = jsonObject.getJSONObject("adsData");
        JSONObject gromoreDataObj = null;
        // A missing GroMore block is only logged, and InitData still runs with a null config.
        try{
            gromoreDataObj = adsDataObj.getJSONObject("gromoreDataObj");
        } catch (Exception e) {
            Log.w(TAG, "InitData: " + e.toString());
        }
        GroMoreManager.getInstance().InitData(m_MainActivity, gromoreDataObj);
    }

    public boolean IsHasVideoAds(String refId)
    {
        SDKUtils.PrintLog("AdsManager::IsHasVideoAds,refId = " + refId);
        boolean bSuccess = GroMoreManager.getInstance().IsHasVideoAds();
        // If no video is ready, this starts a load so a later check can succeed, but this call
        // still returns false.
        if (!bSuccess) {
            GroMoreManager.getInstance().LoadVideo();
        }
        return bSuccess;
    }

    public boolean IsHasVideoAds_old(String refId)
    {
        SDKUtils.PrintLog("AdsManager::IsHasVideoAds,refId = " + refId);
        return false;
    }

    public void ShowVideoAds(JSONObject jsonObject) throws JSONException {
        SDKUtils.PrintLog("AdsManager::ShowVideoAds,obj = " + jsonObject.toString());
        String refId = jsonObject.getString("refId");
        // Readiness is checked again here instead of trusting an earlier IsHasVideoAds result,
        // because the ad may have been used or expired since then.
        if (GroMoreManager.getInstance().IsHasVideoAds()) {
            GroMoreManager.getInstance().ShowVideo(refId);
        }
        else {
            SDKUtils.ShowToast(m_MainActivity, "当前没有广告啦，请稍后再试");
            // Failure is still reported with the caller's refId and false, so the waiting caller
            // gets a result.
            SDKUtils.SendUnityOnVideoAds(refId, false);
        }
    }

    public void ShowVideoAds_old(JSONObject jsonObject) throws JSONException {
        SDKUtils.PrintLog("AdsManager::ShowVideoAds,obj = " + jsonObject.toString());
        String refId = jsonObject.getString("refId");
        SDKUtils.ShowToast(m_MainActivity, "当前没有广告啦，请稍后再试");
        SDKUtils.SendUnityOnVideoAds(refId, false);
    }

    public void ShowBannerAds()
    {
        SDKUtils.PrintLog("AdsManager::ShowBannerAds");
    }

    public void CloseBannerAds()
    {
        SDKUtils.PrintLog("AdsManager::CloseBannerAds");
    }

    @Override
    public void onDestroy() {
        // The base class cleans up first, then the shared GroMore instance is torn down.
        super.onDestroy();

        //同时调用 GroMoreManager 的 onDestroy方法
        GroMoreManager.getInstance().onDestroy();
    }
}
