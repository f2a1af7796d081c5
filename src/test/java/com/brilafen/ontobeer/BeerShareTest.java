/*
 * Registers two users who send each other a beer share, one in each direction. It then logs in as
 * the first user and opens the shares page from the personal page. In the detail list, the all,
 * sent and received filters each must show the matching rows, in the same order.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brilafen.ontobeer.activity.beershare.ShareDetailActivity;
import com.brilafen.ontobeer.activity.beershare.ShareMineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Shared beers: the user's beers and the shares sent and received, all or filtered. */
@RunWith(RobolectricTestRunner.class)
public class BeerShareTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	/** A beer-share message (contentType 2) from one user to another, as the chat would send it. */
	static void share(Peer from, Peer to, int count) {
		// The share's size travels as {"count":n} in the content, with contentType 2.
		from.call("sendMessage", "receiverId", to.userId, "content", "{\"count\":" + count + "}", "msgType", "0", "contentType", "2");
	}

	/** The rows shown, as "sender → receiver count". */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Passing a null convertView builds a fresh row for each item, so rows can be read
			// without layout or scrolling.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(TestSteps.text(row, R.id.item_share_name) + " " + TestSteps.text(row, R.id.item_share_count));
		}
		return rows;
	}

	@Test
	public void listsTheSharesSentAndReceivedAndFiltersThem() {
		Peer me = Peer.register(null);
		Peer friend = Peer.register(null);
		String myName = me.name;
		String friendName = friend.name;
		share(me, friend, 2);
		// One share each way, so the sent and received filters each keep exactly one row.
		share(friend, me, 3);

		Activity mine = TestSteps.mine(host, host.start(me.account, "demo123"), R.id.personal_label_mydate);
		assertTrue(mine instanceof ShareMineActivity);
		assertEquals("0", TestSteps.text(mine, R.id.myshare_txt_count));

		tap(mine, R.id.beershare_detail);
		Activity detail = host.next();
		assertTrue(detail instanceof ShareDetailActivity);
		ListView list = (ListView) detail.findViewById(R.id.common_list);
		// The rows come from a backend answer, so the test waits for both.
		AppHost.idleUntil(() -> list.getCount() == 2, 10000);
		// The share received, which was sent later, comes first. Each row reads "sender → receiver
		// N杯".
		List<String> all = Arrays.asList(friendName + " → " + myName + " 3杯", myName + " → " + friendName + " 2杯");
		assertEquals(all, rows(list));

		// Filters act on the loaded rows and are checked at once.
		tap(detail, R.id.sharedetail_filter_send);
		assertEquals(Arrays.asList(myName + " → " + friendName + " 2杯"), rows(list));
		tap(detail, R.id.sharedetail_filter_receive);
		assertEquals(Arrays.asList(friendName + " → " + myName + " 3杯"), rows(list));
		tap(detail, R.id.sharedetail_filter_all);
		assertEquals(all, rows(list));
	}
}
