/*
 * Groups static Android helpers that keep no state beyond the preference file name and the share
 * exclusion list. They cover string storage in one private preference file, image sharing through
 * a chooser that drops excluded apps, manifest meta-data reads, clipboard copy, mail composing,
 * per-maker notch detection and checks for installed chat and payment apps. Many helpers catch
 * failures and return false, null or 0, or show a toast, instead of throwing, so callers see only
 * the fallback value.
 */
package com.zalvirex.common.myutils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * All preference helpers share one file, "ZalvirexAndroidFile", opened with Context.MODE_PRIVATE.
 */
public class AndroidUtils {
    /**
     * Renaming this makes values saved under the old name unreadable through these helpers.
     */
    static String filename = "ZalvirexAndroidFile";

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so no success
     * result is returned.
     */
    public static void SaveData(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key and a stored empty string both return ""; IsExitData tells them apart.
     */
    public static String ReadData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static boolean IsExitData(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(filename, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * commit writes synchronously and removes every key in the file, including the saved login
     * that AntiaddictionManager.CheckLogin reads.
     */
    public static void ClearAllData(Context context) {
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Shares the file at path as a content URI through a chooser that lists every image-capable
     * app except those matched by removeShareList. It returns without any UI when the file is
     * missing, when no app accepts images or when every app is excluded.
     */
    public static void ShareImage(Activity activity, String title, String des, String path) {
        PackageManager pm = activity.getApplication().getPackageManager();
        File fileIcon = new File(path);
        if (!fileIcon.exists() || !fileIcon.isFile()) {
            Log.d("MainActivity", "分享文件不存在，imagePath = " + path);
            return;
        }

        // The authority is the package name plus ".fileprovider" and must match a FileProvider
        // declared in the manifest; otherwise getUriForFile throws IllegalArgumentException.
        Uri imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", fileIcon);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // 这里就是查询android会判断能传图片的应用查出来.从而排除别的
        PackageManager packageManager = activity.getPackageManager();
        // The query intent carries only the image MIME type, so the matches depend on that type
        // alone.
        List<ResolveInfo> resInfo = packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfo.isEmpty()) {
            return;
        }

        List<Intent> targetShareIntents = new ArrayList<Intent>();


        for (ResolveInfo resolveInfo : resInfo) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            CharSequence loadLabel = resolveInfo.activityInfo.applicationInfo.loadLabel(pm);

            String packageNames = activityInfo.packageName;
            String ActivityNames = activityInfo.name;
            boolean add = true;
            // Matches case-insensitive substrings in both the package name and the activity name;
            // for example, a package containing "Bluetooth" matches "bluetooth", and that app is
            // skipped.
            for (int i = 0; i < removeShareList.size(); i++) {
                String removeName = removeShareList.get(i);
                boolean b1 = packageNames.toLowerCase().contains(removeName.toLowerCase());
                boolean b2 = ActivityNames.toLowerCase().contains(removeName.toLowerCase());
                if (b1 || b2) {
                    add = false;//如果有包含黑名单的字符串 就不添加
                    break;
                }
            }
            if (!add) {//黑名单检测到了就跳过
                continue;
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, des);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            // Grants the chosen app read access to the content URI, which it could not open
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage(packageNames);
            // Pins each intent to one activity, so each chooser entry opens exactly that app.
            intent.setClassName(packageNames, activityInfo.name);
            targetShareIntents.add(intent);
        }

        if (targetShareIntents.isEmpty()) {
            return;
        }
        // The first kept intent becomes the chooser's main target and the rest are added as
        // initial intents. With three kept intents, that is one target plus two extras, all shown
        // together.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share To");
        if (chooserIntent == null) {
            return;
        }
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
        try {
            activity.startActivity(chooserIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "Can't find share component to share", Toast.LENGTH_SHORT).show();
        }
    }

    // 分享时排除的应用（包名或Activity名包含以下字符串）
    public static List<String> removeShareList = Arrays.asList("mms", "bluetooth", "mail", "midrop", "notes", "midrive", "qfile", "Qfav", "QlinkShare", "AddFavoriteUI", "assistance", "Camera", "Fb4aProfilePictureShareActivityAlias");

    /**
     * Returns null when the name is absent or holds a non-string value. It also returns null when
     * the application has no meta-data bundle, since that access throws and is caught below.
     */
    public static String getMetaDataFromAppication(Context context, String name) {
        String value = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns 0 on any failure or absent key, so a stored 0 cannot be told apart from a missing
     * entry.
     */
    public static int getMetaDataIntFromAppication(Context context, String name) {
        int value = 0;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            value = applicationInfo.metaData.getInt(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Posts the clipboard write to the UI thread, so it may be called from any thread; the outcome
     * is reported only by toast and log.
     */
    public static void copy(Activity activity, String copyStr) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    //参数1:clipData的标示 参数2:需要复制的内容
                    ClipData mClipData = ClipData.newPlainText("Label", copyStr);
                    //把clipData内容放到系统剪贴板里
                    cm.setPrimaryClip(mClipData);

                    SDKUtils.ShowToast(activity, "Copy Success");
                } catch (Exception e) {
                    SDKUtils.PrintLog("AndroidUtils::copy. failed , error = " + e.toString());
                    SDKUtils.ShowToast(activity, "Copy Failed");
                }
            }
        });

    }


    /**
     * The address is used both as the mailto recipient and as a CC entry; ACTION_SENDTO with a
     * mailto URI limits the chooser to apps that handle that scheme.
     */
    public static void sendMail(Activity activity, String email, String subject, String body) {
        Uri uri = Uri.parse("mailto:" + email);
        String[] email1 = {email};
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, email1);// 抄送人
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body); // 正文
        activity.startActivity(Intent.createChooser(intent, "Select email application."));
    }

    /**
     * Picks the notch check by manufacturer name, ignoring case; unlisted makers and an absent
     * manufacturer give false.
     */
    public static boolean hasNotchScreen(Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null || manufacturer == "") {
            return false;
        }
        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return hasNotchHw(activity);
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            return hasNotchXiaoMi(activity);
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            return hasNotchOPPO(activity);
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            return hasNotchVIVO(activity);
        }

        return false;

    }

    /**
     * Calls a static vendor method by reflection, so the receiver argument is ignored; any
     * failure, such as the class not existing on other devices, leaves false.
     */
    private static boolean hasNotchVIVO(Activity activity) {
        boolean ret = false;
        try {
            Class cls = Class.forName("android.util.FtFeature");
            Method method = cls.getMethod("isFeatureSupport", int.class);
            // 0x00000020 是否有凹口屏
            ret = (boolean) method.invoke(cls, 0x00000020);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;

    }

    /**
     * Reads a vendor system-feature flag directly, with no reflection involved.
     */
    private static boolean hasNotchOPPO(Activity activity) {
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Reads a system property by reflection: a value of 1 gives true, any other value gives false,
     * and any reflection failure gives false.
     */
    private static boolean hasNotchXiaoMi(Activity activity) {
        boolean ret = false;
        try {
            Class cls = Class.forName("android.os.SystemProperties");
            Method method = cls.getMethod("getInt", String.class, int.class);
            int flag = (int) method.invoke(cls, "ro.miui.notch", 1);
            if (flag == 1)
                ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;


    }

    /**
     * Loads the vendor class through the activity's class loader; unlike the other checks, a
     * failure is swallowed without logging and gives false.
     */
    private static boolean hasNotchHw(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {

        }
        return ret;
    }

    /**
     * The key is appended to the end of the already encoded inner address. Returns true once
     * startActivity does not throw; otherwise it shows a toast and returns false.
     */
    public static boolean joinQQGroup(Context activity, String key) {
        Intent intent = new Intent();
        String urlStr = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key;
        intent.setData(Uri.parse(urlStr));
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            SDKUtils.ShowToast(activity, "未安装手Q或安装的版本不支持");
            return false;
        }
    }

    /**
     * The QQ package must be installed, and then the chat URI must resolve to an activity; each
     * failure shows its own toast instead of starting anything.
     */
    public static void ChatQQ(Context activity, String num) {
        if (!isQQClientAvailable(activity)) {
            SDKUtils.ShowToast(activity, "请先安装QQ客户端");
            return;
        }
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + num;
        Intent val = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (isValidIntent(activity, val)) {
            activity.startActivity(val);
        } else {
            SDKUtils.ShowToast(activity, "未安装手Q或安装的版本不支持");
        }
    }

    /**
     * Scans all installed packages and stops at the first whose name matches either client name,
     * ignoring case.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when at least one activity can handle the intent, queried with no match flags.
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        return !activities.isEmpty();
    }

    /**
     * Detection relies on getPackageInfo throwing NameNotFoundException for a package that is not
     * installed; any other error also gives false.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            // 获取微信的PackageInfo
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            // 如果能正常获取到包信息，说明已安装
            Log.d("AndroidUtils", "微信已安装，版本: " + (packageInfo != null ? packageInfo.versionName : "unknown"));
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            // 如果找不到包名，说明未安装
            Log.d("AndroidUtils", "微信未安装: " + e.getMessage());
            return false;

        } catch (Exception e) {
            Log.e("AndroidUtils", "检查微信安装状态时出错: " + e.getMessage());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Checks for a handler of the payment app's URI scheme rather than a package name;
     * resolveActivity returns null when nothing can handle it.
     */
    public static boolean isAliPayAvilible(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
