/*
 * Plain holder for the reply to the order request made in PayActivity.pay, where only orderId is
 * read and passed on to the status query. The other fields cover a result code, signature data, a
 * token, merchant details and trade details. The class stores them as set and computes or checks
 * none of them.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 下单返回的订单信息
 */
public class PayOrderInfo {

    private String orderId;

    /**
     * PayActivity acts on the request's success callback alone and does not read this code.
     */
    private int result;

    /**
     * signData and merchantSignData are separate fields; nothing here derives one from the other.
     */
    private String signData;

    /**
     * This token is independent of GameConfig's token; the two are not linked here.
     */
    private String token;

    /**
     * The merchant fields are all strings, merchantNum included, kept exactly as set.
     */
    private String merchantUserId;

    private String merchantMobile;

    private String merchantNum;

    private String merchantRemark;

    private String merchantOrderId;

    private String tradeName;

    private String tradeDescription;

    /**
     * tradeTime is a string and is not parsed here.
     */
    private String tradeTime;

    /**
     * tradeAmount is the only numeric trade field and is 0 until set.
     */
    private int tradeAmount;

    /**
     * currency is a free string, with no check against any list of codes.
     */
    private String currency;

    /**
     * Stored as given; nothing here calls it.
     */
    private String notifyUrl;

    private String merchantSignData;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getSignData() {
        return signData;
    }

    public void setSignData(String signData) {
        this.signData = signData;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getMerchantMobile() {
        return merchantMobile;
    }

    public void setMerchantMobile(String merchantMobile) {
        this.merchantMobile = merchantMobile;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }

    public String getMerchantRemark() {
        return merchantRemark;
    }

    public void setMerchantRemark(String merchantRemark) {
        this.merchantRemark = merchantRemark;
    }

    public String getMerchantOrderId() {
        return merchantOrderId;
    }

    public void setMerchantOrderId(String merchantOrderId) {
        this.merchantOrderId = merchantOrderId;
    }

    public String getTradeName() {
        return tradeName;
    }

    public void setTradeName(String tradeName) {
        this.tradeName = tradeName;
    }

    public String getTradeDescription() {
        return tradeDescription;
    }

    public void setTradeDescription(String tradeDescription) {
        this.tradeDescription = tradeDescription;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public int getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(int tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getMerchantSignData() {
        return merchantSignData;
    }

    public void setMerchantSignData(String merchantSignData) {
        this.merchantSignData = merchantSignData;
    }
}
