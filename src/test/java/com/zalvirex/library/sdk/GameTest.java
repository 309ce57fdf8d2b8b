/*
 * Drives the app end to end through Phone: each test gets a fresh phone (static state reset, app
 * launched, consent tapped, init sent), then sends Unity requests and reads back only the Unity
 * messages, toasts and log lines that arrived since the previous read. The tests cover init and
 * its resending of an earlier login, the login types, logout, rewarded video with its dependence
 * on the statistics login and channel, share, and the statistics fan-out to the analytics
 * services. Assertions compare exact JSON strings, so key order and spacing in the app's answers
 * matter.
 */
package com.zalvirex.library.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.zalvirex.common.myutils.AndroidUtils;
import com.zalvirex.gromore.GroMoreManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Init, login, logout, rewarded video, share and statistics. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * A statistics login (type 51, statisticsType 2) for player p7 with isRelaese 1; tests that
     * need the ad SDK to know the player send this first, because the rewarded-video test shows no
     * ad is loaded before it.
     */
    static final String STATS_LOGIN = "{\"type\":51,\"statisticsType\":2,\"eventName\":\"login\",\"params\":{\"playerID\":\"p7\","
            + "\"playerName\":\"Mimi\",\"loginType\":1,\"isRelaese\":1,\"loginMethod\":\"qq\"}}";
    static final String SHARE = "{\"type\":41,\"refId\":\"s1\",\"title\":\"T\",\"content\":\"Come\",\"imagePath\":\"/x.png\","
            + "\"url\":\"https://games.example/app\"}";

    /**
     * Fails with the whole list as the message unless exactly one message arrived, then parses
     * that single message as JSON.
     */
    static JSONObject only(List<String> messages) throws Exception {
        assertEquals(messages.toString(), 1, messages.size());
        return new JSONObject(messages.get(0));
    }

    @Test
    public void initTellsUnityAndResendsAnExistingShareLogin() throws Exception {
        // Same order as Phone.start, done by hand here so the first init's answer can be checked:
        // reset, launch, accept consent, and only then init.
        Phone.reset();
        Phone.launch();
        Phone.tap("同意");
        Phone.unity(Phone.init(201, 1));
        assertEquals(Collections.singletonList("{\"type\":1}"), Phone.unityGot());
        // The device id comes from the deviceUUID field that Phone.init puts in the init request.
        assertEquals("unity-device-1", MainActivity.getMainActivity()._deviceUUID);

        // A QQ login (loginType 1) answers with one message; its exact text is kept so the next
        // init can be shown to resend it unchanged after {"type":1}.
        Phone.unity("{\"type\":11,\"loginType\":1}");
        String login = only(Phone.unityGot()).toString();
        Phone.unity(Phone.init(201, 1));
        assertEquals(Arrays.asList("{\"type\":1}", login), Phone.unityGot());
    }

    @Test
    public void initMissingASectionShowsTheFailureAndSendsNothing() throws Exception {
        Phone.reset();
        Phone.launch();
        Phone.tap("同意");
        // Dropping payData from an otherwise valid init is enough to make init fail with a toast
        // and no answer at all.
        JSONObject init = new JSONObject(Phone.init(201, 1));
        init.remove("payData");
        Phone.unity(init.toString());
        assertEquals(Collections.singletonList("游戏初始化失败"), Phone.toasts());
        assertTrue(Phone.unityGot().isEmpty());
    }

    @Test
    public void loginAnswersForGuestQqWechatAndTapTap() throws Exception {
        Phone.start(201, 1);
        // A guest login (loginType 99) is echoed back to Unity exactly as sent, empty avatar and
        // token included.
        String guest = "{\"type\":11,\"loginType\":99,\"userId\":\"g1\",\"userName\":\"Guest\",\"avatarUrl\":\"\",\"result\":1,\"token\":\"\"}";
        Phone.unity(guest);
        assertEquals(Collections.singletonList(guest), Phone.unityGot());

        Phone.unity("{\"type\":11,\"loginType\":1}");
        JSONObject qq = only(Phone.unityGot());
        assertEquals(1, qq.getInt("loginType"));
        assertEquals(1, qq.getInt("result"));
        assertFalse(qq.getString("userId").isEmpty());
        assertFalse(qq.getString("token").isEmpty());
        // A second QQ login gives the identical answer, same userId and token, rather than a new
        // sign-in.
        Phone.unity("{\"type\":11,\"loginType\":1}");
        assertEquals(qq.toString(), only(Phone.unityGot()).toString());

        // TapTap (loginType 5) answers with its own userId, distinct from the QQ one.
        Phone.unity("{\"type\":11,\"loginType\":5}");
        JSONObject tap = only(Phone.unityGot());
        assertEquals(5, tap.getInt("loginType"));
        assertEquals(1, tap.getInt("result"));
        assertFalse(tap.getString("userId").equals(qq.getString("userId")));
    }

    @Test
    public void logoutSignsOutAndClearsLocalData() throws Exception {
        Phone.start(201, 1);
        Phone.unity("{\"type\":11,\"loginType\":2}");
        Phone.unityGot();
        // Stores a value under the anti-addiction key so the logout below can be shown to delete
        // it.
        AndroidUtils.SaveData(Phone.app(), "Antiaddiction_key", "{}");
        Phone.unity("{\"type\":12}");
        assertEquals(Collections.singletonList("{\"type\":12}"), Phone.unityGot());
        assertFalse(AndroidUtils.IsExitData(Phone.app(), "Antiaddiction_key"));
        // Unlike the first test, init after logout sends only {"type":1}: logout leaves no login
        // to resend.
        Phone.unity(Phone.init(201, 1));
        assertEquals(Collections.singletonList("{\"type\":1}"), Phone.unityGot());
    }

    @Test
    public void rewardedVideoAnswersWithItsRefIdAfterTheStatisticsLogin() throws Exception {
        Phone.start(201, 1);
        // Before the statistics login no ad is loaded, so the request is answered at once with
        // result 0 and its refId, plus a "no ad now" toast.
        Phone.unity("{\"type\":31,\"refId\":\"early\"}");
        assertEquals(Collections.singletonList("当前没有广告啦，请稍后再试"), Phone.toasts());
        assertEquals(Collections.singletonList("{\"type\":31,\"refId\":\"early\",\"result\":0}"), Phone.unityGot());

        Phone.unity(STATS_LOGIN);
        // The statistics login triggers the ad load with the videoID from init (951000001) and the
        // playerID p7 as user.
        assertEquals(1, Phone.logs("GroMore", "loadAd unit=951000001 user=p7").size());
        assertTrue(MainActivity.getMainActivity().doIsHasVideoAds("951000001"));
        Phone.unity("{\"type\":31,\"refId\":\"daily_bonus\"}");
        assertEquals(Collections.singletonList("{\"type\":31,\"refId\":\"daily_bonus\",\"result\":1}"), Phone.unityGot());
        // An ad is still reported available after the reward was answered.
        assertTrue(MainActivity.getMainActivity().doIsHasVideoAds("951000001"));
    }

    @Test
    public void aRewardVerifiedByTheServerOrWithoutCustomDataIsStillAnswered() throws Exception {
        Phone.start(201, 1);
        Phone.unity(STATS_LOGIN);
        // Reaches the private listener and current refId by reflection so reward callbacks can be
        // fired directly; onRewardVerify answers with whatever curVideoRefId holds at that moment.
        Field listenerField = GroMoreManager.class.getDeclaredField("mGMRewardedAdListener");
        Field refIdField = GroMoreManager.class.getDeclaredField("curVideoRefId");
        listenerField.setAccessible(true);
        refIdField.setAccessible(true);
        GMRewardedAdListener listener = (GMRewardedAdListener) listenerField.get(GroMoreManager.m_GroMoreManager);

        // A server-side verified reward answers result 1; a RewardItem with verify false and no
        // custom data still answers, with result 0.
        refIdField.set(GroMoreManager.m_GroMoreManager, "server");
        listener.onRewardVerify(new RewardItem(true, Collections.<String, Object>singletonMap("isGroMoreServerSideVerify", true)));
        refIdField.set(GroMoreManager.m_GroMoreManager, "bare");
        listener.onRewardVerify(new RewardItem(false, null));
        assertEquals(Arrays.asList("{\"type\":31,\"refId\":\"server\",\"result\":1}",
                "{\"type\":31,\"refId\":\"bare\",\"result\":0}"), Phone.unityGot());
    }

    @Test
    public void rewardedVideoIsIgnoredOnChannel409() throws Exception {
        // On channel 409 the rewarded-video request gets no answer and the ad is never shown.
        Phone.start(409, 1);
        Phone.unity(STATS_LOGIN);
        Phone.unity("{\"type\":31,\"refId\":\"daily_bonus\"}");
        assertTrue(Phone.unityGot().isEmpty());
        assertTrue(Phone.logs("GroMore", "showRewardAd").isEmpty());
    }

    @Test
    public void shareAnswersWithItsRefIdButNeverOnChannel406() throws Exception {
        Phone.start(201, 1);
        Phone.unity(SHARE);
        assertEquals(Collections.singletonList("{\"type\":41,\"refId\":\"s1\",\"result\":1}"), Phone.unityGot());
        // The shared text is the content and the url joined by a space; the log also shows
        // shareType 2.
        assertEquals(1, Phone.logs("ShareSDK", "title=T, titleUrl=null, text=Come https://games.example/app, "
                + "imagePath=/x.png, site=null, siteUrl=null, shareType=2").size());

        // Re-initialising on channel 406 and discarding its answer; after that, share sends
        // nothing back.
        Phone.unity(Phone.init(406, 1));
        Phone.unityGot();
        Phone.unity(SHARE);
        assertTrue(Phone.unityGot().isEmpty());
    }

    @Test
    public void statisticsReachBothAnalyticsAndLoginLogsTheAdPlayerIn() throws Exception {
        Phone.start(201, 1);
        Phone.unity(STATS_LOGIN);
        assertEquals(1, Phone.logs("TalkingData", "onLogin profileId=p7").size());
        assertEquals(1, Phone.logs("TapDB", "setUser user=p7").size());
        assertEquals(1, Phone.logs("GroMore", "user=p7").size());

        // An event of statisticsType 31 reaches TalkingData with value 0.0, and TapDB with "#"
        // prefixed to the event name and to each param key, under the user p7 set by the earlier
        // login.
        Phone.unity("{\"type\":51,\"statisticsType\":31,\"eventName\":\"ad_show\",\"params\":{\"pos\":\"shop\"}}");
        assertEquals(1, Phone.logs("TalkingData", "onEvent name=ad_show value=0.0 params={pos=shop}").size());
        assertEquals(1, Phone.logs("TapDB", "trackEvent name=#ad_show properties={\"#pos\":\"shop\"} user=p7").size());
    }
}
