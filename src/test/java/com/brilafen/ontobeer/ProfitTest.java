/*
 * Robolectric tests put profit entries for a fresh user straight into the backend with addProfit,
 * amounts in hundredths, then read the sums the app shows. setUp starts the backend and registers
 * the user each test logs in as. earnings opens the earnings screen from the me tab and checks
 * today's, the month's and the total figure as one string. months opens the monthly list, collects
 * its total and rows into a set and backs out, so row order does not matter.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.meTab;
import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.text;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.brilafen.ontobeer.activity.profit.ProfitAccountActivity;
import com.brilafen.ontobeer.activity.profit.ProfitInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/** Earnings: today's, this month's and the total profit, the list per month, the payout account and the info page. */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {

	AppHost host = new AppHost();
	/**
	 * Registered in setUp with the default password demo123.
	 */
	String account;

	@Before
	public void setUp() {
		AppHost.startBackend();
		account = Peer.register(null).account;
	}

	/**
	 * The current moment moved by amount units of the Calendar field; MONTH with -1 gives the same
	 * moment a month ago.
	 */
	static long date(int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return c.getTimeInMillis();
	}

	static String month(long date) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		// Calendar.MONTH counts from 0, hence the +1: month index 0 prints as 1, with no leading
		// zero.
		return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1);
	}

	/** The earnings screen opened from the me tab: "today month total". */
	Activity earnings(Activity main, String figures) {
		tap(main, R.id.persional_profit);
		Activity profits = host.next();
		// Today, month and total are joined with single spaces and compared with figures as one
		// string.
		assertEquals(figures, text(profits, R.id.profit_txt_today) + " " + text(profits, R.id.profit_txt_month) + " "
				+ text(profits, R.id.profit_txt_total));
		return profits;
	}

	/** The list per month: its total and rows "yyyy/M ￥0.00". */
	Set<String> months(Activity profits) {
		tap(profits, R.id.profit_btn_profitlist);
		Activity list = host.next();
		// The set starts with the list's total marked "total", so callers compare it together with
		// the rows; equal rows would merge into one.
		Set<String> rows = new HashSet<String>(Arrays.asList("total " + text(list, R.id.profit_txt_total)));
		ListView listView = (ListView) list.findViewById(R.id.profit_list);
		for (int i = 0; i < listView.getCount(); i++) {
			// Rows are built from the adapter with no recycled view, so every month is read, on
			// screen or not.
			View row = listView.getAdapter().getView(i, null, listView);
			rows.add(text(row, R.id.profit_txt_date) + " " + text(row, R.id.profit_txt_fee));
		}
		host.back();
		return rows;
	}

	@Test
	public void showsTodayMonthTotalAndTheMonthsAndALaterLoadRebuildsThem() {
		Calendar otherDay = Calendar.getInstance();
		// Another day of this month, the 1st, or the 2nd when today is the 1st, so it counts for
		// the month but never for today.
		otherDay.set(Calendar.DAY_OF_MONTH, otherDay.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		long now = System.currentTimeMillis();
		long lastMonth = date(Calendar.MONTH, -1);
		long lastYear = date(Calendar.YEAR, -1);
		backend.BackendServer server = TestSteps.backend();
		// Today 1250 and month 1250 + 300 = 1550; last month 800 + 45 = 845; last year 2000; total
		// 4395, shown as 43.95.
		server.addProfit(account, now, 1250);
		server.addProfit(account, otherDay.getTimeInMillis(), 300);
		server.addProfit(account, lastMonth, 800);
		server.addProfit(account, lastMonth, 45);
		server.addProfit(account, lastYear, 2000);

		Activity main = meTab(host.start(account, "demo123"));
		assertEquals("12.50", text(main, R.id.personal_todayprofit));
		Activity profits = earnings(main, "12.50 15.50 43.95");
		assertEquals(new HashSet<String>(Arrays.asList("total 43.95", month(now) + " ￥15.50", month(lastMonth) + " ￥8.45",
				month(lastYear) + " ￥20.00")), months(profits));
		host.back();

		// a new entry, loaded again when the me tab is shown again
		server.addProfit(account, now, 100);
		tap(main, R.id.main_tab_btn_bar);
		tap(main, R.id.main_tab_btn_my);
		// Leaving the me tab and coming back loads the figures again: today becomes 1250 + 100 =
		// 1350.
		AppHost.idleUntil(() -> text(main, R.id.personal_todayprofit).equals("13.50"), 10000);
		// The month goes to 1650 and the total to 4495.
		assertTrue(months(earnings(main, "13.50 16.50 44.95")).contains(month(now) + " ￥16.50"));
	}

	@Test
	public void sumsAreZeroWithoutEntriesAndCountOtherMonthsOnlyInTheTotal() {
		// With no entries, all three figures and the list's total are 0.00, and there are no month
		// rows.
		assertEquals(new HashSet<String>(Arrays.asList("total 0.00")),
				months(earnings(meTab(host.start(account, "demo123")), "0.00 0.00 0.00")));

		// 800 a month back and 2000 a year ahead count in the total, 28.00, but in neither today
		// nor this month.
		TestSteps.backend().addProfit(account, date(Calendar.MONTH, -1), 800);
		TestSteps.backend().addProfit(account, date(Calendar.YEAR, 1), 2000);
		host.newProcess();
		// Three entries: the total and one row for each of the two months.
		assertEquals(3, months(earnings(meTab(host.start(account, "demo123")), "0.00 0.00 28.00")).size());
	}

	@Test
	public void thePayoutAccountIsSavedAtTheServerAndShownOnTheNextVisit() {
		Activity profits = earnings(meTab(host.start(account, "demo123")), "0.00 0.00 0.00");
		tap(profits, R.id.profit_btn_info);
		Activity info = host.next();
		assertTrue(info instanceof ProfitInfoActivity);
		host.back();

		tap(profits, R.id.profit_btn_account);
		Activity accountScreen = host.next();
		assertTrue(accountScreen instanceof ProfitAccountActivity);
		// Saving an empty account is refused with a toast.
		tap(accountScreen, R.id.profit_btn_save);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		type(accountScreen, R.id.profit_edt_account, "pay-" + account);
		tap(accountScreen, R.id.profit_btn_save);
		TestSteps.awaitToast("提交帐号成功");
		host.back();

		tap(profits, R.id.profit_btn_account);
		// The saved account is shown on the next visit, and the login answer's body carries it as
		// profitAccount.
		assertEquals("pay-" + account, text(host.next(), R.id.profit_edt_account));
		assertEquals("pay-" + account, TestSteps.call("login", "account", account, "password", "demo123")
				.getAsJsonObject("body").get("profitAccount").getAsString());
	}
}
