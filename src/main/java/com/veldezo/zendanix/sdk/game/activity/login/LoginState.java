package com.veldezo.zendanix.sdk.game.activity.login;

/**
 * 登录界面间共享的状态
 */
public class LoginState {

	/** 点"找回密码"时账号框中的账号 */
	public static String forgetPasswordAccount = "";
}
