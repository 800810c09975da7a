/*
 * Builds GradientDrawable backgrounds with a solid fill and rounded corners, adding an outline
 * only when the stroke width is above zero. The three-argument form passes width 0, so it never
 * draws a border and its stroke color goes unused.
 */
package com.veldezo.zendanix.sdk.game.drawable;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.veldezo.zendanix.sdk.util.DimenUtils;

/**
 * 代码绘制的背景：圆角矩形，可带描边。圆角和描边宽度以dip为单位
 */
public class DrawableFactory {

	public static Drawable create(Context context, int color, int radius) {
		return create(context, color, radius, 0, 0);
	}

	public static Drawable create(Context context, int color, int radius, int strokeColor, int strokeWidth) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadius(DimenUtils.getDip(context, radius));
		if (strokeWidth > 0) {
			drawable.setStroke(DimenUtils.getDip(context, strokeWidth), strokeColor);
		}
		return drawable;
	}
}
