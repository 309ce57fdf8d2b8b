// Stand-in for the EasyPay billing SDK (not served by any registry here): the Alipay order string; it only keeps it.
package com.xgr.alipay.alipay;

public class AlipayInfoImpli {
    private String orderInfo;

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    @Override
    public String toString() {
        return "AlipayInfoImpli{orderInfo=" + orderInfo + "}";
    }
}
