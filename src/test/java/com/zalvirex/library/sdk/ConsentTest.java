/*
 * Checks the consent dialog shown at launch: agreeing starts MainActivity and is remembered,
 * refusing can loop back to the terms or finish the app without remembering anything, and the
 * dialog's two links and a type 301 request open web pages.
 */
package com.zalvirex.library.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The privacy consent gate and the native web page. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    @Before
    public void setUp() throws Exception {
        Phone.reset();
    }

    @Test
    public void agreeingOpensTheGameAndTheNextLaunchGoesStraightOn() throws Exception {
        Phone.launch();
        assertTrue(Phone.describe(Phone.dialog()).matches("(?s)温馨提示 \\| 亲爱的用户.*\\| \\[不同意\\] \\[同意\\]"));
        Phone.tap("同意");
        assertNull(Phone.dialog());
        // Tapping 同意 closes the dialog and starts MainActivity, which then registers as the main
        // activity.
        assertEquals(MainActivity.class.getName(), Phone.started.get(0).getComponent().getClassName());
        assertEquals(Phone.main.get(), MainActivity.getMainActivity());

        // On the next launch no dialog appears; the launch activity finishes itself and starts one
        // more activity, making two starts in all.
        TempActivity second = Phone.launch();
        assertNull(Phone.dialog());
        assertTrue(second.isFinishing());
        assertEquals(2, Phone.started.size());
    }

    @Test
    public void refusingOffersTheTermsAgainOrLeavesWithoutConsent() throws Exception {
        TempActivity gate = Phone.launch();
        Phone.tap("不同意");
        assertEquals("您需要同意本隐私政策才能继续使用APP | 如你不同意本隐私协议，很遗憾我们将无法为您提供服务。 | [退出应用] [查看协议]",
                Phone.describe(Phone.dialog()));
        Phone.tap("查看协议");
        assertTrue(Phone.describe(Phone.dialog()).startsWith("温馨提示"));
        Phone.tap("不同意");
        Phone.tap("退出应用");
        assertNull(Phone.dialog());
        assertTrue(gate.isFinishing());
        // Leaving starts nothing, and the relaunch below shows the terms again, so refusing stores
        // no consent.
        assertTrue(Phone.started.isEmpty());

        Phone.launch();
        assertTrue(Phone.describe(Phone.dialog()).startsWith("温馨提示"));
    }

    @Test
    public void theTwoLinksAndType301LoadTheirPages() throws Exception {
        Phone.launch();
        Phone.tap("《猫旅馆物语用户协议》");
        Phone.tap("《猫旅馆物语隐私政策》");
        Phone.tap("同意");
        Phone.unity("{\"type\":301,\"url\":\"https://games.example/news.html\"}");
        // Pages load in tap order, with the type 301 URL last.
        assertEquals(Arrays.asList("https://games.example/app/user_agreement.html",
                "https://games.example/app/policy.html", "https://games.example/news.html"), Phone.webLoads);
    }
}
