/*
 * Outcome of GameSDK.initSdk: success, or an error code with its message.
 */
package com.veldezo.zendanix.sdk.game;

/**
 * SDK初始化监听
 */
public interface InitListener {

    void onInitSuccess();

    void onInitFailed(int errorCode, String errorMsg);
}
