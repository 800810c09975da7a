/*
 * Builds the same full-screen, non-dismissible overlay as the initialize popup, but the 320dp
 * dialog carries the login content. A shown flag makes onShow and onClose reach the dialog only on
 * a real change of state, and isPopupShown reports that flag to callers.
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

public class LoginPopupView extends BasePopupLayout implements PopupContainer {

	private PopupDialog dialog;

	/**
	 * True from a dialog.show call until the matching dialog.close call; it starts false.
	 */
	private boolean shown = false;

	public LoginPopupView(Context context) {
		super(context);
	}

	public LoginPopupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoginPopupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void init(Context context) {
		setLayoutParams(new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
				android.widget.RelativeLayout.LayoutParams.MATCH_PARENT));
		setBackgroundColor(Color.argb(50, 40, 40, 40));
		setGravity(Gravity.CENTER);
		setClickable(true);
		dialog = new PopupDialog(context);
		dialog.setLayoutParams(
				new LinearLayout.LayoutParams(DimenUtils.getDip(context, 320), LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.setContent(PopupContents.forType(PopupType.login));
		addView(dialog);
		dismissible = false;
	}

	@Override
	protected void onShow() {
		// A repeated onShow is ignored while the dialog is up. For example, show, show, close
		// calls dialog.show once and dialog.close once.
		if (!shown) {
			dialog.show();
			shown = true;
		}
	}

	@Override
	protected void onClose() {
		// A close that comes before any show, or a second close, does nothing.
		if (shown) {
			dialog.close();
			shown = false;
		}
	}

	public boolean isPopupShown() {
		return shown;
	}
}
