/*
 * Drives the app the way the phone and Unity would, from the commands file named by -Dcommands,
 * after installing the packages listed in -Dapps and starting an OrderServer on -DorderServerPort
 * (18080 by default). Each non-blank line not starting with # is dispatched by its prefix, then
 * pending work is settled and report prints what changed since the last report. After the last
 * line the main activity is paused, stopped and destroyed and reported once more.
 */
package com.zalvirex.library.sdk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.zalvirex.orderserver.OrderServer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: runs the app as the phone and the Unity engine would, on a commands file
 * (-Dcommands=FILE), and prints what Unity and the user get back. Lines: a JSON request for
 * doSDKAPI, "call METHOD [ARG]", "tap TEXT", "launch"; "#" lines are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    /** The stand-ins' logs: what the SDKs and the order server were asked. */
    static final List<String> SDK_TAGS = Arrays.asList("GroMore", "EasyPay", "TalkingData", "TapDB",
            "AntiAddiction", "ShareSDK", "MobSDK", "TapTap", "OrderServer");
    /**
     * How many entries of ShadowLog, Phone.started and Phone.webLoads report has already printed,
     * so each entry is printed once.
     */
    int logSeen;
    int startedSeen;
    int webSeen;
    Dialog shownDialog;

    @Test
    public void run() throws Exception {
        Phone.reset();
        String apps = System.getProperty("apps", "");
        if (!apps.isEmpty()) {
            Phone.install(apps.split(","));
            System.out.println("installed: " + apps);
        }
        // Stopped in finally, so its port is released even when a command fails.
        OrderServer orderServer = new OrderServer(Integer.parseInt(System.getProperty("orderServerPort", "18080")));
        try {
            System.out.println("> launch");
            Phone.launch();
            report();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    if (line.startsWith("{")) {
                        MainActivity.getMainActivity().doSDKAPI(line);
                    } else if (line.startsWith("call ")) {
                        // Splits into at most two words: "call doDeviceUUID" invokes the
                        // no-argument method, and "call name a b" passes "a b" as one String.
                        call(line.substring(5).trim().split("\\s+", 2));
                    } else if (line.startsWith("tap ")) {
                        Phone.tap(line.substring(4).trim());
                    } else if (line.equals("launch")) {
                        Phone.launch();
                    } else {
                        System.out.println("  ? unknown line");
                    }
                } catch (Throwable e) {
                    System.out.println("  crash: " + (e instanceof InvocationTargetException ? e.getCause() : e));
                }
                Phone.settle();
                report();
            }
            System.out.println("> pause, stop, destroy");
            try {
                Phone.main.pause().stop().destroy();
            } catch (Throwable e) {
                System.out.println("  crash: " + e);
            }
            Phone.settle();
            report();
        } finally {
            orderServer.stop();
        }
    }

    void call(String[] words) throws Exception {
        MainActivity activity = MainActivity.getMainActivity();
        Object result;
        if (words.length == 1) {
            // getMethod finds only public methods; a void method prints returns: null.
            result = MainActivity.class.getMethod(words[0]).invoke(activity);
        } else {
            Method method = MainActivity.class.getMethod(words[0], String.class);
            result = method.invoke(activity, words[1]);
        }
        System.out.println("  returns: " + result);
    }

    void report() {
        Dialog dialog = Phone.dialog();
        // Printed only when it is a different, non-null dialog; shownDialog is still updated to
        // null, so a dialog shown again after closing is printed again.
        if (dialog != shownDialog && dialog != null) {
            System.out.println("  dialog: " + Phone.describe(dialog));
        }
        shownDialog = dialog;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logSeen < logs.size(); logSeen++) {
            if (SDK_TAGS.contains(logs.get(logSeen).tag)) {
                System.out.println("  [" + logs.get(logSeen).tag + "] " + logs.get(logSeen).msg);
            }
        }
        // These two have no counter here; each report prints what Phone.toasts() and
        // Phone.unityGot() return at that moment.
        for (String toast : Phone.toasts()) {
            System.out.println("  toast: " + toast);
        }
        for (; startedSeen < Phone.started.size(); startedSeen++) {
            Intent intent = Phone.started.get(startedSeen);
            System.out.println("  started: " + describe(intent));
            // A chooser carries the intent it chooses for as EXTRA_INTENT, printed on its own
            // line.
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner != null) {
                System.out.println("    choosing for: " + describe(inner));
            }
        }
        for (; webSeen < Phone.webLoads.size(); webSeen++) {
            System.out.println("  web page loads: " + Phone.webLoads.get(webSeen));
        }
        for (String json : Phone.unityGot()) {
            System.out.println("  Unity <- " + json);
        }
    }

    static String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        text.append(intent.getAction() == null ? "" : intent.getAction());
        if (intent.getComponent() != null) {
            text.append(' ').append(intent.getComponent().getShortClassName());
        }
        if (intent.getPackage() != null) {
            text.append(" package=").append(intent.getPackage());
        }
        if (intent.getData() != null) {
            text.append(" data=").append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Skipped because report prints it separately; String[] values are joined with
                // commas, and trim drops the leading space left when there is no action.
                if (!key.equals(Intent.EXTRA_INTENT)) {
                    Object value = extras.get(key);
                    text.append(' ').append(key).append('=')
                            .append(value instanceof String[] ? String.join(",", (String[]) value) : value);
                }
            }
        }
        return text.toString().trim();
    }
}
