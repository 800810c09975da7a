/*
 * Builds a full-screen overlay that holds one 320dp-wide popup dialog filled with the initialize
 * content. init builds the view tree and turns off dismissal. onShow and onClose forward straight
 * to the dialog with no guard, so every call reaches it, even repeated ones.
 */
package com.veldezo.zendanix.sdk.game.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veldezo.zendanix.sdk.resource.PopupContents;
import com.veldezo.zendanix.sdk.resource.PopupType;
import com.veldezo.zendanix.sdk.util.DimenUtils;
import com.veldezo.zendanix.sdk.view.BasePopupLayout;
import com.veldezo.zendanix.sdk.view.popup.PopupContainer;
import com.veldezo.zendanix.sdk.view.popup.PopupDialog;

public class InitPopupView extends BasePopupLayout implements PopupContainer {

	private PopupDialog dialog;

	public InitPopupView(Context context) {
		super(context);
	}

	public InitPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InitPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
		// Translucent dark backdrop, alpha 50 out of 255, so the screen behind stays faintly
		// visible.
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		// A clickable backdrop takes the touches itself, so taps around the dialog do not reach
		// the views underneath.
		setClickable(true);
		dialog = new PopupDialog(context);
		dialog.setLayoutParams(
				new LinearLayout.LayoutParams(DimenUtils.getDip(context, 320), LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setContent(PopupContents.forType(PopupType.initialize));
		addView(dialog);
		dismissible = false;
	}

	@Override
	protected void onShow() {
		dialog.show();
	}

	@Override
	protected void onClose() {
		dialog.close();
	}
}
