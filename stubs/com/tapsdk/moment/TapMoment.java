// Stand-in for the TapTap moments page (not served by any registry here): opening the page reports step 30000 to the callback, closing it 30100.
package com.tapsdk.moment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.Map;

public class TapMoment {

    private static final String TAG = "TapTap";

    public static final int ORIENTATION_LANDSCAPE = 0;
    public static final int ORIENTATION_PORTRAIT = 1;

    private static final int STEP_OPENED = 30000;
    private static final int STEP_CLOSED = 30100;

    // null means fresh (no callback, not initialized).
    private static volatile TapMomentCallback callback;
    private static volatile Activity activity;
    private static volatile String channel;

    private TapMoment() {
    }

    public interface TapMomentCallback {
        void onCallback(int step, String message);
    }

    public static void setCallback(TapMomentCallback momentCallback) {
        callback = momentCallback;
        Log.i(TAG, "TapMoment.setCallback callback=" + momentCallback);
    }

    public static void init(Activity current, String channelId) {
        activity = current;
        channel = channelId;
        Log.i(TAG, "TapMoment.init activity=" + current + " channel=" + channelId);
    }

    /**
     * Opens no moments page, unlike the real SDK. It only reports STEP_OPENED to whatever callback
     * is set at the time of the call.
     */
    public static void open(int orientation) {
        Log.i(TAG, "TapMoment.open orientation=" + orientation);
        report(STEP_OPENED, "opened orientation=" + orientation);
    }

    public static void directlyOpen(int orientation, String path, Map<String, String> extras) {
        Log.i(TAG, "TapMoment.directlyOpen orientation=" + orientation + " path=" + path + " extras=" + extras);
        report(STEP_OPENED, "opened orientation=" + orientation + " path=" + path + " extras=" + extras);
    }

    public static void close() {
        Log.i(TAG, "TapMoment.close");
        report(STEP_CLOSED, "closed");
    }

    /**
     * Only logs. No publishing page opens and no step is reported to the callback.
     */
    public static void publish(int orientation, String[] imagePaths, String content) {
        Log.i(TAG, "TapMoment.publish orientation=" + orientation + " images=" + Arrays.toString(imagePaths)
                + " content=" + content);
    }

    private static void report(final int step, final String message) {
        final TapMomentCallback target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (target == null) {
                    Log.w(TAG, "TapMoment no callback to report step " + step + " to");
                    return;
                }
                Log.i(TAG, "TapMoment reports onCallback step=" + step + " message=" + message);
                target.onCallback(step, message);
            }
        });
    }
}
