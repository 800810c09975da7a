/*
 * Interface the channel host implements. ZendaNixSDKManager reports every init, login, pay and
 * logout outcome through it as an int code.
 */
package com.veldezo.listener;

import com.veldezo.entity.CallbackInfo;

/**
 * SDK回调监听，状态码0为成功
 */
public interface OnSDKListener {

	void onInit(int stateCode);

	/** 201为取消登录，203为登录失败 */
	void onLogin(CallbackInfo cbInfo, int stateCode);

	/** 402为待确认 */
	void onPay(int stateCode);

	void onLogout(int stateCode);
}
