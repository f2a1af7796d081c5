package com.brilafen.ontobeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brilafen.ontobeer.activity.FansActivity;
import com.brilafen.ontobeer.activity.MapActivity;
import com.brilafen.ontobeer.activity.bar.BarDetailActivity;
import com.brilafen.ontobeer.activity.personal.HistoryActivity;
import com.brilafen.ontobeer.activity.personal.MyFavorActivity;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.logic.MYLogic;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** A bar's detail (pictures, call, map, fans, favour), my favourites and the history of bars opened. */
@RunWith(RobolectricTestRunner.class)
public class BarDetailTest {

	AppHost host = new AppHost();
	backend.BackendServer server;
	String account = newAccount();

	@Before
	public void setUp() {
		AppHost.startBackend();
		server = backend.BackendServer.start(URI.create(URLConstant.URL_HOST).getPort());
	}

	static String newAccount() {
		return "139" + (10000000 + (int) (Math.random() * 89999999));
	}

	/** Calls an endpoint of the stand-in and returns its answer's body. */
	static JsonObject call(String action, String query) throws Exception {
		try (InputStream in = new URL(URLConstant.URL_HOST + "/mobile/" + action + ".action?" + query).openStream()) {
			JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			assertEquals(answer.toString(), 0, answer.getAsJsonObject("header").get("rc").getAsInt());
			return answer.getAsJsonObject("body");
		}
	}

	/** Registers a new user at the stand-in; returns its record (userId, token...). */
	JsonObject register(String account, String name) throws Exception {
		call("getValidCode", "phone=" + account);
		return call("register", "account=" + account + "&password=demo123&validCode=" + server.lastValidCode(account)
				+ "&name=" + URLEncoder.encode(name, "UTF-8"));
	}

	/** Opens the bar at this position of the bar tab's list. */
	Activity openBar(Activity main, int position) {
		ListView bars = (ListView) main.findViewById(R.id.bar_list);
		bars.performItemClick(null, position, position);
		Activity detail = host.next();
		assertTrue(detail instanceof BarDetailActivity);
		return detail;
	}

	static int favorIcon(Activity detail) {
		return shadowOf(((ImageView) detail.findViewById(R.id.bardetail_btn_favor)).getDrawable()).getCreatedFromResId();
	}

	/** Opens a screen of the me tab. */
	Activity openMine(Activity main, int button) {
		main.findViewById(R.id.main_tab_btn_my).performClick();
		AppHost.idleUntil(() -> main.findViewById(button) != null, 1000);
		main.findViewById(button).performClick();
		return host.next();
	}

	@Test
	public void theDetailShowsTheBarAndCallsMapsAndListsItsFans() throws Exception {
		JsonObject fan = register(newAccount(), "粉丝甲");
		call("setFavorBar", "userId=" + fan.get("userId").getAsString() + "&token=" + fan.get("token").getAsString()
				+ "&barId=b103&type=0");
		register(account, "新用户");
		Activity main = host.start(account, "demo123");
		Activity detail = openBar(main, 2);
		assertEquals("海岸主题酒馆", ((TextView) detail.findViewById(R.id.bardetail_txt_name)).getText().toString());
		assertEquals("深圳市罗湖区东门中路5号", ((TextView) detail.findViewById(R.id.bardetail_txt_addr)).getText().toString());
		assertEquals(2, ((LinearLayout) detail.findViewById(R.id.bardetail_img_scroll)).getChildCount());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.bardetail_img_header1).getVisibility());

		detail.findViewById(R.id.bardetail_callphone).performClick();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:0755-82009012", dial.getDataString());

		detail.findViewById(R.id.bardetail_map).performClick();
		Activity map = host.next();
		assertTrue(map instanceof MapActivity);
		List<LatLng> markers = ((MapView) map.findViewById(R.id.map_view)).getMarkers();
		assertEquals(22.548, markers.get(0).latitude, 1e-9);
		assertEquals(114.119, markers.get(0).longitude, 1e-9);
		host.back();

		detail.findViewById(R.id.bardetail_lyt_fans).performClick();
		Activity fans = host.next();
		assertTrue(fans instanceof FansActivity);
		assertTrue(AppHost.screen(fans), AppHost.screen(fans).contains("粉丝甲"));
	}

	@Test
	public void aFavouredBarIsInMyFavouritesWithMyDrinksUntilUnfavoured() throws Exception {
		register(account, "新用户");
		Activity main = host.start(account, "demo123");
		String me = "userId=" + MYLogic.getInstance().getUserData().getUserId() + "&token="
				+ MYLogic.getInstance().getUserData().getToken();
		call("commitOrder", me + "&barId=b101&seatNum=A1&totalFee=3000&dataList="
				+ URLEncoder.encode("{\"dataList\":[{\"itemId\":\"i1011\",\"count\":1}]}", "UTF-8"));

		Activity detail = openBar(main, 1);
		assertEquals(R.drawable.cmn_ico_favor_off, favorIcon(detail));
		detail.findViewById(R.id.bardetail_btn_favor).performClick();
		assertEquals(R.drawable.cmn_ico_favor_on, favorIcon(detail));
		AppHost.idleUntil(() -> MYLogic.getInstance().isFavor("b102"), 10000);
		host.back();
		assertEquals(R.drawable.cmn_ico_favor_on, favorIcon(openBar(main, 1)));
		host.back();

		Activity favor = openMine(main, R.id.personal_btn_myfavor);
		assertTrue(favor instanceof MyFavorActivity);
		ListView list = (ListView) favor.findViewById(R.id.common_list);
		BarListTest.assertShows("蓝调音乐酒吧,", list);
		favor.findViewById(R.id.favor_btn_item).performClick();
		Activity shown = favor;
		assertTrue(AppHost.screen(favor), AppHost.idleUntil(() -> AppHost.screen(shown).contains("IPA 精酿"), 10000));
		favor.findViewById(R.id.favor_btn_bar).performClick();

		list.performItemClick(null, 0, 0);
		detail = host.next();
		assertEquals("蓝调音乐酒吧", ((TextView) detail.findViewById(R.id.bardetail_txt_name)).getText().toString());
		assertEquals(R.drawable.cmn_ico_favor_on, favorIcon(detail));
		detail.findViewById(R.id.bardetail_btn_favor).performClick();
		assertEquals(R.drawable.cmn_ico_favor_off, favorIcon(detail));
		AppHost.idleUntil(() -> !MYLogic.getInstance().isFavor("b102"), 10000);
		host.back();
		host.back();
		favor = openMine(main, R.id.personal_btn_myfavor);
		BarListTest.assertShows("", (ListView) favor.findViewById(R.id.common_list));
	}

	@Test
	public void theHistoryListsTheBarsOpenedLatestFirst() throws Exception {
		register(account, "新用户");
		Activity main = host.start(account, "demo123");
		openBar(main, 0);
		AppHost.idleUntil(() -> BusinessLogic.getInstance().getBarMenu("b101") != null, 10000);
		host.back();
		openBar(main, 2);
		host.back();
		Activity history = openMine(main, R.id.personal_txt_history);
		assertTrue(history instanceof HistoryActivity);
		BarListTest.assertShows("海岸主题酒馆,Hop House 精酿酒吧,", (ListView) history.findViewById(R.id.common_list));
	}
}
