package com.veldezo.zendanix.sdk.game;

import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;

/**
 * SDK登录监听
 */
public interface LoginListener {

    /** 登录并通过签名验证 */
    void onLoginSuccess(LoginVerifyResult data);

    /** 关闭登录界面 */
    void onLoginDismissed();

    /** 签名验证失败 */
    void onLoginFailed();
}
