/*
 * Pay outcome. ZendaNixSDKManager reports onPayCancelled to OnSDKListener as code 401.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * SDK支付监听
 */
public interface PaymentListener {

    void onPaySuccess();

    /** 取消或未完成支付 */
    void onPayCancelled();
}
