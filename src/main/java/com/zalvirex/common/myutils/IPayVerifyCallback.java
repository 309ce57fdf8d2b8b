package com.zalvirex.common.myutils;

import org.json.JSONObject;

/**
 * Receives the order server's reply: OnSuccess with the parsed JSON, OnFail otherwise.
 */
public interface IPayVerifyCallback {
    void OnSuccess(JSONObject jsonObject);

    void OnFail(JSONObject jsonObject);
}
