/*
 * Runs the app through Phone on channel 201 and checks TapTap requests, the device helpers reached
 * by Unity types 91, 93 and 94, the device id and root checks, lifecycle forwarding to the
 * managers and anti-addiction, and the crash handler's chaining and log file.
 */
package com.zalvirex.library.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tapsdk.moment.TapMoment;
import com.zalvirex.taptap.TapTapManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** TapTap, device helpers, lifecycle forwarding and the crash log. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    @Test
    public void tapTapMomentsUrlsAndTheUpdateOnChannel201() throws Exception {
        Phone.start(201, 1);
        Phone.unity("{\"type\":206,\"scene_id\":\"s1\"}");
        // Opening with type 206 answers 206 and sends type 71 with state 0; after Close Unity gets
        // state 1, and type 101 sends state 0 again.
        assertEquals(Arrays.asList("{\"type\":206}", "{\"type\":71,\"state\":0}"), Phone.unityGot());
        TapTapManager.getInstance().Close();
        Phone.settle();
        assertEquals(Collections.singletonList("{\"type\":71,\"state\":1}"), Phone.unityGot());
        Phone.unity("{\"type\":101}");
        assertEquals(Collections.singletonList("{\"type\":71,\"state\":0}"), Phone.unityGot());

        Phone.unity("{\"type\":207,\"url\":\"https://games.example/other\"}");
        assertEquals(Collections.singletonList("{\"type\":207}"), Phone.unityGot());
        // Index 1 because the list already holds an earlier start.
        assertEquals("https://games.example/other", Phone.started.get(1).getDataString());

        Phone.unity("{\"type\":102}");
        // Without Phone.TAPTAP installed the update request only shows a toast; once installed it
        // shows a different toast and opens a link in that package.
        assertEquals(Collections.singletonList("检测到有新版本更新，请前往 【TapTap】官网 更新版本"), Phone.toasts());
        Phone.install(Phone.TAPTAP);
        Phone.unity("{\"type\":102}");
        assertEquals(Collections.singletonList("检测到有新版本更新，请更新版本"), Phone.toasts());
        assertEquals(Phone.TAPTAP, Phone.started.get(2).getPackage());
        assertTrue(Phone.started.get(2).getDataString().endsWith("210001"));

        // After a re-init on channel 405, type 102 shows nothing and starts nothing, so the
        // started count stays 3.
        Phone.unity(Phone.init(405, 1));
        Phone.unity("{\"type\":102}");
        assertTrue(Phone.toasts().isEmpty());
        assertEquals(3, Phone.started.size());
    }

    @Test
    public void deviceHelpersCopyMailChatAndAnswer() throws Exception {
        Phone.start(201, 1);
        Phone.unity("{\"type\":93,\"content\":\"CAT-2026\"}");
        ClipboardManager clipboard = (ClipboardManager) Phone.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // Type 93 puts its content on the clipboard and shows one toast.
        assertEquals("CAT-2026", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Collections.singletonList("Copy Success"), Phone.toasts());

        Phone.unity("{\"type\":91,\"toMailAccount\":\"help@games.example\",\"title\":\"Hi\",\"content\":\"Text\"}");
        Intent chooser = Phone.started.get(1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Type 91 starts a chooser around a mailto intent carrying the address, with the title as
        // subject.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:help@games.example", mail.getDataString());
        assertEquals("Hi", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        Phone.unity("{\"type\":94,\"qqNum\":\"10001\"}");
        // Without Phone.QQ installed type 94 only shows a toast; once it is installed a chat link
        // with the number is started.
        assertEquals(Collections.singletonList("请先安装QQ客户端"), Phone.toasts());
        Phone.install(Phone.QQ);
        Phone.unity("{\"type\":94,\"qqNum\":\"10001\"}");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", Phone.started.get(2).getDataString());

        MainActivity main = MainActivity.getMainActivity();
        String uuid = main.doDeviceUUID();
        Phone.launch();
        Phone.unity(Phone.init(201, 1));
        // A relaunch and a new init give a different MainActivity but the same device UUID.
        assertNotEquals(main, MainActivity.getMainActivity());
        assertEquals(uuid, MainActivity.getMainActivity().doDeviceUUID());

        ReflectionHelpers.setStaticField(Build.class, "TAGS", "release-keys");
        // doIsRoot follows Build.TAGS: release-keys gives false here and test-keys gives true.
        assertFalse(main.doIsRoot());
        ReflectionHelpers.setStaticField(Build.class, "TAGS", "test-keys");
        assertTrue(main.doIsRoot());
    }

    @Test
    public void lifecycleReachesTheManagersAndAntiAddiction() throws Exception {
        Phone.start(201, 1);
        Phone.unity(GameTest.STATS_LOGIN);
        Intent tick = new Intent("time.click").putExtra("time", 42);
        Phone.main.pause().stop();
        LocalBroadcastManager.getInstance(Phone.app()).sendBroadcastSync(tick);
        // While stopped, the tick reaches AntiAddiction's onStop log once but MainActivity logs no
        // remaining time for it; after restart the same tick is logged once.
        assertEquals(1, Phone.logs("AntiAddiction", "onStop").size());
        assertTrue(Phone.logs("MainActivity", "剩余： 42 秒").isEmpty());

        Phone.main.restart().start().resume();
        LocalBroadcastManager.getInstance(Phone.app()).sendBroadcastSync(tick);
        assertEquals(1, Phone.logs("MainActivity", "剩余： 42 秒").size());

        Phone.main.pause().stop().destroy();
        // Destroy reaches the GroMore unit, logged exactly once.
        assertEquals(1, Phone.logs("GroMore", "destroy unit=951000001").size());
    }

    @Test
    public void crashHandlerWritesTheTraceAndHandsOn() throws Exception {
        Throwable[] handedOn = new Throwable[1];
        Phone.reset();
        // Installed before launch so CrashHandler keeps it as the handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        Phone.launch();
        Phone.tap("同意");
        Phone.unity(Phone.init(201, 1));
        // Init twice: CrashHandler must not record itself as the earlier handler, so the crash
        // below still reaches the test handler and writes exactly one log.
        Phone.unity(Phone.init(201, 1));

        IllegalStateException crash = new IllegalStateException("boom in the game");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handedOn[0]);
        File[] logs = Phone.app().getExternalFilesDir("crash").listFiles();
        assertEquals(1, logs.length);
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("java.lang.IllegalStateException: boom in the game"));
        // The log holds the exception line and a frame from this method, where the exception was
        // created.
        assertTrue(text.contains("at com.zalvirex.library.sdk.DeviceTest.crashHandlerWritesTheTraceAndHandsOn"));
    }
}
