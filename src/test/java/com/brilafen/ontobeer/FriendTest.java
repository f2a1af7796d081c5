/*
 * Robolectric tests drive the friend tab from start to finish. Users are registered and made
 * friends through Peer calls to the backend before the app starts. The app is then started as one
 * of them with AppHost, and its screens are tapped with the TestSteps helpers. Each screen a tap
 * opens is taken with host.next() and left with host.back(), so a test must unwind screens in the
 * order the app opened them. The field main holds the main screen of the current launch and is
 * replaced after every relaunch. Toasts are read through ShadowToast, which is reset before a tap
 * whose answer a test waits for.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.awaitToast;
import static com.brilafen.ontobeer.TestSteps.list;
import static com.brilafen.ontobeer.TestSteps.mine;
import static com.brilafen.ontobeer.TestSteps.relaunch;
import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.text;
import static com.brilafen.ontobeer.TestSteps.title;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.AdapterView;

import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The friend tab: the friend list, its letter index and search, adding friends, profiles, remarks, the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

	/**
	 * JUnit makes a new instance for every test method, so each test gets its own AppHost and no
	 * screens carry over between tests.
	 */
	AppHost host = new AppHost();
	/**
	 * The main screen of the current launch, set by friendTab or by the test itself, and
	 * reassigned after relaunch because relaunch returns a new main screen.
	 */
	Activity main;

	@Before
	public void setUp() {
		// Runs before every test, so the Peer calls and the app launch of each test have a backend
		// to talk to.
		AppHost.startBackend();
	}

	/** Makes new users of these names my friends, starts the app as me and opens the friend tab. */
	AdapterView<?> friendTab(Peer me, String... friendNames) {
		// Friends are added through the backend before the app starts, so the tab's first load
		// already holds them; a name given twice registers two separate users.
		for (String name : friendNames) {
			me.call("addFriend", "friendUserId", Peer.register(name).userId);
		}
		// Peer.register(name) gives every user Peer.PASSWORD, so me.account logs in with it.
		main = host.start(me.account, Peer.PASSWORD);
		tap(main, R.id.main_tab_btn_friend);
		// Asks list for the friend list with one row per given name; with no names the count
		// passed is 0.
		return list(main, R.id.cmn_list, friendNames.length);
	}

	/**
	 * Reads the names from the adapter's items rather than from views, so items scrolled off
	 * screen count too, and a filtered list gives only its filtered items; every item must be a
	 * UserBean or the cast fails.
	 */
	static List<String> names(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((UserBean) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	/** Taps the view, then waits for the toast the answer brings. */
	static void tapFor(Activity screen, int id, String toast) {
		// The reset comes first so that a matching toast left by an earlier step cannot pass for
		// this tap's answer.
		ShadowToast.reset();
		tap(screen, id);
		awaitToast(toast);
	}

	@Test
	public void friendsAreSortedByInitialTheSideBarAndTheSearchFindThemAndATapOpensTheChatWithTheOneShown() {
		// Nine friends: seven Chinese names whose pinyin initials are C, H, L, W and three Z, plus
		// two Latin names.
		AdapterView<?> list = friendTab(Peer.register("我"), "周迅", "Bob", "李娜", "张伟", "陈杰", "王芳", "黄磊", "赵敏", "Amy");
		// A-Z by pinyin initial, a letter's friends in the order they came, Latin names under "#" last.
		assertEquals(List.of("陈杰", "黄磊", "李娜", "王芳", "周迅", "张伟", "赵敏", "Bob", "Amy"), names(list));
		View sideBar = main.findViewById(R.id.friend_sidebar);
		// The touch lands 22.5/27 of the way down the bar. With 27 equal rows that is the middle
		// of row 22 counting from 0, the letter W, so the list should jump to 王芳.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 22.5f * sideBar.getHeight() / 27, 0));
		// Waits up to a second for the jump; 王芳 is at position 3, after 陈杰 (C), 黄磊 (H) and 李娜 (L).
		AppHost.idleUntil(() -> list.getFirstVisiblePosition() == 3, 1000);
		assertEquals("王芳", names(list).get(list.getFirstVisiblePosition()));

		tap(main, R.id.friend_txt_search);
		EditText search = (EditText) main.findViewById(R.id.friend_edt_search);
		// The filter applies as the text changes: only 张伟 contains 张, so the list shrinks to one
		// item.
		search.setText("张");
		assertEquals(List.of("张伟"), names(list));
		// Position 0 of the filtered list is 张伟, so a chat with that title shows that the tap uses
		// the item shown, not position 0 of the full list.
		list.performItemClick(null, 0, 0);
		assertEquals("张伟", title(host.next()));
		host.back();
		// Emptying the search brings back all nine friends and hides the search box again.
		search.setText("");
		assertEquals(9, list.getCount());
		assertEquals(View.GONE, search.getVisibility());
		// Left with a search on, the tab comes back with the whole list and an empty search.
		tap(main, R.id.friend_txt_search);
		// This time the search is left on while switching to the bar tab and back.
		search.setText("张");
		tap(main, R.id.main_tab_btn_bar);
		tap(main, R.id.main_tab_btn_friend);
		assertEquals(9, list(main, R.id.cmn_list, 9).getCount());
		assertEquals("", search.getText().toString());

		// A remark given in the friend's settings shows in the list at once, and after a relaunch.
		tap(settingsOf(list, list.getFirstVisiblePosition()), R.id.usersetting_btn_remark);
		// Finishing with an empty remark is refused with a toast; only the typed remark is saved.
		Activity remark = host.next();
		tap(remark, R.id.remark_btn_finish);
		assertEquals("备注名不能为空", ShadowToast.getTextOfLatestToast());
		type(remark, R.id.remark_edt_content, "老同学");
		tap(remark, R.id.remark_btn_finish);
		// Backs out of the remark, settings, profile and chat screens until the main screen is
		// current again.
		while (host.current != main) {
			host.back();
		}
		// rowNames reads the rows on screen, so the remark must replace the name in the shown row;
		// waits up to five seconds for the list to reload.
		assertTrue(AppHost.idleUntil(() -> rowNames(list).contains("老同学"), 5000));
		// relaunch returns the new main screen, which replaces main.
		main = relaunch(host);
		tap(main, R.id.main_tab_btn_friend);
		list(main, R.id.cmn_list, 9);
		assertTrue(AppHost.screen(main).contains("老同学"));
	}

	/** Opens the friend's settings from the row: the chat, its picture, the profile's settings. */
	Activity settingsOf(AdapterView<?> list, int position) {
		// Each tap opens one screen that is taken with host.next() before the next tap. The
		// returned settings screen therefore sits on top of the chat and profile screens, and
		// callers must back out of all three.
		list.performItemClick(null, position, 0);
		tap(host.next(), R.id.chatroom_img_header);
		tap(host.next(), R.id.userinfo_btn_usersetting);
		return host.next();
	}

	/** The names the list's rows on the screen show. */
	static List<String> rowNames(AdapterView<?> list) {
		// Unlike names, reads the text views of the rows laid out on screen, so it sees what a row
		// shows, a remark included, and misses rows scrolled away.
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(text(list.getChildAt(i), R.id.item_fans_name));
		}
		return names;
	}

	@Test
	public void addsAFriendByPhoneNumberAndByScanningTheirQrCode() throws IOException {
		// Both users exist before the app starts but are not friends yet, so the tab opens with
		// zero rows.
		Peer byPhone = Peer.register("王芳");
		Peer byCode = Peer.register("李娜");
		friendTab(Peer.register("我"));
		tap(main, R.id.friend_add);
		Activity add = host.next();
		EditText phone = (EditText) add.findViewById(R.id.addfriend_edt_userid);
		// Ten digits, one fewer than the 11-digit accounts newAccount makes, so the add is refused
		// with a toast.
		phone.setText("1380000000");
		tap(add, R.id.addfriend_btn_add);
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// A registered Peer's account is 139 plus 8 digits, which passes the check, and the add
		// goes to the server.
		phone.setText(byPhone.account);
		tapFor(add, R.id.addfriend_btn_add, "添加好友成功");

		// The camera's picture: the code the friend's app shows (ShowImageActivity).
		try (FileOutputStream out = new FileOutputStream(TestSteps.dcim("qr.png"))) {
			ImageUtil.createQRImage(byCode.userId).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		tap(add, R.id.friend_btn_scan);
		Activity capture = host.next();
		// Waits up to ten seconds for the capture screen to finish by itself, then resets toasts
		// so that only the add's answer counts.
		AppHost.idleUntil(capture::isFinishing, 10000);
		ShadowToast.reset();
		host.back();
		awaitToast("添加好友成功");

		// Closing the add screen leaves the friend list holding both users, 李娜 (L) before 王芳 (W).
		host.back();
		assertEquals(List.of("李娜", "王芳"), names(list(main, R.id.cmn_list, 2)));
	}

	@Test
	public void aSendersProfileShowsThemAndAddsThemAndTheBlacklistHidesThemUntilTheyAreTakenOff() {
		Peer me = Peer.register("我");
		Peer sender = Peer.register("王芳");
		// The birthday goes as epoch milliseconds in a string. June 15 falls in Gemini's range, so
		// the profile below must show 双子座.
		sender.call("changeUserInfo", "birthday", new GregorianCalendar(1995, Calendar.JUNE, 15).getTimeInMillis() + "");
		// A message from the sender gives me a conversation on the message tab, which is the way
		// into the profile of someone who is not yet a friend.
		sender.call("sendMessage", "receiverId", me.userId, "content", "你好", "msgType", "0", "contentType", "0");
		main = host.start(me.account, Peer.PASSWORD);
		tap(main, R.id.main_tab_btn_msg);
		list(main, R.id.common_list, 1).performItemClick(null, 0, 0);
		Activity chat = host.next();
		// The chat title is filled in once the sender's data arrive, so the test waits for it
		// before tapping the picture.
		AppHost.idleUntil(() -> title(chat).equals("王芳"), 10000);
		tap(chat, R.id.chatroom_img_header);
		Activity info = host.next();
		assertEquals("王芳", text(info, R.id.userinfo_txt_name));
		assertEquals("ID:" + sender.userId, text(info, R.id.userinfo_txt_id));
		assertEquals("双子座", text(info, R.id.userinfo_txt_horoscope));
		tapFor(info, R.id.userinfo_addfriend, "添加好友成功");
		// The toast alone does not show that the local friend list changed, so the test waits
		// until MYLogic counts the sender as a friend.
		assertTrue(AppHost.idleUntil(() -> MYLogic.getInstance().isFriend(sender.userId), 10000));

		tap(info, R.id.userinfo_btn_usersetting);
		Activity setting = host.next();
		tapFor(setting, R.id.usersetting_btn_blacklist, "已加入黑名单");
		// Opened again, the switch starts on.
		AppHost.idleUntil(() -> MYLogic.getInstance().getBlackList() != null, 10000);
		// When the settings screen is reopened, it must read the switch state from the blacklist
		// loaded above.
		host.back();
		tap(info, R.id.userinfo_btn_usersetting);
		ImageView blackSwitch = (ImageView) host.next().findViewById(R.id.usersetting_btn_blacklist);
		// Robolectric records the resource a drawable was made from, so this checks that the
		// switch shows cmn_switch_on.
		assertEquals(R.drawable.cmn_switch_on, shadowOf(blackSwitch.getDrawable()).getCreatedFromResId());
		// Three backs leave the settings, profile and chat screens to reach the main screen.
		host.back();
		host.back();
		host.back();
		tap(main, R.id.main_tab_btn_friend);
		// The blacklisted friend is hidden from the tab, yet the friendship stays: once taken off,
		// they come back without a new add.
		assertEquals(0, list(main, R.id.cmn_list, 0).getCount());

		// Opens the blacklist from the me tab's settings; its rows are UserBean items, so names
		// can read them.
		tap(mine(host, main, R.id.personal_setting), R.id.setting_btn_blacklist);
		AdapterView<?> listed = list(host.next(), R.id.common_list, 1);
		assertEquals(List.of("王芳"), names(listed));
		// The switch of a blacklisted user starts on: a tap takes them off.
		listed.performItemClick(null, 0, 0);
		Activity chatAgain = host.next();
		AppHost.idleUntil(() -> title(chatAgain).equals("王芳"), 10000);
		tap(chatAgain, R.id.chatroom_img_header);
		tap(host.next(), R.id.userinfo_btn_usersetting);
		setting = host.next();
		tapFor(setting, R.id.usersetting_btn_blacklist, "已移出黑名单");
		// The blacklist screen beneath drops them.
		assertTrue(AppHost.idleUntil(() -> listed.getCount() == 0, 10000));
		// Once taken off, the sender counts again in the friend list MYLogic holds, with no new
		// add.
		assertTrue(AppHost.idleUntil(() -> MYLogic.getInstance().getFriendList().size() == 1, 10000));

		main = relaunch(host);
		tap(main, R.id.main_tab_btn_friend);
		assertEquals(List.of("王芳"), names(list(main, R.id.cmn_list, 1)));
	}

	@Test
	public void deletingAFriendInTheirSettingsTakesThemOffTheFriendTabAndBothFriendLists() {
		Peer me = Peer.register("我");
		Peer friend = Peer.register("王芳");
		// Only me adds the friend, but the end checks that both users' lists are empty.
		me.call("addFriend", "friendUserId", friend.userId);
		main = host.start(me.account, Peer.PASSWORD);
		tap(main, R.id.main_tab_btn_friend);
		Activity setting = settingsOf(list(main, R.id.cmn_list, 1), 0);
		// The first tap deletes the friend. A second tap on the same screen is answered that the
		// user is no longer a friend, which shows the delete reached the server.
		tapFor(setting, R.id.usersetting_btn_delete, "已删除好友");
		tapFor(setting, R.id.usersetting_btn_delete, "对方不是你的好友");
		while (host.current != main) {
			host.back();
		}
		assertEquals(0, list(main, R.id.cmn_list, 0).getCount());
		for (Peer either : new Peer[] { me, friend }) {
			// Asked through the API with state 0, each user's friend list must come back with an
			// empty dataList.
			assertEquals(0, either.call("getFriendList", "state", "0").getAsJsonObject("body").getAsJsonArray("dataList").size());
		}
	}
}
