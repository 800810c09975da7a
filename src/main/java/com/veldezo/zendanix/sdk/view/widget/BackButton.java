/*
 * Text-only back button: an orange less-than sign with no padding on a transparent background.
 */
package com.veldezo.zendanix.sdk.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

/**
 * Orange "<" on a transparent background, for returning to the previous view.
 */
public class BackButton extends Button {

	public BackButton(Context context) {
		super(context);
		setText("<");
		setGravity(Gravity.CENTER);
		setPadding(0, 0, 0, 0);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		// 0xFFFF6600 is ARGB with full alpha; LoginButton uses the same orange as its default
		// color.
		setTextColor(0xFFFF6600);
		setBackgroundColor(Color.TRANSPARENT);
	}
}
