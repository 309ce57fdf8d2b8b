// Stand-in for the EasyPay billing SDK (not served by any registry here): a pay channel that takes the order info of its own type.
package com.xgr.easypay.base;

import android.app.Activity;

import com.xgr.easypay.callback.IPayCallback;

public interface IPayStrategy<T> {

    void pay(Activity activity, T payInfo, IPayCallback callback);
}
