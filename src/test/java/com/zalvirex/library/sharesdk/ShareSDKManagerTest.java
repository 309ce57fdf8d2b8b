/*
 * Checks ShareSDKManager through the running app: after Phone.start the manager is taken from
 * MainActivity, its platform-name and login-type mappings are checked directly, and login and
 * logout requests sent via Phone.unity show which login types are answered and which sign-in a
 * logout removes.
 */
package com.zalvirex.library.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvirex.library.ManagerType;
import com.zalvirex.library.sdk.MainActivity;
import com.zalvirex.library.sdk.Phone;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ShareSDKManager's mapping of login types to platforms, unknown types and logout. */
@RunWith(RobolectricTestRunner.class)
public class ShareSDKManagerTest {

    @Test
    public void loginTypesMapToPlatformsAndUnknownTypesGetNoAnswer() throws Exception {
        Phone.start(201, 1);
        ShareSDKManager share = MainActivity.getMainActivity().GetManager(ShareSDKManager.class, ManagerType.Share);
        // loginType 99 falls back to Wechat; GetLoginType ignores case and gives 0 for a name it
        // does not know.
        assertEquals(Arrays.asList("QQ", "Wechat", "Wechat"),
                Arrays.asList(share.GetPlatformName(1), share.GetPlatformName(2), share.GetPlatformName(99)));
        assertEquals(Arrays.asList(1, 2, 0), Arrays.asList(share.GetLoginType("qq"), share.GetLoginType("WECHAT"),
                share.GetLoginType("QZone")));

        // Login types 6, 7, 8 and 3 produce no answer and no ShareSDK authorize.
        for (int type : new int[]{6, 7, 8, 3}) {
            Phone.unity("{\"type\":11,\"loginType\":" + type + "}");
        }
        assertTrue(Phone.unityGot().isEmpty());
        assertTrue(Phone.logs("ShareSDK", "authorize").isEmpty());
    }

    @Test
    public void logoutRemovesOnlyTheFirstSignedInPlatform() throws Exception {
        Phone.start(201, 1);
        // QQ then WeChat are signed in; after logout, re-init resends only the WeChat login, so
        // the QQ one, signed in first, is the one removed.
        Phone.unity("{\"type\":11,\"loginType\":1}");
        Phone.unity("{\"type\":11,\"loginType\":2}");
        JSONObject wechat = new JSONObject(Phone.unityGot().get(1));
        assertEquals(2, wechat.getInt("loginType"));
        Phone.unity("{\"type\":12}");
        Phone.unity(Phone.init(201, 1));
        assertEquals(Arrays.asList("{\"type\":12}", "{\"type\":1}", wechat.toString()), Phone.unityGot());
    }
}
