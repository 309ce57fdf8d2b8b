// Stand-in for the EasyPay billing SDK (not served by any registry here): the Alipay channel; it logs the order and answers unpaid.
package com.xgr.alipay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class AliPay implements IPayStrategy<AlipayInfoImpli> {
    private static final String TAG = "EasyPay";
    private static final int ERROR_NO_SERVICE = -1;

    public AliPay() {
    }

    @Override
    public void pay(Activity activity, AlipayInfoImpli payInfo, final IPayCallback callback) {
        Log.d(TAG, "AliPay pay " + payInfo);
        final String message = "no Alipay payment service here, order not paid";
        Log.d(TAG, "AliPay answer failed code=" + ERROR_NO_SERVICE + " msg=" + message);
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
