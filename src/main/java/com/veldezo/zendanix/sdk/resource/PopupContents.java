/*
 * Chooses a popup's waiting text by request type.
 */
package com.veldezo.zendanix.sdk.resource;

/**
 * Text shown in a popup while its request runs.
 */
public class PopupContents {

	public static String forType(PopupType type) {
		switch (type) {
			case initialize:
				return "正在初始化，请稍候...";
			case login:
			// Every type other than initialize gets the login text.
			default:
				return "正在登录，请稍候...";
		}
	}
}
