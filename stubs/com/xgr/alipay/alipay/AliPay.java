// Stand-in for the EasyPay billing SDK (not served by any registry here): the Alipay channel.
package com.xgr.alipay.alipay;

import com.xgr.easypay.base.IPayStrategy;

public class AliPay implements IPayStrategy<AlipayInfoImpli> {
}
