/*
 * Checks how statistics requests (type 51) are routed by statisticsType to GroMore, TalkingData
 * and TapDB, judged from the log lines each one writes. setUp starts a fresh phone on channel 201
 * for every test; send builds the request and count counts every matching log line since then, so
 * counts are cumulative within a test. The cases cover release and non-release logins, registers,
 * level codes, user properties and order events.
 */
package com.zalvirex.library.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalvirex.library.sdk.Phone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** StatisticsManager's routing by statisticsType. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Before
    public void setUp() throws Exception {
        Phone.start(201, 1);
    }

    /**
     * eventName and params are inserted into the JSON unescaped, so params must already be valid
     * JSON.
     */
    static void send(int type, String eventName, String params) throws Exception {
        Phone.unity("{\"type\":51,\"statisticsType\":" + type + ",\"eventName\":\"" + eventName + "\",\"params\":" + params + "}");
    }

    /**
     * Counts every matching line since the test began, not only those from the last send.
     */
    static int count(String tag, String text) {
        return Phone.logs(tag, text).size();
    }

    @Test
    public void loginReportsOnlyReleaseLoginsButAlwaysLogsTheAdPlayerIn() throws Exception {
        // With isRelaese 0 the GroMore user is still set, but TalkingData gets no onLogin.
        send(2, "login", "{\"playerID\":\"p1\",\"playerName\":\"A\",\"loginType\":2,\"isRelaese\":0,\"loginMethod\":\"wx\"}");
        assertEquals(1, count("GroMore", "user=p1"));
        assertEquals(0, count("TalkingData", "onLogin"));
        send(2, "login", "{\"playerID\":\"p2\",\"playerName\":\"B\",\"loginType\":2,\"isRelaese\":1,\"loginMethod\":\"wx\"}");
        // loginType 2 maps to the WEIXIN profile type; the register below, with loginType 99, maps
        // to ANONYMOUS.
        assertEquals(1, count("TalkingData", "onLogin profileId=p2 profile=TalkingDataProfile{name=B, type=WEIXIN}"));
        assertEquals(1, count("TapDB", "userInitialize properties={\"#last_stayUI\":\"empty\"} user=p2"));
        send(3, "register", "{\"playerID\":\"p3\",\"playerName\":\"C\",\"loginType\":99,\"loginMethod\":\"guest\"}");
        assertEquals(1, count("TalkingData", "onRegister profileId=p3 profile=TalkingDataProfile{name=C, type=ANONYMOUS}"));
    }

    @Test
    public void collectGameCodesReachTheLevelHandlersAndEveryTypeButUserPropertiesIsAnEvent() throws Exception {
        send(2, "login", "{\"playerID\":\"p1\",\"playerName\":\"A\",\"loginType\":1,\"isRelaese\":1,\"loginMethod\":\"qq\"}");
        // The level is firstLevel × 100 + secondLevel, so 3 and 7 give 307; statisticsType 111
        // sets no level at all.
        send(154, "unlock", "{\"firstLevel\":3,\"secondLevel\":7,\"levelRefId\":\"L3-7\"}");
        assertEquals(1, count("TapDB", "setLevel level=307"));
        send(111, "level_unlock", "{\"firstLevel\":4,\"secondLevel\":1,\"levelRefId\":\"L4-1\"}");
        assertEquals(0, count("TapDB", "setLevel level=401"));
        send(152, "pass", "{\"firstLevel\":3,\"secondLevel\":7,\"levelRefId\":\"L3-7\"}");
        // The pass reaches TalkingData keyed by levelRefId under the player from the login.
        assertEquals(1, count("TalkingData", "onLevelPass profileId=p1 levelId=L3-7"));
        // A level request without firstLevel is still counted as an event in both services below.
        send(154, "broken", "{\"secondLevel\":7}");
        for (String event : new String[]{"login", "unlock", "level_unlock", "pass", "broken"}) {
            assertEquals(event, 1, count("TalkingData", "onEvent name=" + event + " "));
            assertEquals(event, 1, count("TapDB", "trackEvent name=#" + event + " "));
        }

        // statisticsType 100 becomes a TapDB userUpdate with "#" prefixed keys and is not tracked
        // as an event anywhere.
        send(100, "props", "{\"vip\":2}");
        assertEquals(1, count("TapDB", "userUpdate properties={\"#vip\":2} user=p1"));
        assertEquals(0, count("TalkingData", "onEvent name=props"));
        assertTrue(Phone.logs("TapDB", "trackEvent name=#props").isEmpty());
    }

    @Test
    public void paySuccessReportsItsOwnOrderNotTheLastPlacedOne() throws Exception {
        // Orders o1 and o2 differ in id and price, so the pay-success report can be shown to use
        // its own o2 and 9, not the placed o1.
        send(22, "pay_click", "{\"orderId\":\"o1\",\"productId\":\"gem\",\"price\":6,\"currencyType\":\"CNY\","
                + "\"productName\":\"gems\",\"payMethod\":\"wx\"}");
        assertEquals(1, count("TalkingData", "onPlaceOrder order=TalkingDataOrder{orderId=o1, amount=6, currencyType=CNY}"));
        send(23, "pay_success", "{\"orderId\":\"o2\",\"productId\":\"gem\",\"price\":9,\"currencyType\":\"CNY\","
                + "\"productName\":\"gems\",\"payMethod\":\"wx\"}");
        assertEquals(1, count("TalkingData", "onOrderPaySucc order=TalkingDataOrder{orderId=o2, amount=9, currencyType=CNY} paymentType=wx"));
        assertEquals(1, count("TapDB", "onCharge orderId=o2 product=gem amount=9"));
    }
}
