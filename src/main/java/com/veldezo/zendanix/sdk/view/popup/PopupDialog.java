/*
 * Horizontal white box with a spinner and one line of text, built in code and hidden at first.
 * show and close only toggle visibility, so the dialog must already be in a layout.
 */
package com.veldezo.zendanix.sdk.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.util.DimenUtils;

/**
 * White box with a spinning progress indicator and the content's text.
 */
public class PopupDialog extends LinearLayout {

	private TextView contentText;

	public PopupDialog(Context context) {
		super(context);
		int padding = DimenUtils.getDip(context, 15);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(padding, padding, padding, padding);
		setBackgroundColor(Color.WHITE);
		// The spinner is fixed at 36 by 36 dip, converted to pixels by getDip.
		addView(new ProgressBar(context), new LayoutParams(DimenUtils.getDip(context, 36), DimenUtils.getDip(context, 36)));
		contentText = new TextView(context);
		contentText.setTextColor(Color.BLACK);
		contentText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		contentText.setPadding(padding, 0, 0, 0);
		addView(contentText);
		// Starts hidden, so nothing appears until show is called.
		setVisibility(GONE);
	}

	public void setContent(String content) {
		contentText.setText(content);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void close() {
		// Uses GONE rather than INVISIBLE, so the box takes no space while closed.
		setVisibility(GONE);
	}
}
