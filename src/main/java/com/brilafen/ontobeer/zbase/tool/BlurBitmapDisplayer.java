package com.brilafen.ontobeer.zbase.tool;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays a blurred copy of the loaded bitmap: a box blur of the given radius, run once across
 * the rows and once down the columns.
 */
public class BlurBitmapDisplayer implements BitmapDisplayer {

	int radius;

	public BlurBitmapDisplayer(Context context, int radius) {
		this.radius = radius;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		imageAware.setImageBitmap(blur(bitmap, radius));
	}

	/**
	 * Returns a new bitmap; the source is left as it is, since the memory cache may hold it.
	 */
	public static Bitmap blur(Bitmap source, int radius) {
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] temp = new int[width * height];
		// rows into temp, then columns back into pixels
		boxBlur(pixels, temp, width, height, radius, 1, width);
		boxBlur(temp, pixels, height, width, radius, width, 1);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}

	/**
	 * Averages each pixel with its neighbours within radius along one direction. A line holds
	 * length pixels step apart; lines start lineStep apart. Pixels past the edge are left out of
	 * the average.
	 */
	static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0, count = 0;
			// window covers [i - radius, i + radius]; prime it with [0, radius - 1]
			for (int i = 0; i < radius && i < length; i++) {
				int c = in[start + i * step];
				a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
				count++;
			}
			for (int i = 0; i < length; i++) {
				int add = i + radius;
				if (add < length) {
					int c = in[start + add * step];
					a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
					count++;
				}
				int drop = i - radius - 1;
				if (drop >= 0) {
					int c = in[start + drop * step];
					a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
					count--;
				}
				out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
			}
		}
	}
}
