/*
 * Robolectric tests walk from a bar's detail through its menu, the confirmation screen and payment
 * to my orders, against the backend started before each test. openMenu registers a fresh user,
 * starts the app and opens the first bar's menu. add taps + on menu rows, and orders reads the
 * logged-in user's order list from the backend as JSON text. PayUtils.setNextResultPaid(true)
 * makes the next payment succeed; the first test never calls it and gets a failed payment.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.alipay.android.msp.PayUtils;
import com.brilafen.ontobeer.activity.MainActivity;
import com.brilafen.ontobeer.activity.bar.OrderActivity;
import com.brilafen.ontobeer.activity.personal.MyOrderActivity;
import com.brilafen.ontobeer.bean.MenuBean;
import com.brilafen.ontobeer.bean.OrderBean;
import com.brilafen.ontobeer.listener.OnLogicEventListener;
import com.brilafen.ontobeer.logic.BusinessLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Ordering drinks from a bar's menu and paying for them, and my orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	@Test
	public void ordersByCategoryWithItsTotalsAndAnUnpaidPaymentLeavesTheOrderUnpaid() throws Exception {
		// openMenu returns only once the menu list has items.
		Activity order = openMenu();
		// Another answer of the menu (as when the screen opens before the detail's came) shows each category once.
		String barId = order.getIntent().getStringExtra("barId");
		// Keeps the current menu object, asks for the menu again, and waits until getBarMenu
		// returns a different list, so the screen has handled a second answer.
		List<MenuBean> menu = BusinessLogic.getInstance().getBarMenu(barId);
		BusinessLogic.getInstance().loadBarMenu(barId);
		assertTrue(AppHost.idleUntil(() -> BusinessLogic.getInstance().getBarMenu(barId) != menu, 10000));
		ListView items = (ListView) order.findViewById(R.id.menu_list);
		// Two of item 0 and one of item 1 in the first category make the 啤酒 tab show 3.
		add(items, 0);
		add(items, 0);
		add(items, 1);
		// The tabs are the children of the scroll view's single child.
		ViewGroup tabs = (ViewGroup) ((HorizontalScrollView) order.findViewById(R.id.menu_lyt_type)).getChildAt(0);
		// Tapping the second tab's name switches the item list to that category, 鸡尾酒.
		tabs.getChildAt(1).findViewById(R.id.item_menuname).performClick();
		// Item 0 there is 莫吉托 at 48.0, so the total is 2 × 30 + 28 + 48 = 136.0.
		add(items, 0);
		assertEquals("返回 | 啤酒 | 3 | 鸡尾酒 | 1 | 小食 | \n  - 莫吉托 | 朗姆酒、青柠、薄荷 | 48.0 | 58.0 | 1 | \n合计： | ￥136.0 | 选好了 |",
				AppHost.screen(order));

		// The confirm screen lists every chosen item from every category, with its price and
		// count.
		tap(order, R.id.order_btn_commit);
		Activity confirm = host.next();
		assertEquals("返回 | \n  - IPA 精酿 | ￥ 30.00 | 2 | \n  - 小麦白啤 | ￥ 28.00 | 1 | \n  - 莫吉托 | ￥ 48.00 | 1 | \n合计 | ￥136.0 | 确认下单 |",
				AppHost.screen(confirm));
		// Confirming without a seat number is refused with a toast.
		tap(confirm, R.id.confirm_btn_confirm);
		assertEquals("请输入台号", ShadowToast.getTextOfLatestToast());
		type(confirm, R.id.confirm_edt_seat, "A8");
		// With a seat, the first tap only shows the referrer hint; the order list is still empty,
		// so nothing has been placed yet.
		tap(confirm, R.id.confirm_btn_confirm);
		assertEquals("输入推荐人手机号码，推荐人可获得更多优惠", ShadowToast.getTextOfLatestToast());
		assertEquals("{\"header\":{\"rc\":0,\"rm\":\"\"},\"body\":{\"dataList\":[]}}", orders());

		// The next tap places the order and the payment fails. The order is stored with fee 13600,
		// the ￥136.0 total in hundredths, and status 1, and the confirm screen stays open.
		tap(confirm, R.id.confirm_btn_confirm);
		TestSteps.awaitToast("订购失败，请稍后重试");
		assertTrue(orders().contains("\"fee\":13600,"));
		assertTrue(orders().contains("\"status\":1,"));
		assertFalse(confirm.isFinishing());
		// Back from the unpaid confirmation keeps the order screen and what was chosen.
		tap(confirm, R.id.title_back);
		// host.back() leaves the confirmation; the order screen must still be alive and still show
		// its total.
		host.back();
		assertFalse(order.isFinishing());
		assertTrue(AppHost.screen(order).contains("合计： | ￥136.0 | "));
	}

	@Test
	public void aPaidOrderIsInMyOrdersWhereItIsConfirmed() throws Exception {
		Activity order = openMenu();
		// One IPA at 30.0.
		add((ListView) order.findViewById(R.id.menu_list), 0);
		tap(order, R.id.order_btn_commit);
		Activity confirm = host.next();
		type(confirm, R.id.confirm_edt_seat, "A8");
		// The first tap with a seat brings the referrer hint, and only the second places the
		// order, so the paid result is set between the two taps.
		tap(confirm, R.id.confirm_btn_confirm);
		PayUtils.setNextResultPaid(true);
		tap(confirm, R.id.confirm_btn_confirm);
		// A paid order goes straight to my orders, with the success toast.
		Activity myOrders = host.next();
		assertTrue(myOrders instanceof MyOrderActivity);
		assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) myOrders.findViewById(R.id.myorder_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1, 10000));
		// Builds row 0 from the adapter so its confirm button can be clicked.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(AppHost.screen(myOrders).contains("Hop House 精酿酒吧 | "));
		assertTrue(AppHost.screen(myOrders).contains(" | ￥30.0 | 确认 | 评价 | 删除 |"));

		// Collects every event code BusinessLogic sends during the confirmation. The listener is
		// removed afterwards so the singleton does not keep it.
		List<Integer> events = new ArrayList<Integer>();
		OnLogicEventListener heard = (code, message, data) -> events.add(code);
		BusinessLogic.getInstance().addEventListener(heard);
		row.findViewById(R.id.item_order_btn_confirm).performClick();
		// Waits until the app's list holds one order with status 3, then checks the server holds
		// the same status.
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1 && ((OrderBean) list.getItemAtPosition(0)).getStatus() == 3, 10000));
		assertTrue(orders().contains("\"status\":3,"));
		// The confirmation's success is not followed by its failure.
		assertTrue(events.contains(40021));
		assertFalse(events.contains(40022));
		BusinessLogic.getInstance().removeEventListener(heard);

		// Backs out of every screen until the main one is current.
		while (!(host.current instanceof MainActivity)) {
			host.back();
		}
		// Reopened from the me tab, the order no longer shows 确认, only 评价 and 删除.
		Activity again = TestSteps.mine(host, host.current, R.id.personal_btn_myorder);
		ListView listAgain = (ListView) again.findViewById(R.id.myorder_list);
		assertTrue(AppHost.idleUntil(() -> listAgain.getCount() == 1, 10000));
		assertTrue(AppHost.screen(again).contains(" | ￥30.0 | 评价 | 删除 |"));
	}

	/** Starts the app as a new user, opens the first bar and its menu. */
	Activity openMenu() {
		// Peer.register(null) names the user after the account, and demo123 is the password it
		// gives.
		tap(TestSteps.openBar(host, host.start(Peer.register(null).account, "demo123"), 0), R.id.bardetail_btn_order);
		Activity order = host.next();
		assertTrue(order instanceof OrderActivity);
		ListView items = (ListView) order.findViewById(R.id.menu_list);
		// Waits up to ten seconds for the menu items to arrive.
		assertTrue(AppHost.idleUntil(() -> items.getCount() > 0, 10000));
		return order;
	}

	/** Taps + on the row at position of the menu's item list. */
	static void add(ListView items, int position) {
		// getView with a null view builds a new row for that position, so any item can be added
		// whether its row is on screen or not; each row must have an item_btn_add.
		items.getAdapter().getView(position, null, items).findViewById(R.id.item_btn_add).performClick();
	}

	/** What the stand-in answers the logged-in user's getOrderList. */
	static String orders() {
		// Goes through Peer.me(), so it reads the orders of whoever is logged in to the app,
		// sending status 0 as the filter.
		return Peer.me().call("getOrderList", "status", "0").toString();
	}
}
