/*
 * Holder for prepay parameters: an app id, a nonce string, a package name, a partner id, a prepay
 * id, a timestamp and a signature. Every field is a string, timestamp included, so values are kept
 * exactly as received with no parsing. Nothing here computes or verifies sign.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * 预支付信息
 */
public class PrepayInfo {

    private String appId;

    private String nonceStr;

    private String packageName;

    private String partnerId;

    private String prepayId;

    /**
     * Kept as a string, unlike LoginVerifyResult's timeStamp, which is a long.
     */
    private String timestamp;

    private String sign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
