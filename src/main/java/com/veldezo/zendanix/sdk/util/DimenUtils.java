/*
 * Converts between dp and pixels using the display density.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;
import android.util.TypedValue;

public class DimenUtils {

	/**
	 * Truncates the result: at density 1.5, 15 dip gives 22.5 and returns 22.
	 */
	public static int getDip(Context context, float dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dipToPx(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds the result: at density 1.5, 15 dp gives 23.
		return (int) (dpValue * scale + 0.5f);
	}

	/*
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static float pxToDip(Context context, int pxValue) {
		final float scale =  context.getResources().getDisplayMetrics().density;;
		// No rounding here: 30 px at density 2 gives 15.0.
		return pxValue / scale;
	}
}
