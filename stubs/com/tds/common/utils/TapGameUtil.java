// Stand-in for the TapTap SDK's store helpers (not served by any registry here): asks the PackageManager for the TapTap app and opens the game's page in it.
package com.tds.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

/**
 * TapTap counts as installed when the com.taptap package resolves; only then is a view intent for
 * the game's page sent to it, false meaning none opened.
 */
public class TapGameUtil {

    private static final String TAG = "TapTap";
    private static final String TAPTAP_PACKAGE = "com.taptap";

    private TapGameUtil() {
    }

    public static boolean isTapTapInstalled(Context context) {
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(TAPTAP_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        Log.i(TAG, "TapGameUtil.isTapTapInstalled -> " + installed);
        return installed;
    }

    public static boolean updateGameInTapTap(Context context, String appId) {
        Log.i(TAG, "TapGameUtil.updateGameInTapTap appId=" + appId);
        if (!isTapTapInstalled(context)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.taptap.cn/app/" + appId));
        intent.setPackage(TAPTAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "TapGameUtil.updateGameInTapTap no activity for " + intent.getData());
            return false;
        }
        Log.i(TAG, "TapGameUtil.updateGameInTapTap opened " + intent.getData());
        return true;
    }
}
