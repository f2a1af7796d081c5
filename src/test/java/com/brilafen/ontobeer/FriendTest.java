package com.brilafen.ontobeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.AddFriendActivity;
import com.brilafen.ontobeer.activity.CaptureActivity;
import com.brilafen.ontobeer.activity.SplashActivity;
import com.brilafen.ontobeer.activity.message.ChatActivity;
import com.brilafen.ontobeer.activity.message.RemarkActivity;
import com.brilafen.ontobeer.activity.personal.UserInfoActivity;
import com.brilafen.ontobeer.activity.personal.UserSettingActivity;
import com.brilafen.ontobeer.activity.setting.BlackListActivity;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The friend tab: the friend list, its letter index and search, adding friends, profiles, remarks, the blacklist. */
@RunWith(RobolectricTestRunner.class)
public class FriendTest {

	AppHost host = new AppHost();
	Activity main;

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	/** Makes the new users friends of me, starts the app as me and opens the friend tab; returns its list. */
	ListView friendTab(Peer me, String... friendNames) {
		for (String name : friendNames) {
			me.call("addFriend", "friendUserId", Peer.register(name).userId);
		}
		main = host.start(me.account, Peer.PASSWORD);
		main.findViewById(R.id.main_tab_btn_friend).performClick();
		AppHost.idleUntil(() -> friendList() != null && friendList().getCount() == friendNames.length, 10000);
		return friendList();
	}

	ListView friendList() {
		return (ListView) main.findViewById(R.id.cmn_list);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((UserBean) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.title_txt)).getText().toString();
	}

	/** Waits for a toast with this text shown after the last one looked for. */
	void toast(String text) {
		ShadowToast.reset();
		assertTrue(AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void friendsAreSortedByPinyinInitialTheSideBarJumpsToALetterAndATapOpensTheChat() {
		ListView list = friendTab(Peer.register("我"), "周迅", "Bob", "李娜", "张伟", "陈杰", "王芳", "黄磊", "赵敏", "Amy");
		// A-Z by the pinyin initial, a letter's friends in the order they came; Latin names under "#" last.
		assertEquals(List.of("陈杰", "黄磊", "李娜", "王芳", "周迅", "张伟", "赵敏", "Bob", "Amy"), names(list));

		View sideBar = main.findViewById(R.id.friend_sidebar);
		float letterW = (22 + 0.5f) * sideBar.getHeight() / 27;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, letterW, 0));
		AppHost.idleUntil(() -> list.getFirstVisiblePosition() == 3, 1000);
		assertEquals(3, list.getFirstVisiblePosition());

		list.performItemClick(null, 4, 4);
		Activity chat = host.next();
		assertTrue(chat instanceof ChatActivity);
		assertEquals("周迅", title(chat));
	}

	@Test
	public void theSearchShowsTheMatchingFriendsAndATapOpensTheOneShown() {
		ListView list = friendTab(Peer.register("我"), "陈杰", "张伟", "李娜");
		main.findViewById(R.id.friend_txt_search).performClick();
		EditText search = (EditText) main.findViewById(R.id.friend_edt_search);
		assertEquals(View.VISIBLE, search.getVisibility());
		search.setText("张");
		assertEquals(List.of("张伟"), names(list));

		list.performItemClick(null, 0, 0);
		assertEquals("张伟", title(host.next()));
		host.back();

		search.setText("");
		assertEquals(List.of("陈杰", "李娜", "张伟"), names(list));
		assertEquals(View.GONE, search.getVisibility());
	}

	@Test
	public void addsAFriendByPhoneNumberAndByScanningTheirQrCode() throws IOException {
		Peer me = Peer.register("我");
		Peer byPhone = Peer.register("王芳");
		Peer byCode = Peer.register("李娜");
		friendTab(me);
		main.findViewById(R.id.friend_add).performClick();
		Activity add = host.next();
		assertTrue(add instanceof AddFriendActivity);

		EditText phone = (EditText) add.findViewById(R.id.addfriend_edt_userid);
		phone.setText("1380000000");
		add.findViewById(R.id.addfriend_btn_add).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText(byPhone.account);
		add.findViewById(R.id.addfriend_btn_add).performClick();
		toast("添加好友成功");

		// The camera's picture: the QR code the friend's app shows (ShowImageActivity).
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dcim, "qr.png"))) {
			ImageUtil.createQRImage(byCode.userId).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		add.findViewById(R.id.friend_btn_scan).performClick();
		Activity capture = host.next();
		assertTrue(capture instanceof CaptureActivity);
		AppHost.idleUntil(capture::isFinishing, 10000);
		host.back();
		toast("添加好友成功");

		host.back();
		AppHost.idleUntil(() -> friendList().getCount() == 2, 10000);
		assertEquals(List.of("李娜", "王芳"), names(friendList()));
		assertTrue(byCode.call("getFriendList", "state", "0").toString().contains(me.userId));
	}

	/** Opens the chat with the friend at this position, then its profile. */
	UserInfoActivity profile(int position) {
		friendList().performItemClick(null, position, position);
		host.next().findViewById(R.id.chatroom_img_header).performClick();
		return (UserInfoActivity) host.next();
	}

	@Test
	public void aProfileAddsTheSenderAsFriendAndTheirRemarkShowsInPlaceOfTheNameAfterARelaunch() {
		Peer me = Peer.register("我");
		Peer sender = Peer.register("王芳");
		sender.call("sendMessage", "receiverId", me.userId, "content", "你好", "msgType", "0", "contentType", "0");
		main = host.start(me.account, Peer.PASSWORD);
		main.findViewById(R.id.main_tab_btn_msg).performClick();
		AppHost.idleUntil(() -> main.findViewById(R.id.common_list) != null
				&& ((ListView) main.findViewById(R.id.common_list)).getCount() == 1, 15000);
		((ListView) main.findViewById(R.id.common_list)).performItemClick(null, 0, 0);
		Activity chat = host.next();
		AppHost.idleUntil(() -> title(chat).equals("王芳"), 10000);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chatroom_layout_addfriend).getVisibility());

		chat.findViewById(R.id.chatroom_img_header).performClick();
		Activity info = host.next();
		assertTrue(info instanceof UserInfoActivity);
		assertEquals("王芳", ((TextView) info.findViewById(R.id.userinfo_txt_name)).getText().toString());
		info.findViewById(R.id.userinfo_addfriend).performClick();
		toast("添加好友成功");
		assertTrue(AppHost.idleUntil(() -> MYLogic.getInstance().isFriend(sender.userId), 10000));

		info.findViewById(R.id.userinfo_btn_usersetting).performClick();
		Activity setting = host.next();
		setting.findViewById(R.id.usersetting_btn_remark).performClick();
		Activity remark = host.next();
		assertTrue(remark instanceof RemarkActivity);
		remark.findViewById(R.id.remark_btn_finish).performClick();
		assertEquals("备注名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) remark.findViewById(R.id.remark_edt_content)).setText("老同学");
		remark.findViewById(R.id.remark_btn_finish).performClick();

		host.newProcess();
		host.launch(SplashActivity.class);
		main = host.next();
		main.findViewById(R.id.main_tab_btn_friend).performClick();
		AppHost.idleUntil(() -> friendList() != null && friendList().getCount() == 1, 10000);
		assertTrue(AppHost.screen(main).contains("老同学"));
		assertFalse(AppHost.screen(main).contains("王芳"));
	}

	@Test
	public void blacklistingHidesTheFriendListsThemOnTheBlacklistScreenAndUnblacklistingBringsThemBack() {
		friendTab(Peer.register("我"), "王芳");
		profile(0).findViewById(R.id.userinfo_btn_usersetting).performClick();
		Activity setting = host.next();
		assertTrue(setting instanceof UserSettingActivity);
		setting.findViewById(R.id.usersetting_btn_blacklist).performClick();
		toast("已加入黑名单");
		host.back();
		host.back();
		host.back();
		AppHost.idleUntil(() -> friendList().getCount() == 0, 10000);
		assertEquals(0, friendList().getCount());

		main.findViewById(R.id.main_tab_btn_my).performClick();
		AppHost.idleUntil(() -> main.findViewById(R.id.personal_setting) != null, 5000);
		main.findViewById(R.id.personal_setting).performClick();
		host.next().findViewById(R.id.setting_btn_blacklist).performClick();
		Activity blackList = host.next();
		assertTrue(blackList instanceof BlackListActivity);
		ListView listed = (ListView) blackList.findViewById(R.id.common_list);
		AppHost.idleUntil(() -> listed.getCount() == 1, 10000);
		assertEquals(List.of("王芳"), names(listed));

		// The switch starts off on every open: on (blacklist again), then off.
		listed.performItemClick(null, 0, 0);
		Activity chat = host.next();
		AppHost.idleUntil(() -> title(chat).equals("王芳"), 10000);
		chat.findViewById(R.id.chatroom_img_header).performClick();
		host.next().findViewById(R.id.userinfo_btn_usersetting).performClick();
		setting = host.next();
		setting.findViewById(R.id.usersetting_btn_blacklist).performClick();
		toast("已加入黑名单");
		setting.findViewById(R.id.usersetting_btn_blacklist).performClick();
		toast("已移出黑名单");
		assertTrue(AppHost.idleUntil(() -> MYLogic.getInstance().getFriendList().size() == 1, 10000));
	}
}
