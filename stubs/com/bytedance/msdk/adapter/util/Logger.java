// Stand-in for the GroMore ad SDK (not served by any registry here): writes the ad code's debug and error lines to android.util.Log.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public class Logger {

    public static void d(String tag, String msg) {
        Log.d("GroMore", tag + ": " + msg);
    }

    public static void e(String tag, String msg) {
        Log.e("GroMore", tag + ": " + msg);
    }
}
