// Stand-in for the GroMore ad SDK (not served by any registry here): keeps the config it is initialised with, which then counts as loaded, and tells config callbacks.
package com.bytedance.msdk.api.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static final String TAG = "GroMore";
    private static final List<GMSettingConfigCallback> CONFIG_CALLBACKS = new ArrayList<>();
    private static GMAdConfig sConfig;
    private static boolean sConfigLoaded;

    /**
     * Marks the config as loaded at once, with no fetch, where the real SDK loads its config over
     * the network; configLoadSuccess is therefore true straight after this call, and callbacks
     * that were waiting are told on the main thread.
     */
    public static void initialize(Context context, GMAdConfig config) {
        Log.d(TAG, "initialize appId=" + (config == null ? null : config.getAppId())
                + " appName=" + (config == null ? null : config.getAppName()));
        sConfig = config;
        sConfigLoaded = true;
        List<GMSettingConfigCallback> waiting;
        synchronized (CONFIG_CALLBACKS) {
            waiting = new ArrayList<>(CONFIG_CALLBACKS);
        }
        for (GMSettingConfigCallback callback : waiting) {
            postConfigLoad(callback, true);
        }
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) {
            Log.d(TAG, "registerConfigCallback null ignored");
            return;
        }
        if (sConfigLoaded) {
            Log.d(TAG, "registerConfigCallback config already loaded");
            postConfigLoad(callback, false);
            return;
        }
        synchronized (CONFIG_CALLBACKS) {
            if (!CONFIG_CALLBACKS.contains(callback)) {
                CONFIG_CALLBACKS.add(callback);
            }
            Log.d(TAG, "registerConfigCallback waiting=" + CONFIG_CALLBACKS.size());
        }
    }

    public static void unregisterConfigCallback(GMSettingConfigCallback callback) {
        synchronized (CONFIG_CALLBACKS) {
            CONFIG_CALLBACKS.remove(callback);
            Log.d(TAG, "unregisterConfigCallback waiting=" + CONFIG_CALLBACKS.size());
        }
    }

    private static void postConfigLoad(final GMSettingConfigCallback callback, final boolean onlyIfRegistered) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (onlyIfRegistered) {
                    synchronized (CONFIG_CALLBACKS) {
                        if (!CONFIG_CALLBACKS.contains(callback)) {
                            return;
                        }
                    }
                }
                Log.d(TAG, "configLoad");
                callback.configLoad();
            }
        });
    }
}
