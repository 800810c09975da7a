/*
 * Names the two requests that show a waiting popup.
 */
package com.veldezo.zendanix.sdk.resource;

/**
 * Which request a popup waits for.
 */
public enum PopupType {
	initialize, login
}
