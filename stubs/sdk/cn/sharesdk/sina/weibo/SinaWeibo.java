package cn.sharesdk.sina.weibo;

/**
 * Stand-in for ShareSDK's Sina Weibo platform: only its name, for ShareSDK.getPlatform.
 */
public class SinaWeibo {

	public static final String NAME = "SinaWeibo";
}
