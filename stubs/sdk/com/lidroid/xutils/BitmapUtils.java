package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for xUtils 2's BitmapUtils: shows the default image, then loads the picture from an
 * http(s) URL or a local file path on a worker thread, decodes it within the config's max size
 * and format, and sets it on the main looper. A failed load keeps the default image.
 */
public class BitmapUtils {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(3, runnable -> {
		Thread thread = new Thread(runnable, "BitmapUtils");
		thread.setDaemon(true);
		return thread;
	});
	/** The last uri asked for each view, so a late load does not overwrite a reused view. */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();
	private int defaultLoadingImage;

	/**
	 * The context is ignored; xUtils uses it to set up its disk cache.
	 */
	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadingImage(int resId) {
		defaultLoadingImage = resId;
	}

	public void display(final ImageView view, final String uri, final BitmapDisplayConfig config) {
		if (defaultLoadingImage != 0) {
			view.setImageResource(defaultLoadingImage);
		}
		requested.put(view, uri);
		if (uri == null || uri.length() == 0) {
			return;
		}
		// Every call loads the picture again, with no memory or disk cache, unlike xUtils, which
		// serves repeated uris from its caches.
		executor.execute(() -> {
			final Bitmap bitmap = load(uri, config);
			if (bitmap != null) {
				mainHandler.post(() -> {
					if (uri.equals(requested.get(view))) {
						view.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/** Returns null when the picture cannot be read or decoded. */
	private static Bitmap load(String uri, BitmapDisplayConfig config) {
		byte[] data;
		try {
			InputStream in;
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15 * 1000);
				conn.setReadTimeout(15 * 1000);
				in = conn.getInputStream();
			} else {
				in = new FileInputStream(uri);
			}
			try {
				data = in.readAllBytes();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		BitmapSize maxSize = config.getBitmapMaxSize();
		if (maxSize != null) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inJustDecodeBounds = false;
			int sampleSize = 1;
			while (options.outWidth / sampleSize > maxSize.getWidth()
					|| options.outHeight / sampleSize > maxSize.getHeight()) {
				sampleSize *= 2;
			}
			options.inSampleSize = sampleSize;
		}
		options.inPreferredConfig = config.getBitmapConfig();
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
