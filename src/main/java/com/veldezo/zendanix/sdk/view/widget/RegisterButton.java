/*
 * LoginButton with blue colors instead of orange and the same state order.
 */
package com.veldezo.zendanix.sdk.view.widget;

import android.content.Context;

/**
 * Blue secondary button, beside the orange LoginButton.
 */
public class RegisterButton extends LoginButton {

	public RegisterButton(Context context) {
		super(context, 0xFF2F8FE0, 0xFF1F66A8);
	}
}
