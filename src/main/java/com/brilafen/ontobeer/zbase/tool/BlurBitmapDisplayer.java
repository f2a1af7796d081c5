/*
 * Image-loader display step that blurs a bitmap by shrinking it and enlarging it again, then hands
 * the result to the target view.
 */
package com.brilafen.ontobeer.zbase.tool;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays a blurred copy of the loaded bitmap: scaled down by the radius, then back up with
 * filtering. The source is left as it is, since the memory cache may hold it.
 */
public class BlurBitmapDisplayer implements BitmapDisplayer {

	int radius;

	public BlurBitmapDisplayer(Context context, int radius) {
		this.radius = radius;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// For example, an 800x600 image with radius 8 shrinks to 100x75; Math.max keeps at least 1
		// px for images smaller than the radius, and true turns on bilinear filtering.
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / radius),
				Math.max(1, bitmap.getHeight() / radius), true);
		imageAware.setImageBitmap(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
	}
}
