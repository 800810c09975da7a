/*
 * Show and close hooks that a request uses around its wait.
 */
package com.veldezo.zendanix.sdk.view.popup;

/**
 * Popup shown while a request runs.
 */
public interface PopupContainer {

	void show();

	void close();
}
