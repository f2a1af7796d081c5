/*
 * Shares content through ShareSDK. A share-type code selects a platform name: Sina Weibo, QZone,
 * WeChat friends or WeChat moments, and any unknown code falls back to moments. The named platform
 * is fetched, the listener is attached when it is not null, and a single ShareParams object is
 * filled with the content type, title and text and passed to share.
 */
package com.brilafen.ontobeer.util;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareUtil {

	public static final int TYPE_SHARE_SINA = 0;
	public static final int TYPE_SHARE_QQ = 1;
	public static final int TYPE_SHARE_WECHAT = 2;
	public static final int TYPE_SHARE_MOMENT = 3;

	/**
	 * These values are passed straight to setShareType, so they must match the share-type codes
	 * that ShareSDK expects.
	 */
	public static final int TYPE_CONTENT_TEXT = 1;
	public static final int TYPE_CONTENT_IMAGE = 2;
	public static final int TYPE_CONTENT_WEBPAGE = 4;

	@SuppressWarnings("deprecation")
	public static void shareContent(Context mContext, String title,
			String content, String imageUrl, int contentType, int type,
			PlatformActionListener listener) {

		// The initial value is always replaced by the switch below; the default case picks the
		// same platform.
		String typeString = WechatMoments.NAME;
		switch (type) {
		case TYPE_SHARE_SINA:
			typeString = SinaWeibo.NAME;
			break;
		case TYPE_SHARE_QQ:
			typeString = QZone.NAME;
			break;
		case TYPE_SHARE_WECHAT:
			typeString = Wechat.NAME;
			break;
		case TYPE_SHARE_MOMENT:
			typeString = WechatMoments.NAME;
			break;
		default:
			typeString = WechatMoments.NAME;
			break;
		}
		Platform plat = ShareSDK.getPlatform(mContext, typeString);
		if (null != listener) {
			plat.setPlatformActionListener(listener);
		}

		// The WechatMoments parameter class is used for every platform, including Weibo and QZone.
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(contentType);
		sp.setTitle(title);
		sp.setText(content);
	    sp.setUrl(content);
		plat.share(sp);
	}

}
