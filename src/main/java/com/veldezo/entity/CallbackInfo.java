/*
 * Carries the login account and the session id that ZendaNixSDKManager copies from
 * LoginVerifyResult before calling OnSDKListener.onLogin.
 */
package com.veldezo.entity;

/**
 * 登录回调信息：登录账号和会话
 */
public class CallbackInfo {

	private String userAccount;

	private String tokenInfo;

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getTokenInfo() {
		return tokenInfo;
	}

	public void setTokenInfo(String tokenInfo) {
		this.tokenInfo = tokenInfo;
	}
}
