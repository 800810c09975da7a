package com.veldezo.zendanix.sdk.game.extension.listener;

/**
 * 浮现支付监听，游戏设置后由GameSDK保存
 */
public interface GameSDKFloatPaymentListener {
}
