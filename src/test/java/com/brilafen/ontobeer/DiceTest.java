package com.brilafen.ontobeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.game.DiceActivity;
import com.brilafen.ontobeer.activity.game.DiceLocalActivity;
import com.brilafen.ontobeer.activity.game.DiceRuleActivity;
import com.brilafen.ontobeer.activity.game.DiceSingleActivity;
import com.brilafen.ontobeer.activity.game.SelectFriendActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The dice game: the game tab, the rules, dice alone, and dice with the people on the same Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class DiceTest {

	AppHost host = new AppHost();
	backend.BackendServer server = backend.BackendServer.start(URI.create(URLConstant.URL_HOST).getPort());

	@Test
	public void theGameTabOpensTheDiceHomeWhoseCloseComesBackToTheTabs() {
		Activity main = host.start("13800000001", "demo123");
		main.findViewById(R.id.main_tab_btn_game).performClick();
		Activity dice = host.next();
		assertTrue(dice instanceof DiceActivity);
		dice.findViewById(R.id.game_btn_close).performClick();
		assertEquals(main, host.back());
		assertTrue(main.findViewById(R.id.bar_list).isShown());
	}

	@Test
	public void theRulesAreAPageThatBackLeaves() {
		Activity dice = host.launch(DiceActivity.class);
		dice.findViewById(R.id.game_btn_rule).performClick();
		Activity rules = host.next();
		assertTrue(rules instanceof DiceRuleActivity);
		assertTrue(AppHost.screen(rules).startsWith("返回 | 骰子规则 | 每人五颗骰子"));
		rules.findViewById(R.id.title_back).performClick();
		assertEquals(dice, host.back());
	}

	@Test
	public void diceAloneShakesTheCupThenOpensItOnFiveDice() {
		host.launch(DiceActivity.class).findViewById(R.id.game_btn_start).performClick();
		Activity single = host.next();
		assertTrue(single instanceof DiceSingleActivity);
		View shake = single.findViewById(R.id.game_btn_start);
		View open = single.findViewById(R.id.game_btn_open);
		View result = single.findViewById(R.id.dice_lyt_result);
		shake.performClick();
		assertTrue(AppHost.idleUntil(() -> open.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.GONE, shake.getVisibility());
		assertEquals(View.INVISIBLE, result.getVisibility());

		open.performClick();
		assertTrue(AppHost.idleUntil(() -> shake.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.VISIBLE, result.getVisibility());
		List<Integer> faces = Arrays.asList(R.drawable.dice_ico_1, R.drawable.dice_ico_2, R.drawable.dice_ico_3,
				R.drawable.dice_ico_4, R.drawable.dice_ico_5, R.drawable.dice_ico_6);
		for (int id : new int[] { R.id.dice_ico_1, R.id.dice_ico_2, R.id.dice_ico_3, R.id.dice_ico_4, R.id.dice_ico_5 }) {
			assertTrue(faces.contains(shadowOf(((ImageView) single.findViewById(id)).getDrawable()).getCreatedFromResId()));
		}
	}

	@Test
	public void thePeopleChosenOnTheSameWifiSitInListOrderAtATableThatAsksTheGameState() throws Exception {
		String ssid = "dice-" + new Random().nextInt(1000000);
		String[] player = register("玩家");
		for (String name : new String[] { "甲", "乙", "丙" }) {
			String[] other = register(name);
			call("uploadSSID", "userId=" + other[1] + "&token=" + other[2] + "&ssid=" + ssid);
		}
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setSSID(ssid);
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(wifi);

		host.start(player[0], "dice123").findViewById(R.id.main_tab_btn_game).performClick();
		host.next().findViewById(R.id.game_btn_local).performClick();
		Activity select = host.next();
		assertTrue(select instanceof SelectFriendActivity);
		ListView list = (ListView) select.findViewById(R.id.common_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 3, 10000));
		String rows = AppHost.screen(select);
		assertTrue(rows, rows.matches("(?s).*- 甲\\d{4} \\|.*- 乙\\d{4} \\|.*- 丙\\d{4} \\|.*"));

		// No one chosen: the table opens with its seats empty.
		select.findViewById(R.id.order_btn_commit).performClick();
		assertEquals("", seats(host.next()));
		assertTrue(AppHost.idleUntil(() -> gameStateAsked() == 1, 5000));
		host.back();

		// Chosen rows sit in the list's order, whatever the order of the taps; a second tap unchooses.
		for (int row : new int[] { 2, 0, 1, 1 }) {
			list.performItemClick(null, row, row);
		}
		select.findViewById(R.id.order_btn_commit).performClick();
		Activity table = host.next();
		assertTrue(table instanceof DiceLocalActivity);
		assertTrue(seats(table), seats(table).matches("甲\\d{4},丙\\d{4},,"));
		assertTrue(AppHost.idleUntil(() -> gameStateAsked() == 2, 5000));
	}

	static String seats(Activity table) {
		String seats = "";
		for (int id : new int[] { R.id.game_txt_name1, R.id.game_txt_name2, R.id.game_txt_name3, R.id.game_txt_name4 }) {
			seats += (id == R.id.game_txt_name1 ? "" : ",") + ((TextView) table.findViewById(id)).getText();
		}
		return seats.equals(",,,") ? "" : seats;
	}

	static long gameStateAsked() {
		return ShadowLog.getLogsForTag("HTTP").stream().filter(log -> log.msg.equals(URLConstant.URL_GAME_GET_STATE)).count();
	}

	/** Registers a new user at the stand-in as the register screen does; returns account, userId and token. */
	String[] register(String name) throws Exception {
		String account = "139" + String.format("%08d", new Random().nextInt(100000000));
		call("getValidCode", "phone=" + account);
		JsonObject body = call("register", "account=" + account + "&password=dice123&validCode="
				+ server.lastValidCode(account) + "&name=" + URLEncoder.encode(name + account.substring(7), "UTF-8"))
				.getAsJsonObject("body");
		return new String[] { account, body.get("userId").getAsString(), body.get("token").getAsString() };
	}

	static JsonObject call(String action, String query) throws Exception {
		try (InputStreamReader in = new InputStreamReader(
				new URL(URLConstant.URL_HOST + "/mobile/" + action + ".action?" + query).openStream(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(in, JsonObject.class);
		}
	}
}
