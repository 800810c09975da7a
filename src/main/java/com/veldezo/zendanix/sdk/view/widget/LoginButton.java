/*
 * Button whose background changes with its state: disabled, pressed and normal each get a drawable
 * of their own color.
 */
package com.veldezo.zendanix.sdk.view.widget;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.widget.Button;

import com.veldezo.zendanix.sdk.game.drawable.DrawableFactory;

/**
 * Orange primary button; darker while pressed, grey while disabled.
 */
public class LoginButton extends Button {

	public LoginButton(Context context) {
		this(context, 0xFFFF6600, 0xFFC65000);
	}

	protected LoginButton(Context context, int color, int pressedColor) {
		super(context);
		StateListDrawable background = new StateListDrawable();
		// StateListDrawable uses the first entry that matches. So disabled is checked before
		// pressed, and the empty set, which matches anything, must stay last.
		background.addState(new int[] { -android.R.attr.state_enabled }, DrawableFactory.create(context, 0xFFBBBBBB, 4));
		background.addState(new int[] { android.R.attr.state_pressed }, DrawableFactory.create(context, pressedColor, 4));
		background.addState(new int[0], DrawableFactory.create(context, color, 4));
		setBackgroundDrawable(background);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}
}
