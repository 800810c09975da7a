/*
 * Outcome of an account login. LoginActivity passes a success to onSignedIn and toasts a failure.
 */
package com.veldezo.zendanix.sdk.game.callback;

import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;

/**
 * 帐号登录回调
 */
public interface LoginCallback {

    void onLoginSuccess(LoginVerifyResult data);

    void onFailure(int errorCode, String errorMsg);
}
