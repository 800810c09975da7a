/*
 * A bundle that the channel layer fills before calling ZendaNixSDKManager.sdkInit, which reads the
 * context, sdkListener and extStr from it.
 */
package com.veldezo.entity;

import android.content.Context;

import com.veldezo.listener.OnSDKListener;

/**
 * 初始化参数，extStr为JSON扩展数据
 */
public class SDKInitInfo {

	private Context context;

	private boolean debug;

	/**
	 * sdkInit keeps this listener for every later callback, so it must be set before any login,
	 * pay or logout.
	 */
	private OnSDKListener sdkListener;

	/**
	 * Only sdkIslandspace is read from it. Missing or unparsable text leaves the SDK in landscape.
	 */
	private String extStr;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public OnSDKListener getSdkListener() {
		return sdkListener;
	}

	public void setSdkListener(OnSDKListener sdkListener) {
		this.sdkListener = sdkListener;
	}

	public String getExtStr() {
		return extStr;
	}

	public void setExtStr(String extStr) {
		this.extStr = extStr;
	}
}
