// Stand-in for the EasyPay billing SDK (not served by any registry here): hands a payment to the chosen pay channel; no money is ever taken.
package com.xgr.easypay;

import android.app.Activity;
import android.util.Log;

import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public class EasyPay {
    private static final String TAG = "EasyPay";

    public static <T> void pay(IPayStrategy<T> strategy, Activity activity, T info, IPayCallback callback) {
        Log.d(TAG, "pay strategy=" + (strategy == null ? null : strategy.getClass().getSimpleName())
                + " info=" + info);
        if (strategy == null) {
            Log.d(TAG, "pay ignored: no pay channel");
            return;
        }
        strategy.pay(activity, info, callback);
    }
}
