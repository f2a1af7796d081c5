package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's PlatformActionListener: told on the main looper when a share is done.
 */
public interface PlatformActionListener {

	/**
	 * @param action Platform.ACTION_SHARE
	 * @param res the fields that were shared, as recorded in Platform.SHARED
	 */
	void onComplete(Platform platform, int action, HashMap<String, Object> res);
}
