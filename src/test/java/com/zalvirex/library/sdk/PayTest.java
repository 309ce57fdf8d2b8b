/*
 * Tests payment against a local order server: each test binds an OrderServer to a free port,
 * installs WeChat and Alipay, and starts the phone with an init whose pay URLs point at that port,
 * with tearDown stopping the server again. A test sends an anti-addiction identity (type 96), then
 * client orders (type 22, parameters fetched from the order server) or server orders (type 24,
 * parameters carried in the request), and checks the order server and EasyPay logs, the toasts and
 * the answers Unity receives. Without the PaidEasyPay shadow no payment succeeds, so result 1 is
 * only seen in the test that installs it. The identity in effect decides the spending limit
 * applied to later orders.
 */
package com.zalvirex.library.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;
import com.zalvirex.orderserver.OrderServer;

import java.net.ServerSocket;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Client and server orders, and the anti-addiction login whose limits pay follows. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * An identity the tests treat as an adult: its orders go on to payment.
     */
    static final String ADULT = "{\"type\":96,\"userId\":\"u1\",\"name\":\"张三\",\"idNum\":\"110105199003071239\"}";
    /**
     * An identity whose orders are refused with the daily-limit toast in
     * payLimitsFollowTheAntiAddictionUser.
     */
    static final String MINOR = "{\"type\":96,\"userId\":\"u2\",\"name\":\"李四\",\"idNum\":\"110105201506011238\"}";
    /**
     * Client order of 600 for gem_60 on channel 201; payType 1 goes to WXPay and payType 2 to
     * AliPay, as the EasyPay logs below show.
     */
    static final String CLIENT_ORDER = "{\"type\":22,\"payType\":1,\"productId\":\"gem_60\",\"productPrice\":600,"
            + "\"productName\":\"60 gems\",\"userId\":\"u1\",\"channel\":201}";
    /**
     * Server order carrying its own WeChat parameters; a result_code of SUCCESS is required, since
     * replacing it with FAIL ends in the parameter-error toast.
     */
    static final String SERVER_ORDER = "{\"type\":24,\"payType\":1,\"productId\":\"gem_60\",\"productPrice\":600,"
            + "\"orderId\":\"srv-1\",\"introduction\":\"60 gems\",\"clientPayParams\":{\"result_code\":\"SUCCESS\","
            + "\"appid\":\"wx01\",\"partnerid\":\"19\",\"prepayid\":\"wx-pre-7\",\"noncestr\":\"n\",\"timestamp\":\"17\","
            + "\"package\":\"Sign=WXPay\",\"sign\":\"5A\"}}";

    /** The one way to a paid order: the billing stand-in replaced, among the tests alone. */
    @Implements(EasyPay.class)
    public static class PaidEasyPay {
        /**
         * Replaces EasyPay.pay so that every payment succeeds; the success callback is posted to
         * the main looper so it runs during Phone.settle, after pay has returned.
         */
        @Implementation
        protected static <T> void pay(IPayStrategy<T> strategy, Activity activity, T info, IPayCallback callback) {
            new Handler(Looper.getMainLooper()).post(callback::success);
        }
    }

    OrderServer orderServer;
    int port;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed again so that OrderServer
        // can bind the same port.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        orderServer = new OrderServer(port);
        Phone.install(Phone.WECHAT, Phone.ALIPAY);
        Phone.start(201, port);
    }

    @After
    public void tearDown() {
        orderServer.stop();
    }

    @Test
    public void clientOrderGetsItsParametersFromTheOrderServerAndIsUnpaid() throws Exception {
        Phone.unity(ADULT);
        assertEquals(Collections.singletonList("{\"type\":96,\"result\":1}"), Phone.unityGot());
        Phone.unity(CLIENT_ORDER);
        // The order server receives the order fields in alphabetical order with currencyCode CNY
        // added.
        assertEquals(1, Phone.logs("OrderServer", "request {channel=201, currencyCode=CNY, payType=1, price=600, "
                + "productId=gem_60, productName=60 gems, userId=u1}").size());
        // WXPay's answer fails here, so the client order is answered with result 0.
        assertEquals(1, Phone.logs("EasyPay", "WXPay answer failed").size());
        assertEquals(Collections.singletonList("{\"type\":22,\"productId\":\"gem_60\",\"result\":0}"), Phone.unityGot());

        Phone.unity(CLIENT_ORDER.replace("\"payType\":1", "\"payType\":2"));
        assertEquals(1, Phone.logs("EasyPay", "AliPay pay AlipayInfoImpli{orderInfo=out_trade_no=").size());
        // The Alipay payment fails with code -1, shown as a toast, and the order is answered with
        // result 0.
        assertEquals(Collections.singletonList("支付失败,code = -1"), Phone.toasts());
        assertEquals(Collections.singletonList("{\"type\":22,\"productId\":\"gem_60\",\"result\":0}"), Phone.unityGot());
    }

    @Test
    public void serverOrderPaysWithItsOwnParameters() throws Exception {
        Phone.unity(ADULT);
        Phone.unityGot();
        Phone.unity(SERVER_ORDER);
        assertEquals(1, Phone.logs("EasyPay", "WXPay pay WXPayInfoImpli{timestamp=17, sign=5A, prepayId=wx-pre-7").size());
        // A server order pays directly with its own parameters and never calls the order server.
        assertTrue(Phone.logs("OrderServer", "request").isEmpty());
        assertEquals(Collections.singletonList("{\"type\":24,\"productId\":\"gem_60\",\"result\":0}"), Phone.unityGot());

        Phone.unity(SERVER_ORDER.replace("SUCCESS", "FAIL"));
        assertTrue(Phone.toasts().get(0).startsWith("请求支付参数错误，json = "));
        assertEquals(Collections.singletonList("{\"type\":24,\"productId\":\"gem_60\",\"result\":0}"), Phone.unityGot());
    }

    @Test
    @Config(shadows = PaidEasyPay.class, instrumentedPackages = "com.xgr.easypay")
    public void aPaidOrderAnswersOneAndCountsAgainstTheLimit() throws Exception {
        Phone.unity(ADULT);
        Phone.unityGot();
        Phone.unity(CLIENT_ORDER);
        assertEquals(Collections.singletonList("{\"type\":22,\"productId\":\"gem_60\",\"result\":1}"), Phone.unityGot());
        Phone.unity(SERVER_ORDER);
        assertEquals(Collections.singletonList("{\"type\":24,\"productId\":\"gem_60\",\"result\":1}"), Phone.unityGot());
        // spent=1200 is the 600 of the client order plus the 600 of the server order, both counted
        // for u1.
        assertEquals(1, Phone.logs("AntiAddiction", "paySuccess amount=600 spent=1200 user=u1").size());
    }

    @Test
    public void payLimitsFollowTheAntiAddictionUser() throws Exception {
        // The order is sent before any identity, so its answer is the first message and the MINOR
        // answer the second, which is why only subList(1, 2) is compared.
        Phone.unity(CLIENT_ORDER);
        Phone.unity(MINOR);
        assertEquals(Collections.singletonList("{\"type\":96,\"result\":1}"), Phone.unityGot().subList(1, 2));
        Phone.unity(SERVER_ORDER);
        // Two limit toasts have appeared since start, and no EasyPay call was made for either
        // order.
        assertEquals(Collections.nCopies(2, "今日充值金额已达到上限"), Phone.toasts());
        assertEquals(Collections.singletonList("{\"type\":24,\"productId\":\"gem_60\",\"result\":0}"), Phone.unityGot());
        assertTrue(Phone.logs("EasyPay", "pay").isEmpty());

        // Switching to the adult identity lifts the limit: the same server order reaches WXPay and
        // shows no toast.
        Phone.unity(ADULT);
        Phone.unity(SERVER_ORDER);
        assertEquals(1, Phone.logs("EasyPay", "WXPay answer failed").size());
        assertTrue(Phone.toasts().isEmpty());
    }

    @Test
    public void missingAppOrUnreachableServerFailsWithItsToast() throws Exception {
        Phone.unity(ADULT);
        // Re-initialising with port 1, where no order server listens, makes the order-parameter
        // request fail.
        Phone.unity(Phone.init(201, 1));
        Phone.unityGot();
        Phone.unity(CLIENT_ORDER);
        assertEquals(Collections.singletonList("请求支付参数失败"), Phone.toasts());
        assertEquals(Collections.singletonList("{\"type\":22,\"productId\":\"gem_60\",\"result\":0}"), Phone.unityGot());

        // payType 3 matches none of the installed apps (only WeChat and Alipay), giving the
        // install-the-app toast.
        Phone.unity(CLIENT_ORDER.replace("\"payType\":1", "\"payType\":3"));
        assertEquals(Collections.singletonList("请安装对应的支付软件"), Phone.toasts());
        assertEquals(Collections.singletonList("{\"type\":22,\"productId\":\"gem_60\",\"result\":0}"), Phone.unityGot());
    }
}
