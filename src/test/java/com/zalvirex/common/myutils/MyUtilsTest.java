/*
 * Exercises the common.myutils helpers under Robolectric, with Phone recording what reaches Unity
 * and what is installed, and a local JDK HTTP server answering the HttpUtils calls. Each test
 * compares exact outputs: the JSON text sent to Unity, the intent a share starts, the install
 * check per type, the reply text per request, and the fields read into ProductInfo.
 */
package com.zalvirex.common.myutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.zalvirex.library.sdk.Phone;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules in common.myutils that the app rests on: Unity callbacks, image share, app checks, HTTP, the client order. */
@RunWith(RobolectricTestRunner.class)
public class MyUtilsTest {

    @Test
    public void unityCallbacksCarryTheirTypeOneOrZeroAndLeaveNullKeysOut() throws Exception {
        // Cleared first so the list compares only the messages sent below, in the order they were
        // sent.
        Phone.reset();
        SDKUtils.SendUnityOnInit(null);
        SDKUtils.SendUnityOnInit(new JSONObject("{\"type\":5,\"ok\":true}"));
        // Null arguments leave their keys out and false becomes 0, so this call yields only type
        // 11, loginType 2, userName Mimi and result 0.
        SDKUtils.SendUnityOnLogin(2, null, "Mimi", null, false, null);
        SDKUtils.SendUnityOnPay("gem", true);
        SDKUtils.SendUnityOnPayServer("gem", PayState.PayState_Faile_Default);
        // A ready JSONObject keeps its own keys and gets type 24 added after them, unlike the
        // other calls, whose type comes first.
        SDKUtils.SendUnityOnPayServer(new JSONObject("{\"orderId\":\"o1\"}"));
        SDKUtils.SendUnityOnVideoAds("r", false);
        SDKUtils.SendUnityOnAudio(true);
        assertEquals(Arrays.asList("{\"type\":1}", "{\"type\":1,\"ok\":true}",
                "{\"type\":11,\"loginType\":2,\"userName\":\"Mimi\",\"result\":0}",
                "{\"type\":22,\"productId\":\"gem\",\"result\":1}", "{\"type\":24,\"productId\":\"gem\",\"result\":0}",
                "{\"orderId\":\"o1\",\"type\":24}", "{\"type\":31,\"refId\":\"r\",\"result\":0}",
                "{\"type\":71,\"state\":1}"), Phone.unityGot());
    }

    @Test
    public void shareImageHandsTheFileOnAsAReadableContentLink() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File shot = new File(activity.getFilesDir(), "shot.png");
        // One byte, 7, which the test reads back through the content link to prove the link points
        // at this file.
        Files.write(shot.toPath(), new byte[]{7});
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = Phone.WECHAT;
        target.activityInfo.name = Phone.WECHAT + ".ShareImgUI";
        target.activityInfo.applicationInfo = new ApplicationInfo();
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), target);

        AndroidUtils.ShareImage(activity, "T", "Come", shot.getPath());
        // The started intent wraps the share intent as EXTRA_INTENT; its stream must be a content
        // URI with read permission granted, not a raw file path.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(7, activity.getContentResolver().openInputStream(stream).read());
    }

    @Test
    public void checkInstallMapsOneToWechatTwoToAlipayThreeToQqAndPassesOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(CheckInstallUtils.CheckInstall(activity, 1));
        assertFalse(CheckInstallUtils.CheckInstall(activity, 2));
        assertFalse(CheckInstallUtils.CheckInstall(activity, 3));
        // A type other than 1, 2 or 3 passes with nothing installed.
        assertTrue(CheckInstallUtils.CheckInstall(activity, 7));
        Phone.install(Phone.WECHAT);
        // Installing Phone.WECHAT turns on type 1 only; type 2 stays false until Phone.ALIPAY and
        // Phone.QQ are added.
        assertTrue(CheckInstallUtils.CheckInstall(activity, 1));
        assertFalse(CheckInstallUtils.CheckInstall(activity, 2));
        Phone.install(Phone.ALIPAY, Phone.QQ);
        assertTrue(CheckInstallUtils.CheckInstall(activity, 2));
        assertTrue(CheckInstallUtils.CheckInstall(activity, 3));
    }

    @Test
    public void httpGetAndFormPostReachAServerAndFailuresGiveEmpty() throws Exception {
        // Port 0 lets the system pick a free port; the handler echoes method, URI and body, and
        // answers 404 for /missing.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
            int status = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // With no request body the echo ends in a space after the URI.
            assertEquals("GET /pay?payType=1 ", HttpUtils.executeGet(base + "/pay?payType=1"));
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("orderId", "o 1&2");
            params.put("money", 600);
            assertEquals("POST /verify orderId=o+1%262&money=600", HttpUtils.executePost(base + "/verify", params));
            assertEquals("", HttpUtils.executeGet(base + "/missing"));
            // Without a scheme the URL is invalid, so no request is made and the result is empty.
            assertEquals("", HttpUtils.executeGet("payType=1&productId=gem"));
        } finally {
            server.stop(0);
        }
        // After stop the port refuses connections, which also ends in an empty string.
        assertEquals("", HttpUtils.executeGet(base + "/pay"));
    }

    @Test
    public void clientOrderReadsItsFieldsAndNeedsTypeProductAndPrice() throws Exception {
        ProductInfo info = new ProductInfo(new JSONObject("{\"payType\":2,\"productId\":\"gem\",\"productPrice\":600,"
                + "\"productName\":\"60 gems\",\"userId\":\"u1\",\"channel\":201,\"orderId\":\"o1\"}"));
        assertEquals(Arrays.asList(2, "gem", 600, "60 gems", "u1", 201, "o1"), Arrays.asList(info.getPayType(),
                info.getProductId(), info.getPrice(), info.getProductName(), info.getUserId(), info.getChannel(), info.getOrderId()));
        ProductInfo bare = new ProductInfo(new JSONObject("{\"payType\":1,\"productId\":\"gem\",\"productPrice\":6}"));
        // orderId is not checked here; productName and userId default to the empty string and
        // channel to 0.
        assertEquals(Arrays.asList("", "", 0), Arrays.asList(bare.getProductName(), bare.getUserId(), bare.getChannel()));
        try {
            // productPrice is missing, so getInt throws JSONException.
            new ProductInfo(new JSONObject("{\"payType\":1,\"productId\":\"gem\"}"));
            throw new AssertionError("an order without a price was accepted");
        } catch (JSONException expected) {
        }
    }
}
