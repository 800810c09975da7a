/*
 * Outcome of switching accounts: the new verified login, or a cancel.
 */
package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;

/**
 * 切换账号监听
 */
public interface SwitchAccountListener {

    void onAccountSwitched(LoginVerifyResult data);

    void onSwitchCancelled();
}
