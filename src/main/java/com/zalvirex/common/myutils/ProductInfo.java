package com.zalvirex.common.myutils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order: from the client's pay JSON (doPay), or signed by the server with its clientPayParams
 * (doPayServer).
 */
public class ProductInfo {
    private int payType;
    private String productId;
    private String orderId;
    private int price;
    private String clientPayParams;
    private int gameMoney;
    private String productName;
    private String notifyUrl;
    private String sign;
    private String userId = "";
    private int channel;

    public ProductInfo(int payType, String productId, String orderId, int price, JSONObject clientPayParams,
                       int gameMoney, String productName, String notifyUrl, String sign) {
        this.payType = payType;
        this.productId = productId;
        this.orderId = orderId;
        this.price = price;
        this.clientPayParams = clientPayParams.toString();
        this.gameMoney = gameMoney;
        this.productName = productName;
        this.notifyUrl = notifyUrl;
        this.sign = sign;
    }

    /**
     * payType, productId and productPrice are required; orderId, productName, userId and channel
     * default to "" and 0.
     */
    public ProductInfo(JSONObject jsonObj) throws JSONException {
        payType = jsonObj.getInt("payType");
        productId = jsonObj.getString("productId");
        price = jsonObj.getInt("productPrice");
        orderId = jsonObj.optString("orderId");
        productName = jsonObj.optString("productName");
        userId = jsonObj.optString("userId");
        channel = jsonObj.optInt("channel");
    }

    public int getPayType() {
        return payType;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPrice() {
        return price;
    }

    public String getProductName() {
        return productName;
    }

    public String getUserId() {
        return userId;
    }

    public int getChannel() {
        return channel;
    }

    /**
     * The server's pay parameters as JSON text, which PayManager.Pay parses.
     */
    public String getClientPayFromServer() {
        return clientPayParams;
    }
}
