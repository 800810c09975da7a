/*
 * Image button that shows a down arrow from the packaged images, with 10 dip padding on every
 * side.
 */
package com.veldezo.zendanix.sdk.view.widget;

import android.content.Context;
import android.widget.ImageView;

import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DimenUtils;

/**
 * Arrow that opens the saved account list.
 */
public class DropDownButton extends ImageView {

	public DropDownButton(Context context) {
		super(context);
		int padding = DimenUtils.getDip(context, 10);
		setPadding(padding, padding, padding, padding);
		// The constructor throws IllegalArgumentException if the image is missing from the jar.
		setImageDrawable(ResourceLoader.getBitmapDrawable("sm_arrow_down.png"));
	}
}
