/*
 * Checks whether an app, or the app behind a payment type, is installed. isAppInstalled looks the
 * package up directly, while CheckInstall delegates to AndroidUtils checks.
 */
package com.zalvirex.common.myutils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class CheckInstallUtils {


    /**
     * Returns true only when the package exists and its versionCode is at least the one given; for
     * example, 120 installed with 124 requested gives false. A null or empty name gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName, int versionCode) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {

            return packageInfo.versionCode >= versionCode;
        }
    }

    /**
     * Payment types 1, 3 and 2 each map to one AndroidUtils check; any other value returns true
     * without checking anything.
     */
    public static boolean CheckInstall(Activity activity, int payType) {
        if (payType == 1) {
            return AndroidUtils.isWeixinAvilible(activity);
        } else if (payType == 3) {
            return AndroidUtils.isQQClientAvailable(activity);
        } else if (payType == 2) {
            return AndroidUtils.isAliPayAvilible(activity);
        }
        return true;
    }
}
