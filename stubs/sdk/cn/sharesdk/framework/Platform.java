package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for ShareSDK's Platform: share() sends nothing anywhere; it records the fields of the
 * share params in SHARED and reports completion to the listener on the main looper.
 */
public class Platform {

	public static final int ACTION_SHARE = 9;

	/**
	 * Every share in order, as its params' fields plus "platform" (the platform name). Kept for
	 * tests to read; they may clear it.
	 */
	public static final List<HashMap<String, Object>> SHARED = new ArrayList<HashMap<String, Object>>();

	final String name;
	PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		final HashMap<String, Object> res = new HashMap<String, Object>(params.fields);
		res.put("platform", name);
		SHARED.add(res);
		final PlatformActionListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// Every share reports complete; ShareSDK listeners also get onError and
					// onCancel, which are never called here.
					l.onComplete(Platform.this, ACTION_SHARE, res);
				}
			});
		}
	}

	/**
	 * The fields of one share, keyed "shareType", "title", "text" and "url".
	 */
	public static class ShareParams {

		final HashMap<String, Object> fields = new HashMap<String, Object>();

		public void setShareType(int shareType) {
			fields.put("shareType", shareType);
		}

		public void setTitle(String title) {
			fields.put("title", title);
		}

		public void setText(String text) {
			fields.put("text", text);
		}

		public void setUrl(String url) {
			fields.put("url", url);
		}
	}
}
