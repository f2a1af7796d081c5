/*
 * Logs in as the same account before each test and drives the bar list on the main screen: the
 * city panel, the three drop-downs, the region grid and the search screen. names flattens any
 * adapter into one comma-terminated string, so a whole list is compared in a single assertion.
 * assertShows waits on that string for lists that a backend answer fills. Filter changes are
 * checked right away, with no waiting. chooseCity and pick both end back on the main activity, so
 * the next step always acts on main.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.brilafen.ontobeer.activity.CityListActivity;
import com.brilafen.ontobeer.activity.SearchActivity;
import com.brilafen.ontobeer.activity.bar.BarDetailActivity;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.bean.CityBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browsing the bars of a city with the type, discount and region filters, and the search. */
@RunWith(RobolectricTestRunner.class)
public class BarListTest {

	/**
	 * Tracks the started activities: next() gives the one just started, back() returns to the
	 * previous one.
	 */
	AppHost host = new AppHost();
	Activity main;
	ListView bars;

	@Before
	public void setUp() {
		AppHost.startBackend();
		// Every test begins logged in, with main already showing the default city's bars.
		main = host.start("13800000002", "demo123");
		bars = (ListView) main.findViewById(R.id.bar_list);
	}

	/** The names a list shows, each followed by a comma. */
	static String names(AdapterView<?> list) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Any item that is neither bean is appended as itself, through its toString. An empty
			// list gives "".
			names.append(item instanceof BarBean ? ((BarBean) item).getName()
					: item instanceof CityBean ? ((CityBean) item).getName() : item).append(',');
		}
		return names.toString();
	}

	/** Picks a city in CityListActivity, reached through the city panel, and waits for its bars. */
	void chooseCity(String name) {
		tap(main, R.id.barlist_txt_city);
		tap(main, R.id.barlist_txt_change);
		Activity cities = host.next();
		assertTrue(cities instanceof CityListActivity);
		ListView list = (ListView) cities.findViewById(R.id.common_list);
		assertEquals("深圳,广州,北京,上海,", names(list));
		// split drops the trailing empty string, so "深圳,广州,北京,上海," gives four names and "广州" lands
		// at index 1. A name not in the list gives -1.
		int position = java.util.Arrays.asList(names(list).split(",")).indexOf(name);
		list.performItemClick(null, position, position);
		// Returning to main is what lets the city label below be read from the main activity.
		host.back();
		assertEquals(name, text(main, R.id.barlist_txt_city));
	}

	/** Waits for the answer that fills the list, then checks what it shows. */
	static void assertShows(String expected, AdapterView<?> list) {
		// idleUntil's result is ignored on purpose. If the 10 s run out, the assertEquals below
		// fails with the list that is actually shown.
		AppHost.idleUntil(() -> names(list).equals(expected), 10000);
		assertEquals(expected, names(list));
	}

	/** Picks a row of one of the three drop-downs (bar_spr_bars, bar_spr_sort, bar_spr_discount). */
	void pick(int dropDown, int position) {
		main.findViewById(dropDown).performClick();
		// Each drop-down fills the same panel, so position counts rows of whichever drop-down was
		// clicked last.
		ListView panel = (ListView) main.findViewById(R.id.barlist_search_select);
		panel.performItemClick(null, position, position);
	}

	@Test
	public void aChosenCityShowsItsBarsAndRegionsAndACityWithoutBarsAnEmptyList() {
		chooseCity("广州");
		// A city change refills the list from the backend, hence the wait.
		assertShows("珠江夜色酒吧,老城啤酒屋,", bars);
		AdapterView<?> regions = (AdapterView<?>) main.findViewById(R.id.barlist_grid_region);
		assertEquals("全部,天河区,越秀区,海珠区,", names(regions));
		// Row 2 is the second real region, after the leading "全部" entry. The filter is checked at
		// once, without waiting for any answer.
		regions.performItemClick(null, 2, 2);
		assertEquals("老城啤酒屋,", names(bars));

		chooseCity("北京");
		// Waiting for "" works here because the list held bars before, so the wait ends only once
		// the new city's empty answer arrives.
		assertShows("", bars);
		// The region grid still lists a city's regions when that city has no bars.
		assertEquals("全部,东城区,西城区,海淀区,朝阳区,", names(regions));
	}

	@Test
	public void typeDiscountAndRegionFiltersAllMustHold() {
		AdapterView<?> regions = (AdapterView<?>) main.findViewById(R.id.barlist_grid_region);
		assertEquals("Hop House 精酿酒吧,蓝调音乐酒吧,海岸主题酒馆,", names(bars));
		pick(R.id.bar_spr_bars, 1);
		assertEquals("慢摇酒吧", text(main, R.id.bar_spr_bars));
		assertEquals("Hop House 精酿酒吧,", names(bars));
		// A type and a discount that no bar meets together leave the list empty.
		pick(R.id.bar_spr_discount, 2);
		assertEquals("", names(bars));
		// Row 0 clears the type, yet the discount still filters: one bar is left.
		pick(R.id.bar_spr_bars, 0);
		assertEquals("蓝调音乐酒吧,", names(bars));
		regions.performItemClick(null, 1, 1);
		assertEquals("蓝调音乐酒吧,", names(bars));
		// Region 2 fails the discount, so the list empties. Every filter that is set must hold at
		// the same time.
		regions.performItemClick(null, 2, 2);
		assertEquals("", names(bars));
		// Clearing the discount leaves only the region filter, which now admits a bar that the
		// discount had excluded.
		pick(R.id.bar_spr_discount, 0);
		assertEquals("海岸主题酒馆,", names(bars));
	}

	@Test
	public void searchFindsNameOrAddressAndOpensADetail() {
		tap(main, R.id.barlist_search);
		Activity search = host.next();
		assertTrue(search instanceof SearchActivity);
		EditText keyword = (EditText) search.findViewById(R.id.bar_edt_keyword);
		ListView results = (ListView) search.findViewById(R.id.search_list);

		// An empty keyword shows a toast instead of searching.
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());

		// A city name finds both of that city's bars, matched through their addresses.
		keyword.setText("广州");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertShows("珠江夜色酒吧,老城啤酒屋,", results);

		keyword.setText("没有这家酒吧");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertShows("", results);

		keyword.setText("精酿");
		keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertShows("Hop House 精酿酒吧,", results);
		// The first result opens that bar's detail, whose address is checked.
		results.performItemClick(null, 0, 0);
		Activity detail = host.next();
		assertTrue(detail instanceof BarDetailActivity);
		assertEquals("深圳市南山区后海大道88号", text(detail, R.id.bardetail_txt_addr));
	}
}
