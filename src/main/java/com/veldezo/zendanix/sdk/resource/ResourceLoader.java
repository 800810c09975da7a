/*
 * Reads images packed as class-path resources and wraps them as drawables; the nine-patch variant
 * only forwards to the plain loader.
 */
package com.veldezo.zendanix.sdk.resource;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's images, which ship in the jar beside this class, so the SDK needs no res/
 * folder of the host app.
 */
public class ResourceLoader {

	/**
	 * The named image as a drawable. A missing image is an error in the jar, so it throws.
	 */
	public static BitmapDrawable getBitmapDrawable(String name) {
		// A name without a leading slash is resolved relative to this class's package.
		InputStream in = ResourceLoader.class.getResourceAsStream(name);
		if (in == null) {
			throw new IllegalArgumentException("missing image " + name);
		}
		try {
			// decodeStream returns null for data that is not an image, which gives a drawable with
			// no bitmap instead of an error.
			return new BitmapDrawable(Resources.getSystem(), BitmapFactory.decodeStream(in));
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * A ".9.png" image. Images read from the jar carry no compiled nine-patch chunk, so it is drawn
	 * stretched like any other image.
	 */
	public static BitmapDrawable getNinePatchDrawable(String name) {
		return getBitmapDrawable(name);
	}
}
