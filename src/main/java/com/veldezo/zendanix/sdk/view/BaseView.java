/*
 * Abstract RelativeLayout whose every constructor runs init, so subclasses do their child setup
 * there.
 */
package com.veldezo.zendanix.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Base of the SDK's views built in code. Every constructor calls init, so a subclass builds its
 * children there; subclass field initializers run after init returns.
 */
public abstract class BaseView extends RelativeLayout {

	public BaseView(Context context) {
		super(context);
		init(context);
	}

	public BaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public BaseView(Context context, String name) {
		super(context);
		init(context);
	}

	/**
	 * Runs before the subclass constructor body, so a field set here must have no initializer, or
	 * that initializer will overwrite it.
	 */
	protected abstract void init(Context context);
}
