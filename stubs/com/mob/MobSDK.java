// Stand-in for the MobSDK base of the ShareSDK sign-in and sharing SDK (not served by any registry here): keeps and logs the init context and the privacy grant.
package com.mob;

import android.content.Context;
import android.util.Log;

public class MobSDK {

    private static final String TAG = "MobSDK";

    // null means fresh (not initialized / no grant submitted).
    private static volatile Context context;
    private static volatile Boolean policyGranted;

    private MobSDK() {
    }

    public static void init(Context appContext) {
        context = appContext;
        Log.i(TAG, "init context=" + appContext);
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
        Log.i(TAG, "submitPolicyGrantResult granted=" + granted);
    }
}
