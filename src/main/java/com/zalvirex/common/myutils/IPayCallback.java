package com.zalvirex.common.myutils;

/**
 * Told when a payment has gone through.
 */
public interface IPayCallback {
    void success();
}
