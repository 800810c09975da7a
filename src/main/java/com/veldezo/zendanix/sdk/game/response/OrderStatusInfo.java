/*
 * Parsed reply of the order-status query. PayActivity treats result 1 as paid and any other value,
 * including the default 0, as unpaid.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 订单状态，result为1表示已支付
 */
public class OrderStatusInfo {

    private int result;

    private String orderId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
