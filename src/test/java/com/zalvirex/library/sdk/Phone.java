package com.zalvirex.library.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvirex.library.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone and the Unity engine for the runner and the tests: launches the app, taps dialogs,
 * sends Unity's requests, lets the app's work finish and reads what Unity and the user got.
 */
public class Phone {
    /** Singletons and stand-ins whose static state outlives a test in Robolectric's sandbox. */
    static final String[] STATEFUL = {"com.zalvirex.library.sdk.MainActivity", "com.zalvirex.pay.PayManager",
            "com.zalvirex.gromore.GroMoreManager", "com.zalvirex.library.statistics.StatisticsManager",
            "com.zalvirex.library.statistics.talkingdata.TalkingDataManager", "com.zalvirex.taptap.TapDBManager",
            "com.zalvirex.taptap.TapTapManager", "com.zalvirex.antiaddiction.AntiaddictionManager",
            "com.zalvirex.common.myutils.CrashHandler", "cn.sharesdk.framework.ShareSDK", "com.mob.MobSDK",
            "com.tapsdk.bootstrap.TapBootstrap", "com.tapsdk.moment.TapMoment", "com.taptap.sdk.TapLoginHelper",
            "com.bytedance.msdk.api.v2.GMMediationAdSdk", "com.antiaddiction.sdk.AntiAddictionKit", "com.tds.tapdb.sdk.TapDB",
            "androidx.localbroadcastmanager.content.LocalBroadcastManager"};
    /**
     * Package names for install; only QQ and ALIPAY also get activities that answer URL schemes.
     */
    public static final String TAPTAP = "com.taptap";
    public static final String WECHAT = "com.tencent.mm";
    public static final String QQ = "com.tencent.mobileqq";
    public static final String ALIPAY = "com.eg.android.AlipayGphone";

    /**
     * Every intent settle opened, in order; webLoads holds the URL each opened WebViewActivity
     * loaded last.
     */
    public static final List<Intent> started = new ArrayList<>();
    public static final List<String> webLoads = new ArrayList<>();
    public static ActivityController<MainActivity> main;
    /**
     * Captured once when the class loads, so reset can put it back after the app installs its own
     * handler.
     */
    static final Thread.UncaughtExceptionHandler ORIGINAL = Thread.getDefaultUncaughtExceptionHandler();
    /**
     * Threads alive at the last reset; settle waits only for threads outside this set.
     */
    static Set<Thread> known = new HashSet<>();
    /**
     * Cursors into the Unity log and the shown-toast list, advanced by unityGot and toasts.
     */
    static int unitySeen;
    static int toastSeen;

    public static String init(int channel, int orderPort) {
        return "{\"type\":1,\"channel\":" + channel + ",\"deviceUUID\":\"unity-device-1\","
                + "\"adsData\":{\"gromoreDataObj\":{\"appID\":\"5100001\",\"videoID\":\"951000001\",\"appName\":\"Game\"}},"
                + "\"payData\":{\"url\":\"http://localhost:" + orderPort + "/pay?\",\"wxPay\":{\"appID\":\"wx01\","
                + "\"orderVerifierURL\":\"http://localhost:" + orderPort + "/verify\"},\"aliPay\":{\"orderVerifierURL\":"
                + "\"http://localhost:" + orderPort + "/verify\"}},\"statisticsData\":{\"talkingData\":{\"appID\":\"TD01\","
                + "\"channelID\":\"taptap\"},\"tapDBData\":{\"clientID\":\"tapdb01\",\"channelID\":\"taptap\"}},"
                + "\"taptapData\":{\"appID\":\"210001\",\"clientID\":\"tap01\",\"clientToken\":\"token01\"}}";
    }

    /**
     * For each listed class, static non-synthetic fields are reset: final maps and collections are
     * emptied, booleans set to false and object references to null, while other primitives and
     * final fields of other types keep their values.
     */
    public static void reset() throws Exception {
        for (String name : STATEFUL) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value = f.get(null);
                if (Modifier.isFinal(mod)) {
                    if (value instanceof Map) {
                        ((Map<?, ?>) value).clear();
                    } else if (value instanceof Collection) {
                        ((Collection<?>) value).clear();
                    }
                } else if (f.getType() == boolean.class) {
                    f.setBoolean(null, false);
                } else if (!f.getType().isPrimitive()) {
                    f.set(null, null);
                }
            }
        }
        // Restores the default handler and empties the test-side lists and cursors, then snapshots
        // the live threads so settle ignores threads that existed before this test.
        Thread.setDefaultUncaughtExceptionHandler(ORIGINAL);
        started.clear();
        webLoads.clear();
        main = null;
        unitySeen = 0;
        toastSeen = 0;
        known = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs apps as a phone would have them, with the links that QQ and Alipay answer. */
    public static void install(String... packages) {
        // Each package is registered with the package manager; QQ gets activities for two schemes,
        // Alipay one, and any other package is installed with no activity, e.g. WeChat is only
        // seen as installed.
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app().getPackageManager()).installPackage(info);
            String[] schemes = pkg.equals(QQ) ? new String[]{"mqqwpa", "mqqopensdkapi"}
                    : pkg.equals(ALIPAY) ? new String[]{"alipays"} : new String[0];
            ComponentName component = new ComponentName(pkg, pkg + ".Main");
            for (String scheme : schemes) {
                shadowOf(app().getPackageManager()).addActivityIfNotPresent(component);
                // A VIEW filter with the DEFAULT category and the scheme, so implicit VIEW intents
                // with that scheme resolve to the package.
                IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addDataScheme(scheme);
                shadowOf(app().getPackageManager()).addIntentFilterForActivity(component, filter);
            }
        }
    }

    /** Starts the app from its launcher icon. */
    public static TempActivity launch() throws InterruptedException {
        // setup takes the activity through create, start and resume before settle runs what it
        // posted.
        TempActivity activity = Robolectric.buildActivity(TempActivity.class).setup().get();
        settle();
        return activity;
    }

    /** A fresh phone: consent given, init sent on the channel, what came back so far read. */
    public static void start(int channel, int orderPort) throws Exception {
        // Order matters: unity needs MainActivity.getMainActivity(), so the consent tap comes
        // before init, and the final reads move both cursors past the init answer and its toasts.
        reset();
        launch();
        tap("同意");
        unity(init(channel, orderPort));
        unityGot();
        toasts();
    }

    /** Unity's request, as the engine sends it. */
    public static void unity(String json) throws InterruptedException {
        // Settles after each request so the test sees every answer, including those sent from
        // background threads.
        MainActivity.getMainActivity().doSDKAPI(json);
        settle();
    }

    /**
     * Runs the main looper and waits for the threads the app started, until nothing is left;
     * opens the activities the app asked for.
     */
    public static void settle() throws InterruptedException {
        // Up to 100 rounds, each one idles the main looper, joins each new thread with a default
        // "Thread-" name for up to 20 s, and opens at most one started activity; the loop ends on
        // a round that opened nothing, waited for nothing and found the looper idle, and after 100
        // rounds it returns without error.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean waited = false;
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Threads present at reset, threads with other names and the calling thread are
                // never joined; finished threads drop out of getAllStackTraces, so a joined thread
                // is not waited for again.
                if (!known.contains(t) && t.getName().startsWith("Thread-") && t != Thread.currentThread()) {
                    t.join(20000);
                    waited = true;
                }
            }
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                started.add(next);
                open(next);
            } else if (!waited && shadowOf(Looper.getMainLooper()).isIdle()) {
                break;
            }
        }
    }

    static void open(Intent intent) {
        // An intent without a component gives "", which matches neither activity and is only
        // recorded in started.
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        if (name.equals(MainActivity.class.getName())) {
            // The controller is kept in main; other activity classes are not opened.
            main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        } else if (name.equals(WebViewActivity.class.getName())) {
            Activity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            // Takes the first child of the content view as the WebView and records its last loaded
            // URL.
            WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            webLoads.add(shadowOf(view).getLastLoadedUrl());
        }
    }

    /** The JSON messages Unity got since the last call. */
    public static List<String> unityGot() {
        List<String> out = new ArrayList<>();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        for (int i = unitySeen; i < logs.size(); i++) {
            String msg = logs.get(i).msg;
            // Drops the text up to and including the first space; with no space, indexOf gives -1
            // and the whole message is kept.
            out.add(msg.substring(msg.indexOf(' ') + 1));
        }
        // Moving the cursor to the end means a second call with no new traffic returns an empty
        // list.
        unitySeen = logs.size();
        return out;
    }

    /** The toasts shown since the last call. */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        List<Toast> shown = shadowOf(app()).getShownToasts();
        for (int i = toastSeen; i < shown.size(); i++) {
            // The toast text is read from the shadow's private "text" field.
            out.add(ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text"));
        }
        toastSeen = shown.size();
        return out;
    }

    /** Log lines of a tag that contain the text. */
    public static List<String> logs(String tag, String text) {
        // No cursor here: every matching line of the tag since the test began is returned on each
        // call, matched by substring.
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                out.add(item.msg);
            }
        }
        return out;
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was ever shown or the latest one is no longer showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Title, text and buttons of the dialog on screen. */
    public static String describe(Dialog dialog) {
        // Gives "title | message | [b1] [b2]", with buttons in view-tree order; the dialog must
        // have the title and message views.
        StringBuilder buttons = new StringBuilder();
        for (Button button : buttons(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            buttons.append(" [").append(button.getText()).append(']');
        }
        return ((TextView) dialog.findViewById(R.id.title)).getText() + " | "
                + ((TextView) dialog.findViewById(R.id.message)).getText() + " |" + buttons;
    }

    /** Taps the dialog's button with that text, or else the link under that text in its message. */
    public static void tap(String text) throws InterruptedException {
        // Requires a dialog on screen, since dialog() returns null otherwise; buttons are tried
        // first, by exact text.
        for (Button button : buttons(dialog().getWindow().getDecorView(), new ArrayList<>())) {
            if (button.getText().toString().equals(text)) {
                button.performClick();
                settle();
                return;
            }
        }
        TextView message = dialog().findViewById(R.id.message);
        // Otherwise the text is looked for in the message, and the first clickable span within
        // that range is clicked.
        int start = message.getText().toString().indexOf(text);
        if (start >= 0 && message.getText() instanceof Spanned) {
            ClickableSpan[] links = ((Spanned) message.getText()).getSpans(start, start + text.length(), ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(message);
                settle();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + text + " on screen");
    }

    /**
     * Depth-first walk in child order; a Button's own children are not searched.
     */
    static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
