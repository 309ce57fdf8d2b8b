// Stand-in for the TalkingData analytics SDK (its server cannot be had here): an order (id, amount, currency) sent with place-order and paid events.
package com.tendcloud.tenddata;

public class TalkingDataOrder {
    private final String orderId;
    private final int amount;
    private final String currencyType;

    private TalkingDataOrder(String orderId, int amount, String currencyType) {
        this.orderId = orderId;
        this.amount = amount;
        this.currencyType = currencyType;
    }

    public static TalkingDataOrder createOrder(String orderId, int amount, String currencyType) {
        return new TalkingDataOrder(orderId, amount, currencyType);
    }

    @Override
    public String toString() {
        return "TalkingDataOrder{orderId=" + orderId + ", amount=" + amount + ", currencyType=" + currencyType + "}";
    }
}
