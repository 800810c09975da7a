/*
 * Plain data holder for one user's profile as filled from a server response: login account,
 * nickname, level, coin, score and icon, each with a getter and setter that store values as given
 * with no checks.
 */
package com.veldezo.zendanix.sdk.game.response;

/**
 * UserInfoParser fills absent numbers with 0 and absent text with an empty string. A 0 level, coin
 * or score can therefore mean the value was missing.
 */
public class UserInfo {

	private String loginAccount;

	private String nickName;

	private int level;

	private int coin;

	private int score;

	/**
	 * Icon is stored as the text it was set to; nothing here loads or checks it.
	 */
	private String icon;

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getCoin() {
		return coin;
	}

	public void setCoin(int coin) {
		this.coin = coin;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
