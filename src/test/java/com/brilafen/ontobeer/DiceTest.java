/*
 * Covers the dice game from its tab, its rules page, the single-player cup and the local table.
 * The backend comes from the field initializer, since there is no setUp. Some tests launch
 * DiceActivity directly without logging in. The local-table test registers three users on a random
 * SSID and picks some of them in varying tap orders. It reads the seats back and counts the
 * game-state requests in the HTTP log. That count only grows, so each table opening adds one.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brilafen.ontobeer.activity.game.DiceActivity;
import com.brilafen.ontobeer.activity.game.DiceLocalActivity;
import com.brilafen.ontobeer.activity.game.DiceRuleActivity;
import com.brilafen.ontobeer.activity.game.DiceSingleActivity;
import com.brilafen.ontobeer.activity.game.SelectFriendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

/** The dice game: the game tab, the rules, dice alone, and dice with the people on the same Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class DiceTest {

	AppHost host = new AppHost();
	backend.BackendServer server = TestSteps.backend();

	@Test
	public void theGameTabOpensTheDiceHomeWhoseCloseComesBackToTheTabs() {
		Activity main = host.start("13800000001", "demo123");
		tap(main, R.id.main_tab_btn_game);
		Activity dice = host.next();
		assertTrue(dice instanceof DiceActivity);
		tap(dice, R.id.game_btn_close);
		// Close returns to main, which shows its bar list again.
		assertEquals(main, host.back());
		assertTrue(main.findViewById(R.id.bar_list).isShown());
	}

	@Test
	public void theRulesAreAPageThatBackLeaves() {
		Activity dice = host.launch(DiceActivity.class);
		tap(dice, R.id.game_btn_rule);
		Activity rules = host.next();
		assertTrue(rules instanceof DiceRuleActivity);
		assertTrue(AppHost.screen(rules).startsWith("返回 | 骰子规则 | 每人五颗骰子"));
		tap(rules, R.id.title_back);
		assertEquals(dice, host.back());
	}

	@Test
	public void diceAloneShakesTheCupThenOpensItOnFiveDice() {
		tap(host.launch(DiceActivity.class), R.id.game_btn_start);
		Activity single = host.next();
		assertTrue(single instanceof DiceSingleActivity);
		View shake = single.findViewById(R.id.game_btn_start);
		View open = single.findViewById(R.id.game_btn_open);
		View result = single.findViewById(R.id.dice_lyt_result);
		// While shaking, the start button is gone and the result is hidden. The open button
		// appears once the shake ends.
		shake.performClick();
		assertTrue(AppHost.idleUntil(() -> open.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.GONE, shake.getVisibility());
		assertEquals(View.INVISIBLE, result.getVisibility());

		// Opening shows the result and brings back the start button.
		open.performClick();
		assertTrue(AppHost.idleUntil(() -> shake.getVisibility() == View.VISIBLE, 5000));
		assertEquals(View.VISIBLE, result.getVisibility());
		List<Integer> faces = Arrays.asList(R.drawable.dice_ico_1, R.drawable.dice_ico_2, R.drawable.dice_ico_3,
				R.drawable.dice_ico_4, R.drawable.dice_ico_5, R.drawable.dice_ico_6);
		for (int id : new int[] { R.id.dice_ico_1, R.id.dice_ico_2, R.id.dice_ico_3, R.id.dice_ico_4, R.id.dice_ico_5 }) {
			// Each of the five dice must show one of the six face drawables.
			assertTrue(faces.contains(shadowOf(((ImageView) single.findViewById(id)).getDrawable()).getCreatedFromResId()));
		}
	}

	@Test
	public void thePeopleChosenOnTheSameWifiSitInListOrderAtATableThatAsksTheGameState() {
		String ssid = "dice-" + new Random().nextInt(1000000);
		Peer player = register("玩家");
		for (String name : new String[] { "甲", "乙", "丙" }) {
			// Three users report the SSID, unquoted here, and must all appear in the select list.
			register(name).call("uploadSSID", "ssid", ssid);
		}
		TestSteps.wifi(ssid);

		tap(host.start(player.account, "dice123"), R.id.main_tab_btn_game);
		tap(host.next(), R.id.game_btn_local);
		Activity select = host.next();
		assertTrue(select instanceof SelectFriendActivity);
		ListView list = (ListView) select.findViewById(R.id.common_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 3, 10000));
		String rows = AppHost.screen(select);
		// (?s) lets .* cross lines, so the three names are matched in list order, each followed by
		// four digits.
		assertTrue(rows, rows.matches("(?s).*- 甲\\d{4} \\|.*- 乙\\d{4} \\|.*- 丙\\d{4} \\|.*"));

		// No one chosen: the table opens with its seats empty.
		tap(select, R.id.order_btn_commit);
		assertEquals("", seats(host.next()));
		// The first table opening makes the first game-state request.
		assertTrue(AppHost.idleUntil(() -> gameStateAsked() == 1, 5000));
		host.back();

		// Chosen rows sit in the list's order, whatever the order of the taps; a second tap unchooses.
		for (int row : new int[] { 2, 0, 1, 1 }) {
			list.performItemClick(null, row, row);
		}
		tap(select, R.id.order_btn_commit);
		Activity table = host.next();
		assertTrue(table instanceof DiceLocalActivity);
		assertTrue(seats(table), seats(table).matches("甲\\d{4},丙\\d{4},,"));
		// Reopening the table makes the count 2.
		assertTrue(AppHost.idleUntil(() -> gameStateAsked() == 2, 5000));
	}

	static String seats(Activity table) {
		String seats = "";
		for (int id : new int[] { R.id.game_txt_name1, R.id.game_txt_name2, R.id.game_txt_name3, R.id.game_txt_name4 }) {
			seats += (id == R.id.game_txt_name1 ? "" : ",") + TestSteps.text(table, id);
		}
		// ",,," means all four names are empty, reported as "".
		return seats.equals(",,,") ? "" : seats;
	}

	static long gameStateAsked() {
		// Counts the HTTP-tagged log entries whose message is exactly the game-state URL.
		return ShadowLog.getLogsForTag("HTTP").stream().filter(log -> log.msg.equals(URLConstant.URL_GAME_GET_STATE)).count();
	}

	/** Registers a new user, password dice123, named after the last 4 digits of its account. */
	static Peer register(String name) {
		String account = Peer.newAccount();
		// With an 11-digit account, substring(7) keeps its last four digits.
		return Peer.register(account, "dice123", name + account.substring(7));
	}
}
