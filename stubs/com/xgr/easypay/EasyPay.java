// Stand-in for the EasyPay billing SDK (not served by any registry here): takes a payment for the chosen pay channel and answers unpaid; no money is ever taken.
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class EasyPay {
    private static final String TAG = "EasyPay";
    private static final int ERROR_NO_SERVICE = -1;

    public static <T> void pay(IPayStrategy<T> strategy, Activity activity, T info, final IPayCallback callback) {
        String channel = strategy.getClass().getSimpleName();
        final String message = "no " + channel + " payment service here, order not paid";
        Log.d(TAG, channel + " pay " + info);
        Log.d(TAG, channel + " answer failed code=" + ERROR_NO_SERVICE + " msg=" + message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failed(ERROR_NO_SERVICE, message);
            }
        });
    }
}
