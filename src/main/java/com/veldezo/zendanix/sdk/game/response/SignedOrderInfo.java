/*
 * Holder for an order string with its signature and signature type, all strings. The class only
 * stores them; nothing in it computes sign or checks it against orderInfo.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 签名后的订单
 */
public class SignedOrderInfo {

    private String orderInfo;

    private String sign;

    private String signType;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }
}
