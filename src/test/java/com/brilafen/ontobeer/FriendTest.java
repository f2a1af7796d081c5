package com.brilafen.ontobeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.SplashActivity;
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

	/** Makes new users of these names my friends, starts the app as me and opens the friend tab. */
	AdapterView<?> friendTab(Peer me, String... friendNames) {
		for (String name : friendNames) {
			me.call("addFriend", "friendUserId", Peer.register(name).userId);
		}
		main = host.start(me.account, Peer.PASSWORD);
		main.findViewById(R.id.main_tab_btn_friend).performClick();
		return list(main, R.id.cmn_list, friendNames.length);
	}

	/** The list or grid, once it shows this many rows. */
	static AdapterView<?> list(Activity screen, int id, int rows) {
		AppHost.idleUntil(() -> screen.findViewById(id) != null && ((AdapterView<?>) screen.findViewById(id)).getCount() == rows, 15000);
		return (AdapterView<?>) screen.findViewById(id);
	}

	static List<String> names(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((UserBean) list.getItemAtPosition(i)).getName());
		}
		return names;
	}

	static String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.title_txt)).getText().toString();
	}

	/** Taps the view, then waits for the toast the answer brings. */
	static void tapFor(Activity screen, int id, String toast) {
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		assertTrue(AppHost.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	@Test
	public void friendsAreSortedByInitialTheSideBarAndTheSearchFindThemAndATapOpensTheChatWithTheOneShown() {
		AdapterView<?> list = friendTab(Peer.register("我"), "周迅", "Bob", "李娜", "张伟", "陈杰", "王芳", "黄磊", "赵敏", "Amy");
		// A-Z by pinyin initial, a letter's friends in the order they came, Latin names under "#" last.
		assertEquals(List.of("陈杰", "黄磊", "李娜", "王芳", "周迅", "张伟", "赵敏", "Bob", "Amy"), names(list));
		View sideBar = main.findViewById(R.id.friend_sidebar);
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 22.5f * sideBar.getHeight() / 27, 0));
		AppHost.idleUntil(() -> list.getFirstVisiblePosition() == 3, 1000);
		assertEquals("王芳", names(list).get(list.getFirstVisiblePosition()));

		main.findViewById(R.id.friend_txt_search).performClick();
		EditText search = (EditText) main.findViewById(R.id.friend_edt_search);
		search.setText("张");
		assertEquals(List.of("张伟"), names(list));
		list.performItemClick(null, 0, 0);
		assertEquals("张伟", title(host.next()));
		host.back();
		search.setText("");
		assertEquals(9, list.getCount());
		assertEquals(View.GONE, search.getVisibility());
	}

	@Test
	public void addsAFriendByPhoneNumberAndByScanningTheirQrCode() throws IOException {
		Peer byPhone = Peer.register("王芳");
		Peer byCode = Peer.register("李娜");
		friendTab(Peer.register("我"));
		main.findViewById(R.id.friend_add).performClick();
		Activity add = host.next();
		EditText phone = (EditText) add.findViewById(R.id.addfriend_edt_userid);
		phone.setText("1380000000");
		add.findViewById(R.id.addfriend_btn_add).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText(byPhone.account);
		tapFor(add, R.id.addfriend_btn_add, "添加好友成功");

		// The camera's picture: the code the friend's app shows (ShowImageActivity).
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		dcim.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dcim, "qr.png"))) {
			ImageUtil.createQRImage(byCode.userId).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		add.findViewById(R.id.friend_btn_scan).performClick();
		Activity capture = host.next();
		AppHost.idleUntil(capture::isFinishing, 10000);
		ShadowToast.reset();
		host.back();
		assertTrue(AppHost.idleUntil(() -> "添加好友成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		host.back();
		assertEquals(List.of("李娜", "王芳"), names(list(main, R.id.cmn_list, 2)));
	}

	@Test
	public void aSendersProfileAddsThemTheRemarkIsKeptAndShownAndTheBlacklistHidesThemUntilTheyAreTakenOff() {
		Peer me = Peer.register("我");
		Peer sender = Peer.register("王芳");
		sender.call("sendMessage", "receiverId", me.userId, "content", "你好", "msgType", "0", "contentType", "0");
		main = host.start(me.account, Peer.PASSWORD);
		main.findViewById(R.id.main_tab_btn_msg).performClick();
		list(main, R.id.common_list, 1).performItemClick(null, 0, 0);
		Activity chat = host.next();
		AppHost.idleUntil(() -> title(chat).equals("王芳"), 10000);
		chat.findViewById(R.id.chatroom_img_header).performClick();
		Activity info = host.next();
		assertEquals("王芳", ((TextView) info.findViewById(R.id.userinfo_txt_name)).getText().toString());
		tapFor(info, R.id.userinfo_addfriend, "添加好友成功");
		assertTrue(AppHost.idleUntil(() -> MYLogic.getInstance().isFriend(sender.userId), 10000));

		info.findViewById(R.id.userinfo_btn_usersetting).performClick();
		Activity setting = host.next();
		setting.findViewById(R.id.usersetting_btn_remark).performClick();
		Activity remark = host.next();
		remark.findViewById(R.id.remark_btn_finish).performClick();
		assertEquals("备注名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) remark.findViewById(R.id.remark_edt_content)).setText("老同学");
		remark.findViewById(R.id.remark_btn_finish).performClick();
		host.back();
		tapFor(setting, R.id.usersetting_btn_blacklist, "已加入黑名单");
		host.back();
		host.back();
		host.back();
		main.findViewById(R.id.main_tab_btn_friend).performClick();
		assertEquals(0, list(main, R.id.cmn_list, 0).getCount());

		main.findViewById(R.id.main_tab_btn_my).performClick();
		AppHost.idleUntil(() -> main.findViewById(R.id.personal_setting) != null, 5000);
		main.findViewById(R.id.personal_setting).performClick();
		host.next().findViewById(R.id.setting_btn_blacklist).performClick();
		AdapterView<?> listed = list(host.next(), R.id.common_list, 1);
		assertEquals(List.of("王芳"), names(listed));
		// The switch starts off on every open: on (blacklisted again), then off.
		listed.performItemClick(null, 0, 0);
		Activity chatAgain = host.next();
		AppHost.idleUntil(() -> title(chatAgain).equals("王芳"), 10000);
		chatAgain.findViewById(R.id.chatroom_img_header).performClick();
		host.next().findViewById(R.id.userinfo_btn_usersetting).performClick();
		setting = host.next();
		tapFor(setting, R.id.usersetting_btn_blacklist, "已加入黑名单");
		tapFor(setting, R.id.usersetting_btn_blacklist, "已移出黑名单");
		assertTrue(AppHost.idleUntil(() -> MYLogic.getInstance().getFriendList().size() == 1, 10000));

		host.newProcess();
		host.launch(SplashActivity.class);
		main = host.next();
		main.findViewById(R.id.main_tab_btn_friend).performClick();
		list(main, R.id.cmn_list, 1);
		assertTrue(AppHost.screen(main).contains("老同学"));
		assertTrue(!AppHost.screen(main).contains("王芳"));
	}
}
