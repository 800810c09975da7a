/*
 * Result of the SDK activation call: the GameConfig it returned, or an error code and message.
 */
package com.veldezo.zendanix.sdk.game.callback;

import com.veldezo.zendanix.sdk.game.response.GameConfig;

/**
 * 激活SDK回调
 */
public interface ActivateCallback {

    void onActivated(GameConfig activateResult);

    void onFailure(int errorCode, String errorMsg);
}
