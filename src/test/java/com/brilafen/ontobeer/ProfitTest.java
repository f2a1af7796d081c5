package com.brilafen.ontobeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.profit.ProfitAccountActivity;
import com.brilafen.ontobeer.activity.profit.ProfitInfoActivity;
import com.brilafen.ontobeer.activity.profit.ProfitListActivity;
import com.brilafen.ontobeer.activity.profit.ProfitsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;

/** Earnings: today's, this month's and the total profit, the list per month, the payout account and the info page. */
@RunWith(RobolectricTestRunner.class)
public class ProfitTest {

	AppHost host = new AppHost();
	String account;

	@Before
	public void setUp() {
		AppHost.startBackend();
		account = TestSteps.register().get("account").getAsString();
	}

	static long date(int field, int amount) {
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return c.getTimeInMillis();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** From the me tab to the earnings screen; returns it with its three figures. */
	Activity earnings(Activity main) {
		main.findViewById(R.id.persional_profit).performClick();
		Activity profits = host.next();
		assertTrue(profits instanceof ProfitsActivity);
		return profits;
	}

	/** The rows of the list per month, as "yyyy/M ￥0.00". */
	HashSet<String> months(Activity profits) {
		profits.findViewById(R.id.profit_btn_profitlist).performClick();
		Activity list = host.next();
		assertTrue(list instanceof ProfitListActivity);
		HashSet<String> rows = new HashSet<String>();
		ListView listView = (ListView) list.findViewById(R.id.profit_list);
		for (int i = 0; i < listView.getCount(); i++) {
			android.view.View row = listView.getAdapter().getView(i, null, listView);
			rows.add(text(row, R.id.profit_txt_date) + " " + text(row, R.id.profit_txt_fee));
		}
		rows.add("total " + text(list, R.id.profit_txt_total));
		host.back();
		return rows;
	}

	static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static String month(long date) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(date);
		return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1);
	}

	@Test
	public void showsTodayMonthTotalAndTheMonthsAndALaterLoadRebuildsThem() {
		Calendar day = Calendar.getInstance();
		int other = day.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
		long now = System.currentTimeMillis();
		long lastMonth = date(Calendar.MONTH, -1);
		long lastYear = date(Calendar.YEAR, -1);
		day.set(Calendar.DAY_OF_MONTH, other);
		backend.BackendServer server = TestSteps.backend();
		server.addProfit(account, now, 1250);
		server.addProfit(account, day.getTimeInMillis(), 300);
		server.addProfit(account, lastMonth, 800);
		server.addProfit(account, lastMonth, 45);
		server.addProfit(account, lastYear, 2000);

		Activity main = TestSteps.meTab(host, account, "demo123");
		assertEquals("12.50", text(main, R.id.personal_todayprofit));
		Activity profits = earnings(main);
		assertEquals("12.50", text(profits, R.id.profit_txt_today));
		assertEquals("15.50", text(profits, R.id.profit_txt_month));
		assertEquals("43.95", text(profits, R.id.profit_txt_total));
		assertEquals(new HashSet<String>(Arrays.asList(month(now) + " ￥15.50", month(lastMonth) + " ￥8.45",
				month(lastYear) + " ￥20.00", "total 43.95")), months(profits));
		host.back();

		// a new entry, loaded again when the me tab is shown again
		server.addProfit(account, now, 100);
		main.findViewById(R.id.main_tab_btn_bar).performClick();
		main.findViewById(R.id.main_tab_btn_my).performClick();
		AppHost.idleUntil(() -> text(main, R.id.personal_todayprofit).equals("13.50"), 10000);
		assertEquals("13.50", text(main, R.id.personal_todayprofit));
		assertTrue(months(earnings(main)).contains(month(now) + " ￥16.50"));
	}

	@Test
	public void sumsAreZeroWithoutEntriesAndCountEntriesOfOtherMonthsOnlyInTheTotal() {
		Activity profits = earnings(TestSteps.meTab(host, account, "demo123"));
		assertEquals("0.00", text(profits, R.id.profit_txt_today));
		assertEquals("0.00", text(profits, R.id.profit_txt_month));
		assertEquals("0.00", text(profits, R.id.profit_txt_total));
		assertEquals(new HashSet<String>(Arrays.asList("total 0.00")), months(profits));

		long lastMonth = date(Calendar.MONTH, -1);
		long nextYear = date(Calendar.YEAR, 1);
		TestSteps.backend().addProfit(account, lastMonth, 800);
		TestSteps.backend().addProfit(account, nextYear, 2000);
		host.newProcess();
		profits = earnings(TestSteps.meTab(host, account, "demo123"));
		assertEquals("0.00", text(profits, R.id.profit_txt_today));
		assertEquals("0.00", text(profits, R.id.profit_txt_month));
		assertEquals("28.00", text(profits, R.id.profit_txt_total));
		assertEquals(new HashSet<String>(Arrays.asList(month(lastMonth) + " ￥8.00", month(nextYear) + " ￥20.00",
				"total 28.00")), months(profits));
	}

	@Test
	public void thePayoutAccountIsSavedAtTheServerAndShownOnTheNextVisit() {
		Activity profits = earnings(TestSteps.meTab(host, account, "demo123"));
		profits.findViewById(R.id.profit_btn_info).performClick();
		Activity info = host.next();
		assertTrue(info instanceof ProfitInfoActivity);
		assertEquals("收益说明", text(info, R.id.title_txt));
		host.back();

		profits.findViewById(R.id.profit_btn_account).performClick();
		Activity accountScreen = host.next();
		assertTrue(accountScreen instanceof ProfitAccountActivity);
		accountScreen.findViewById(R.id.profit_btn_save).performClick();
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		((EditText) accountScreen.findViewById(R.id.profit_edt_account)).setText("pay-" + account);
		accountScreen.findViewById(R.id.profit_btn_save).performClick();
		AppHost.idleUntil(() -> "提交帐号成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertEquals("提交帐号成功", ShadowToast.getTextOfLatestToast());
		host.back();

		profits.findViewById(R.id.profit_btn_account).performClick();
		assertEquals("pay-" + account, text(host.next(), R.id.profit_edt_account));
		assertEquals("pay-" + account, TestSteps.call("login", "account", account, "password", "demo123")
				.getAsJsonObject("body").get("profitAccount").getAsString());
	}
}
