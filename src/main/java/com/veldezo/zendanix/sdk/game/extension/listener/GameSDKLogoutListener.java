package com.veldezo.zendanix.sdk.game.extension.listener;

/**
 * 注销监听，游戏设置后由GameSDK保存
 */
public interface GameSDKLogoutListener {
}
