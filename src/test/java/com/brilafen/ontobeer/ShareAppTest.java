/*
 * Logs in a seeded account, opens the share screen from the me tab and clicks its four platform
 * buttons, then checks what Platform.SHARED recorded. There must be one entry per click, in click
 * order, each with the share_content string as both text and url and with shareType 1. No toast
 * may appear and the screen must stay open until its container is tapped.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilafen.ontobeer.activity.ShareActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;

/** Sharing the app: each platform button hands the app's text to the share SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShareAppTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	@Test
	public void eachButtonSharesTheAppTextOnItsPlatformAndTheScreenStaysOpen() {
		Activity share = TestSteps.mine(host, host.start("13800000002", "demo123"), R.id.personal_btn_share);
		assertTrue(share instanceof ShareActivity);
		// Clearing first leaves only the four clicks below in SHARED, so the list can be compared
		// entry for entry.
		Platform.SHARED.clear();
		// Toasts are counted before the clicks, so toasts shown earlier in the test don't count
		// against the check below.
		int toasts = ShadowToast.shownToastCount();
		for (int id : new int[] { R.id.share_wechat, R.id.share_moment, R.id.share_qq, R.id.share_sina }) {
			share.findViewById(id).performClick();
		}
		// The condition never holds, so the wait can only end at its 200 ms limit, which gives
		// queued work time to run before SHARED is read.
		AppHost.idleUntil(() -> false, 200);

		List<Object> platforms = new ArrayList<Object>();
		String text = share.getString(R.string.share_content);
		for (HashMap<String, Object> shared : Platform.SHARED) {
			platforms.add(shared.get("platform"));
			assertEquals(text, shared.get("text"));
			assertEquals(text, shared.get("url"));
			assertEquals(1, shared.get("shareType"));
		}
		// The order is the click order: share_qq records "QZone", not QQ, and share_moment records
		// "WechatMoments".
		assertEquals(Arrays.asList("Wechat", "WechatMoments", "QZone", "SinaWeibo"), platforms);
		// no listener is given, so the screen says nothing and stays open
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(share.isFinishing());

		// Only a tap on the outer container closes the screen; the share clicks above left it
		// open.
		tap(share, R.id.container);
		assertTrue(share.isFinishing());
	}
}
