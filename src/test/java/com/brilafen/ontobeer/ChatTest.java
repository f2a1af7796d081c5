/*
 * Registers users through the backend and drives one side of each chat in the app, checking the
 * other side through that user's calls. The first test covers text, picture, location and card
 * messages and the empty-text check. The second covers a new message: its notification, its row in
 * the list, its chat, and its survival after a relaunch. The last two cover the Wi-Fi chat room,
 * reached through chatRoom, which shares main with the tests. A device picture and a last known
 * location are set up first so that the chat menu has something to send.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.list;
import static com.brilafen.ontobeer.TestSteps.relaunch;
import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.title;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/** Chat, new messages and the Wi-Fi chat room, the other user driven through the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	AppHost host = new AppHost();
	/**
	 * The application context, used to reach the location and notification services of the
	 * emulated device.
	 */
	Context app = RuntimeEnvironment.getApplication();
	Activity main;

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	static void send(Activity chat, String text) {
		type(chat, R.id.message_edt_content, text);
		tap(chat, R.id.message_btn_send);
	}

	/** The peer's new messages by content type, fetched until there are this many. */
	static Map<Integer, String> received(Peer peer, int count) {
		// The map sits outside the polled lambda, so types seen in earlier polls are kept. A later
		// message of the same type replaces the earlier one. After 10 s the map is returned with
		// whatever it holds.
		Map<Integer, String> byType = new HashMap<Integer, String>();
		AppHost.idleUntil(() -> {
			for (JsonElement m : peer.call("getMessage").getAsJsonObject("body").getAsJsonArray("dataList")) {
				byType.put(m.getAsJsonObject().get("contentType").getAsInt(), m.getAsJsonObject().get("content").getAsString());
			}
			return byType.size() >= count;
		}, 10000);
		return byType;
	}

	@Test
	public void aChatSendsTextPictureLocationAndCardToTheFriendButNoEmptyText() throws IOException {
		Peer me = Peer.register("我");
		Peer friend = Peer.register("王芳");
		// The friendship puts the friend in the friends tab, where row 0 opens the chat.
		me.call("addFriend", "friendUserId", friend.userId);
		// An 8x8 PNG written to the device's pictures folder becomes the newest picture for the
		// image picker.
		File picture = TestSteps.dcim("beer.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Only the latitude is set. It comes back in the location message and is compared within
		// 1e-9.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(22.5235);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		main = host.start(me.account, Peer.PASSWORD);
		tap(main, R.id.main_tab_btn_friend);
		list(main, R.id.cmn_list, 1).performItemClick(null, 0, 0);
		Activity chat = host.next();
		// An empty text only shows a toast. The friend later gets exactly four content types, and
		// the chat lists four messages.
		send(chat, "");
		assertEquals(chat.getString(R.string.chatroom_sendtxt_err), ShadowToast.getTextOfLatestToast());
		send(chat, "今晚喝一杯？");

		sendPicture(chat);
		tap(chat, R.id.chat_btn_location);
		tap(chat, R.id.chat_btn_card);

		// Four types are expected: 0 text, 1 picture, 4 location, 5 card.
		Map<Integer, String> got = received(friend, 4);
		assertEquals("今晚喝一杯？", got.get(0));
		// A picture message carries a URL, whose downloaded bytes must equal the file that was
		// sent.
		try (InputStream in = new URL(got.get(1)).openStream()) {
			assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
		}
		assertEquals(22.5235, JsonParser.parseString(got.get(4)).getAsJsonObject().get("latitude").getAsDouble(), 1e-9);
		// The card carries the sender's own userId.
		assertEquals(me.userId, JsonParser.parseString(got.get(5)).getAsJsonObject().get("userId").getAsString());
		assertEquals(4, list(chat, R.id.cmn_list, 4).getCount());

		// A chat left with the system Back takes no part in the next chat's picture.
		host.back();
		list(main, R.id.cmn_list, 1).performItemClick(null, 0, 0);
		Activity again = host.next();
		sendPicture(again);
		list(again, R.id.cmn_list, 5);
		assertEquals(4, ((AdapterView<?>) chat.findViewById(R.id.cmn_list)).getAdapter().getCount());
	}

	/** Sends the newest picture of the device from the chat's menu. */
	void sendPicture(Activity chat) {
		tap(chat, R.id.title_more);
		tap(chat, R.id.chat_btn_image);
		Activity images = host.next();
		list(images, R.id.common_list, 1).performItemClick(null, 0, 0);
		tap(images, R.id.image_send);
		host.back();
	}

	@Test
	public void aNewMessageIsNotifiedListedOpensTheChatAndIsKeptAcrossLaunches() {
		Peer me = Peer.register("我");
		Peer friend = Peer.register("王芳");
		me.call("addFriend", "friendUserId", friend.userId);
		main = host.start(me.account, Peer.PASSWORD);
		friend.call("sendMessage", "receiverId", me.userId, "content", "在吗", "msgType", "0", "contentType", "0");

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits up to 15 s for exactly one notification, whose text is the message content.
		assertTrue(AppHost.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1, 15000));
		assertEquals("在吗", shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		tap(main, R.id.main_tab_btn_msg);
		list(main, R.id.common_list, 1).performItemClick(null, 0, 0);
		// The message row shows the sender's name and the content.
		assertTrue(AppHost.screen(main).contains("王芳 | "));
		assertTrue(AppHost.screen(main).contains("在吗"));
		Activity chat = host.next();
		// The chat's title is filled after it opens, so the test waits for it.
		AppHost.idleUntil(() -> title(chat).equals("王芳"), 10000);
		assertEquals("王芳", title(chat));
		assertTrue(AppHost.screen(chat).contains("在吗"));

		// After a relaunch the message is still listed.
		main = relaunch(host);
		tap(main, R.id.main_tab_btn_msg);
		list(main, R.id.common_list, 1);
		assertTrue(AppHost.screen(main).contains("在吗"));

		// A beer share shows its line in the chat.
		friend.call("sendMessage", "receiverId", me.userId, "content", "{\"count\":2}", "msgType", "0", "contentType", "2");
		// A share (contentType 2) is listed with the msglist_share text. Opening it shows the
		// invitation line in the chat.
		assertTrue(AppHost.idleUntil(() -> AppHost.screen(main).contains(main.getString(R.string.msglist_share)), 15000));
		list(main, R.id.common_list, 1).performItemClick(null, 0, 0);
		Activity shared = host.next();
		assertTrue(AppHost.idleUntil(() -> AppHost.screen(shared).contains("王芳给你发起约酒"), 10000));
	}

	/** Opens the message tab's chat room on this Wi-Fi. */
	void chatRoom(String ssid) {
		TestSteps.wifi(ssid);
		tap(main, R.id.main_tab_btn_msg);
		// The chat room tab appears only after the message tab is shown, hence the wait.
		AppHost.idleUntil(() -> main.findViewById(R.id.message_tab_chatroom) != null, 5000);
		tap(main, R.id.message_tab_chatroom);
	}

	@Test
	public void theWifiChatRoomListsWhoReportedTheSameWifiAndOpensAChatWithThatNonFriend() {
		// A random SSID keeps this room apart from users that other runs left on the same backend.
		String ssid = "Bar-" + new Random().nextInt(1000000);
		Peer me = Peer.register("我");
		Peer there = Peer.register("王芳");
		// Uploaded in double quotes, while the lookup at the end uses the bare name.
		there.call("uploadSSID", "ssid", "\"" + ssid + "\"");
		// Born on 20 February (the 19th when that is today) 30 years ago: 双鱼座, a year younger until the birthday.
		Calendar now = Calendar.getInstance();
		// On 20 February day is 19 and the birthday has passed, giving age 30. On 19 February day
		// is 20 and it has not, giving 29. Both dates give 双鱼座.
		int day = now.get(Calendar.MONTH) == Calendar.FEBRUARY && now.get(Calendar.DATE) == 20 ? 19 : 20;
		boolean passed = now.get(Calendar.MONTH) > Calendar.FEBRUARY || now.get(Calendar.MONTH) == Calendar.FEBRUARY && now.get(Calendar.DATE) > day;
		there.call("changeUserInfo", "birthday", new GregorianCalendar(now.get(Calendar.YEAR) - 30, Calendar.FEBRUARY, day).getTimeInMillis() + "");
		main = host.start(me.account, Peer.PASSWORD);
		chatRoom(ssid);
		AdapterView<?> grid = list(main, R.id.chatroom_grid, 1);
		// A fresh cell built with a null convertView, read for its age and sign.
		View person = grid.getAdapter().getView(0, null, grid);
		assertEquals((passed ? 30 : 29) + "", TestSteps.text(person, R.id.item_msg_age));
		assertEquals("双鱼座", TestSteps.text(person, R.id.item_msg_horoscope));
		grid.performItemClick(null, 0, 0);
		// The room shows its SSID and the count of one person.
		assertTrue(AppHost.screen(main).contains(ssid + " | 1 | "));
		// Entering the room reports this user on the SSID too, seen through the other user's
		// lookup.
		assertTrue(there.call("getUserBySSID", "ssid", ssid).toString().contains(me.userId));

		Activity chat = host.next();
		assertEquals("王芳", title(chat));
		// The other user is not a friend, so the add-friend bar shows.
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chatroom_layout_addfriend).getVisibility());
		send(chat, "你好");
		assertEquals("你好", received(there, 1).get(0));
	}

	@Test
	public void theChatRoomIsRefusedWhenTheWifiNameIsUnknown() {
		main = host.start(Peer.register("我").account, Peer.PASSWORD);
		// "<unknown ssid>" is what Android reports when the Wi-Fi name cannot be read.
		chatRoom("<unknown ssid>");
		// The room lists no one, and a toast explains why.
		assertEquals(0, list(main, R.id.chatroom_grid, 0).getCount());
		assertEquals(main.getString(R.string.message_ssid_err), ShadowToast.getTextOfLatestToast());
	}
}
