/*
 * Robolectric tests that start a backend, register users through Peer, and drive the bar detail,
 * map, fans, my-favourites and history screens from the main tabs. Server-side state is set up
 * through Peer calls before the screens open. Each check that depends on a request waits with
 * AppHost.idleUntil for up to 10000 ms.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.mine;
import static com.brilafen.ontobeer.TestSteps.openBar;
import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.text;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brilafen.ontobeer.activity.FansActivity;
import com.brilafen.ontobeer.activity.MapActivity;
import com.brilafen.ontobeer.activity.SplashActivity;
import com.brilafen.ontobeer.activity.personal.HistoryActivity;
import com.brilafen.ontobeer.activity.personal.MyFavorActivity;
import com.brilafen.ontobeer.logic.MYLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A bar's detail (pictures, call, map, fans, favour), my favourites and the history of bars opened. */
@RunWith(RobolectricTestRunner.class)
public class BarDetailTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		// The backend is started before each test, ahead of any Peer call.
		AppHost.startBackend();
	}

	/** Registers a new user and logs in as them. */
	Activity start() {
		return host.start(Peer.register("新用户").account, "demo123");
	}

	static int favorIcon(Activity detail) {
		// Compares the drawable's resource id through its shadow, since the image itself cannot be
		// matched.
		return shadowOf(((ImageView) detail.findViewById(R.id.bardetail_btn_favor)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void theDetailShowsTheBarAndCallsMapsAndListsItsFans() {
		// Another user favours bar b103 first, so the fans screen later has someone to list.
		Peer.register("粉丝甲").call("setFavorBar", "barId", "b103", "type", "0");
		Activity detail = openBar(host, start(), 2);
		assertEquals("海岸主题酒馆", text(detail, R.id.bardetail_txt_name));
		assertEquals("深圳市罗湖区东门中路5号", text(detail, R.id.bardetail_txt_addr));
		LinearLayout pictures = (LinearLayout) detail.findViewById(R.id.bardetail_img_scroll);
		assertEquals(2, pictures.getChildCount());
		// The second picture loads asynchronously; the wait returns true once its drawable is set.
		assertTrue(AppHost.idleUntil(() -> ((ImageView) pictures.getChildAt(1).findViewById(R.id.view_pager_img)).getDrawable() != null, 10000));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bardetail_img_header1).getVisibility());

		tap(detail, R.id.bardetail_callphone);
		// Robolectric records the call intent instead of dialling.
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0755-82009012", dial.getDataString());

		tap(detail, R.id.bardetail_map);
		Activity map = host.next();
		assertTrue(map instanceof MapActivity);
		List<LatLng> markers = ((MapView) map.findViewById(R.id.map_view)).getMarkers();
		// The tolerance of 1e-9 is used to compare the marker's doubles.
		assertEquals(22.548, markers.get(0).latitude, 1e-9);
		assertEquals(114.119, markers.get(0).longitude, 1e-9);
		host.back();

		tap(detail, R.id.bardetail_lyt_fans);
		Activity fans = host.next();
		assertTrue(fans instanceof FansActivity);
		assertTrue(AppHost.screen(fans), AppHost.screen(fans).contains("粉丝甲"));
	}

	@Test
	public void aFavouredBarIsInMyFavouritesWithMyDrinksUntilUnfavoured() {
		Activity main = start();
		// An order is placed through Peer.me(), so the item tab of my favourites has a drink to
		// show.
		Peer.me().call("commitOrder", "barId", "b101", "seatNum", "A1", "totalFee", "3000", "dataList",
				"{\"dataList\":[{\"itemId\":\"i1011\",\"count\":1}]}");

		Activity detail = openBar(host, main, 1);
		assertEquals(R.drawable.cmn_ico_favor_off, favorIcon(detail));
		tap(detail, R.id.bardetail_btn_favor);
		assertEquals(R.drawable.cmn_ico_favor_on, favorIcon(detail));
		// The icon flips at once; this waits until the favour of b102 has reached MYLogic.
		AppHost.idleUntil(() -> MYLogic.getInstance().isFavor("b102"), 10000);
		host.back();
		// Reopening the same bar shows the icon still on.
		assertEquals(R.drawable.cmn_ico_favor_on, favorIcon(openBar(host, main, 1)));
		host.back();

		Activity favor = mine(host, main, R.id.personal_btn_myfavor);
		assertTrue(favor instanceof MyFavorActivity);
		ListView list = (ListView) favor.findViewById(R.id.common_list);
		BarListTest.assertShows("蓝调音乐酒吧,", list);
		// Switches to the item tab and waits for the ordered drink's name to appear.
		tap(favor, R.id.favor_btn_item);
		Activity shown = favor;
		assertTrue(AppHost.screen(favor), AppHost.idleUntil(() -> AppHost.screen(shown).contains("IPA 精酿"), 10000));
		tap(favor, R.id.favor_btn_bar);

		// Clicks the first row through the list itself.
		list.performItemClick(null, 0, 0);
		detail = host.next();
		assertEquals("蓝调音乐酒吧", text(detail, R.id.bardetail_txt_name));
		assertEquals(R.drawable.cmn_ico_favor_on, favorIcon(detail));
		tap(detail, R.id.bardetail_btn_favor);
		assertEquals(R.drawable.cmn_ico_favor_off, favorIcon(detail));
		// Unfavouring must also reach MYLogic before the list is checked again.
		AppHost.idleUntil(() -> !MYLogic.getInstance().isFavor("b102"), 10000);
		host.back();
		host.back();
		favor = mine(host, main, R.id.personal_btn_myfavor);
		// Opened again, my favourites now shows no bar.
		BarListTest.assertShows("", (ListView) favor.findViewById(R.id.common_list));
	}

	/** Logs in on the login screen the app shows; returns the tabs, once the bars and my favourite bars are in. */
	Activity logIn(String account) {
		Activity login = host.next();
		type(login, R.id.login_edt_userid, account);
		type(login, R.id.login_edt_password, Peer.PASSWORD);
		tap(login, R.id.login_btn_login);
		Activity main = host.next();
		// Waits for both the favourite bars and the bar list, so that openBar has rows and the
		// state of the icon is known.
		AppHost.idleUntil(() -> MYLogic.getInstance().getFavorBarList() != null
				&& ((ListView) main.findViewById(R.id.bar_list)).getCount() > 0, 10000);
		return main;
	}

	@Test
	public void theFavourIconIsTheLoggedInUsersOwnAfterALogoutAndALogin() {
		Peer first = Peer.register("甲");
		// The first user's favourite is set on the server before the app logs in.
		first.call("setFavorBar", "barId", "b102", "type", "0");
		host.launch(SplashActivity.class);
		Activity main = logIn(first.account);
		assertEquals(R.drawable.cmn_ico_favor_on, favorIcon(openBar(host, main, 1)));
		host.back();
		// Logs out through the confirm step of the settings screen.
		SettingsTest.confirm(() -> tap(mine(host, main, R.id.personal_setting), R.id.setting_btn_logout));
		host.back();
		// A second, new user must see the icon off for the same bar rather than the previous
		// user's favour.
		assertEquals(R.drawable.cmn_ico_favor_off, favorIcon(openBar(host, logIn(Peer.register("乙").account), 1)));
	}

	@Test
	public void theHistoryListsTheBarsOpenedLatestFirstEachTimeItOpens() {
		Activity main = start();
		openBar(host, main, 0);
		host.back();
		// After one bar has been opened, the history holds just that bar.
		BarListTest.assertShows("Hop House 精酿酒吧,", (ListView) mine(host, main, R.id.personal_txt_history).findViewById(R.id.common_list));
		host.back();
		openBar(host, main, 2);
		host.back();
		Activity history = mine(host, main, R.id.personal_txt_history);
		assertTrue(history instanceof HistoryActivity);
		// The bar opened later is listed first.
		BarListTest.assertShows("海岸主题酒馆,Hop House 精酿酒吧,", (ListView) history.findViewById(R.id.common_list));
	}
}
