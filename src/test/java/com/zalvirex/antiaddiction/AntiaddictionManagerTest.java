/*
 * Checks how AntiaddictionManager handles results fed straight into the callback it registered
 * with AntiAddictionKit: which codes reach Unity as type 96, which settle a pending pay-limit
 * check, and which show a toast or mark a user as real-name verified.
 */
package com.zalvirex.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.antiaddiction.sdk.AntiAddictionKit;
import com.zalvirex.library.sdk.Phone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Where AntiaddictionManager sends each result code: to Unity, to the pay-limit callback or to a toast. */
@RunWith(RobolectricTestRunner.class)
public class AntiaddictionManagerTest {

    @Test
    public void resultCodesReachUnityThePayLimitCallbackOrTheUser() throws Exception {
        Phone.start(201, 1);
        // Read by reflection from the kit's static field, so each result code can be delivered
        // directly.
        AntiAddictionKit.AntiAddictionCallback kit = ReflectionHelpers.getStaticField(AntiAddictionKit.class, "sCallback");
        for (int code : new int[]{500, 1010, 1015, 1000, 1500, 2000, 2500}) {
            kit.onAntiAddictionResult(code, "");
        }
        // Of the seven codes only three produce a Unity message, two with result 1 and then one
        // with result 0.
        assertEquals(Arrays.asList("{\"type\":96,\"result\":1}", "{\"type\":96,\"result\":1}", "{\"type\":96,\"result\":0}"),
                Phone.unityGot());

        List<String> outcomes = new ArrayList<>();
        AntiaddictionManager.getInstance().CheckLimit(100, new IPayLimitCallback() {
            public void success() {
                outcomes.add("first success");
            }

            public void failed() {
                outcomes.add("first failed");
            }
        });
        // A second check before the first is answered; the assertion below shows only this latest
        // callback is ever called, receiving failed twice and then success, while the first
        // callback gets nothing.
        AntiaddictionManager.getInstance().CheckLimit(200, new IPayLimitCallback() {
            public void success() {
                outcomes.add("second success");
            }

            public void failed() {
                outcomes.add("second failed");
            }
        });
        Phone.settle();
        kit.onAntiAddictionResult(1020, "");
        assertEquals(Arrays.asList("second failed", "second failed", "second success"), outcomes);

        kit.onAntiAddictionResult(1030, "");
        assertEquals(Collections.singletonList("体验时长已到,请进行实名认证"), Phone.toasts());
        AntiAddictionKit.login("u9", 0);
        assertFalse(AntiaddictionManager.getInstance().IsRealName("u9"));
        // Only after code 1060 does the logged-in user u9 count as real-name; a user that never
        // logged in stays false.
        kit.onAntiAddictionResult(1060, "");
        assertTrue(AntiaddictionManager.getInstance().IsRealName("u9"));
        assertFalse(AntiaddictionManager.getInstance().IsRealName("nobody"));
    }
}
