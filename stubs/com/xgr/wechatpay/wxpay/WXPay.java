// Stand-in for the EasyPay billing SDK (not served by any registry here): the WeChat Pay channel; it logs the order and answers unpaid.
package com.xgr.wechatpay.wxpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class WXPay implements IPayStrategy<WXPayInfoImpli> {
    private static final String TAG = "EasyPay";
    private static final int ERROR_NO_SERVICE = -1;
    private static WXPay sInstance;

    private WXPay() {
    }

    public static synchronized WXPay getInstance() {
        if (sInstance == null) {
            sInstance = new WXPay();
        }
        return sInstance;
    }

    @Override
    public void pay(Activity activity, WXPayInfoImpli payInfo, final IPayCallback callback) {
        Log.d(TAG, "WXPay pay " + payInfo);
        final String message = "no WeChat payment service here, order not paid";
        Log.d(TAG, "WXPay answer failed code=" + ERROR_NO_SERVICE + " msg=" + message);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failed(ERROR_NO_SERVICE, message);
            }
        });
    }
}
