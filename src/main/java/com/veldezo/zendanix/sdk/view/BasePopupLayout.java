/*
 * On show, adds the view to the WindowManager as a full-screen translucent application window; on
 * close, removes it. The attached flag tracks this, so repeated calls are harmless. Subclasses
 * hook in through onShow and onClose.
 */
package com.veldezo.zendanix.sdk.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.WindowManager;

/**
 * Overlay shown in a window of its own over its context's window. show attaches it and close
 * detaches it; a dismissible popup also closes on back.
 */
public abstract class BasePopupLayout extends BaseView {

	protected boolean dismissible = true;

	/**
	 * Prevents adding the same view twice, which WindowManager rejects, and prevents removing a
	 * view that was never added.
	 */
	private boolean attached = false;

	public BasePopupLayout(Context context) {
		super(context);
	}

	public BasePopupLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BasePopupLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void show() {
		if (!attached) {
			// Flags of 0 leave the window focusable, so it receives key events such as back.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_APPLICATION, 0, PixelFormat.TRANSLUCENT);
			getWindowManager().addView(this, params);
			attached = true;
		}
		// onShow runs on every call to show, even when the view is already attached.
		onShow();
	}

	public void close() {
		onClose();
		if (attached) {
			getWindowManager().removeView(this);
			attached = false;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (dismissible && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			close();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private WindowManager getWindowManager() {
		return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	}

	protected abstract void onShow();

	protected abstract void onClose();
}
