// Stand-in for the TapTap sign-in SDK (not served by any registry here): keeps and logs the activity and config it is started with.
package com.tapsdk.bootstrap;

import android.app.Activity;
import android.util.Log;

import com.tds.common.entities.TapConfig;

public class TapBootstrap {

    private static final String TAG = "TapTap";

    // null means fresh (not initialized).
    private static volatile Activity activity;
    private static volatile TapConfig config;

    private TapBootstrap() {
    }

    public static void init(Activity current, TapConfig tapConfig) {
        activity = current;
        config = tapConfig;
        Log.i(TAG, "TapBootstrap.init activity=" + current + " config=" + tapConfig);
    }
}
