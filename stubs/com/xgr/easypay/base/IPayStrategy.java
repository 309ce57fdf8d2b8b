// Stand-in for the EasyPay billing SDK (not served by any registry here): a pay channel, typed by the pay info it takes.
package com.xgr.easypay.base;

public interface IPayStrategy<T> {
}
