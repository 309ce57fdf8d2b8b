/*
 * Receives a pay-limit check outcome: success when allowed, failed when limited.
 */
package com.zalvirex.antiaddiction;

    public interface IPayLimitCallback {
        void success();
        void failed();
    }
