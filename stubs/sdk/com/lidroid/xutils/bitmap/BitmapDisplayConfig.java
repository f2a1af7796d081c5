package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

import com.lidroid.xutils.bitmap.core.BitmapSize;

/**
 * Stand-in for xUtils 2's BitmapDisplayConfig: the pixel format and the largest size
 * BitmapUtils decodes a picture to (null: no limit, decoder's default format).
 */
public class BitmapDisplayConfig {

	private Bitmap.Config bitmapConfig;
	private BitmapSize bitmapMaxSize;

	public Bitmap.Config getBitmapConfig() {
		return bitmapConfig;
	}

	public void setBitmapConfig(Bitmap.Config bitmapConfig) {
		this.bitmapConfig = bitmapConfig;
	}

	public BitmapSize getBitmapMaxSize() {
		return bitmapMaxSize;
	}

	public void setBitmapMaxSize(BitmapSize bitmapMaxSize) {
		this.bitmapMaxSize = bitmapMaxSize;
	}
}
