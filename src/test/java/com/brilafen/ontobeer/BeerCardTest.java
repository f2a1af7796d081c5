/*
 * Registers a fresh user and commits orders for it through the backend, marking some of them paid.
 * It then logs in and opens the beer cards from the personal page. The test checks that only paid
 * orders become cards and what the first card shows. It also checks that the QR image is set, that
 * swipes report both ends, and that the used-cards screen opens.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brilafen.ontobeer.activity.personal.BeerCardActivity;
import com.brilafen.ontobeer.activity.personal.BeerCardusedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Beer cards: the user's cards with the QR code, swiped through to their ends, and the used cards. */
@RunWith(RobolectricTestRunner.class)
public class BeerCardTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	/** Commits the order and, if paid, tells the stand-in it was paid, as the payment service does. */
	static void order(Peer user, String barId, String lines, int totalFee, boolean paid) {
		// commitOrder's answer carries body.orderId. lines are the JSON items placed inside
		// {"dataList":[...]}, and totalFee is sent as a string.
		String orderId = user.call("commitOrder", "barId", barId, "seatNum", "8", "totalFee", totalFee + "", "dataList",
				"{\"dataList\":[" + lines + "]}").getAsJsonObject("body").get("orderId").getAsString();
		if (paid) {
			// Without this call the order stays unpaid, like the b103 order below.
			TestSteps.call("payNotify", "orderId", orderId);
		}
	}

	/** A vertical swipe on the card: up (toward a smaller y) for the next card, down for the previous one. */
	static void swipe(View card, int fromY, int toY) {
		// All three events share one down time. The move comes 50 ms in and the up 100 ms in, and
		// x stays at 100, so only y changes.
		long t = SystemClock.uptimeMillis();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/**
	 * Joins bar name, items and amount with spaces, so a whole card is compared in one assertion.
	 */
	static String shown(Activity cards) {
		return text(cards, R.id.beercard_txt_barname) + " " + text(cards, R.id.beercard_txt_name) + " "
				+ text(cards, R.id.beercard_txt_amount);
	}

	@Test
	public void showsThePaidOrdersAsCardsWithTheUsersQrCodeAndSaysWhereTheSwipesEnd() {
		Peer user = Peer.register(null);
		order(user, "b101", "{\"itemId\":\"i1011\",\"count\":2}", 6000, true);
		order(user, "b102", "{\"itemId\":\"i1021\",\"count\":1},{\"itemId\":\"i1023\",\"count\":1}", 7800, true);
		// Unpaid, so it never becomes a card. The second swipe up already hits the last card.
		order(user, "b103", "{\"itemId\":\"i1031\",\"count\":1}", 3600, false);

		Activity cards = TestSteps.mine(host, host.start(user.account, "demo123"), R.id.personal_label_card);
		assertTrue(cards instanceof BeerCardActivity);
		// A non-empty amount shows that the cards have loaded.
		AppHost.idleUntil(() -> text(cards, R.id.beercard_txt_amount).length() > 0, 10000);
		// The order committed second, with two items, is the card shown first.
		assertEquals("蓝调音乐酒吧 青岛纯生 x1，威士忌加冰 x1 375ml", shown(cards));
		assertNotNull(((ImageView) cards.findViewById(R.id.beercard_img_qrcode)).getDrawable());

		View card = cards.findViewById(R.id.beercard_card);
		// A downward swipe on the first card shows the first-card toast and changes nothing.
		swipe(card, 300, 400);
		assertEquals("已经是第一张", ShadowToast.getTextOfLatestToast());
		// Swiping up moves to the earlier order's card.
		swipe(card, 400, 300);
		assertEquals("Hop House 精酿酒吧 IPA 精酿 x2 660ml", shown(cards));
		swipe(card, 400, 300);
		assertEquals("已经是最后一张", ShadowToast.getTextOfLatestToast());

		tap(cards, R.id.beercard_btn_used);
		Activity used = host.next();
		assertTrue(used instanceof BeerCardusedActivity);
		assertEquals(cards.getString(R.string.beercard_used_title), TestSteps.title(used));
	}
}
