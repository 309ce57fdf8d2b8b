/*
 * Keeps third-party setup out of onCreate: DoInit, which runs when MainActivity handles the game's
 * init command, starts the Mob SDK, the GroMore manager and the crash handler, in that order.
 */
package com.zalvirex.library.sdk;

import android.app.Application;

import com.zalvirex.common.myutils.CrashHandler;
import com.zalvirex.common.myutils.SDKUtils;
import com.zalvirex.gromore.GroMoreManager;
import com.mob.MobSDK;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        SDKUtils.PrintLog("MyApplication:: onCreate ======================== 1");
        super.onCreate();
    }

    public void DoInit(){
        SDKUtils.PrintLog("MyApplication:: DoInit ======================== 1");
        MobSDK.init(this);
        GroMoreManager.getInstance().InitApplication(this);
        CrashHandler.getInstance().init(this);
    }
}
