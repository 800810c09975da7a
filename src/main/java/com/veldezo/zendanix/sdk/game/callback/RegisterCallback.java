/*
 * Outcome of quick registration. LoginActivity handles a success exactly like a login and toasts a
 * failure.
 */
package com.veldezo.zendanix.sdk.game.callback;

import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;

/**
 * 注册帐号回调
 */
public interface RegisterCallback {

    void onRegisterSuccess(LoginVerifyResult data);

    void onFailure(int errorCode, String errorMsg);
}
