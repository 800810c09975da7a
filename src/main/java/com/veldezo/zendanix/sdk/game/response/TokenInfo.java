/*
 * Holds the result code, token id and merchant id from a token request as plain fields. No parsing
 * happens here, so whatever fills the object must set each value through the setters.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * desc : 客户端：商户获取token_id接口返回信息类
 */
public class TokenInfo {

    private int result;

    private String tokenId;

    private String merchantId;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

}
