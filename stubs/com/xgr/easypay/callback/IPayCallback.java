// Stand-in for the EasyPay billing SDK (not served by any registry here): told how a payment ended.
package com.xgr.easypay.callback;

public interface IPayCallback {

    void success();

    void failed(int code, String message);

    void cancel();
}
