package com.brilafen.ontobeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.msp.PayUtils;
import com.brilafen.ontobeer.activity.MainActivity;
import com.brilafen.ontobeer.activity.bar.OrderActivity;
import com.brilafen.ontobeer.activity.personal.MyOrderActivity;
import com.brilafen.ontobeer.bean.OrderBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
		Activity order = openMenu(newUser());
		ListView items = (ListView) order.findViewById(R.id.menu_list);
		add(items, 0);
		add(items, 0);
		add(items, 1);
		ViewGroup tabs = (ViewGroup) ((HorizontalScrollView) order.findViewById(R.id.menu_lyt_type)).getChildAt(0);
		tabs.getChildAt(1).findViewById(R.id.item_menuname).performClick();
		add(items, 0);
		assertEquals("返回 | 啤酒 | 3 | 鸡尾酒 | 1 | 小食 | \n  - 莫吉托 | 朗姆酒、青柠、薄荷 | 48.0 | 58.0 | 1 | \n合计： | ￥136.0 | 选好了 |",
				AppHost.screen(order));

		order.findViewById(R.id.order_btn_commit).performClick();
		Activity confirm = host.next();
		assertEquals("返回 | \n  - IPA 精酿 | ￥ 30.00 | 2 | \n  - 小麦白啤 | ￥ 28.00 | 1 | \n  - 莫吉托 | ￥ 48.00 | 1 | \n合计 | ￥136.0 | 确认下单 |",
				AppHost.screen(confirm));
		confirm.findViewById(R.id.confirm_btn_confirm).performClick();
		assertEquals("请输入台号", ShadowToast.getTextOfLatestToast());
		((TextView) confirm.findViewById(R.id.confirm_edt_seat)).setText("A8");
		confirm.findViewById(R.id.confirm_btn_confirm).performClick();
		assertEquals("输入推荐人手机号码，推荐人可获得更多优惠", ShadowToast.getTextOfLatestToast());
		assertEquals("{\"header\":{\"rc\":0,\"rm\":\"\"},\"body\":{\"dataList\":[]}}", orders());

		confirm.findViewById(R.id.confirm_btn_confirm).performClick();
		assertTrue(AppHost.idleUntil(() -> "订购失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(orders().contains("\"fee\":13600,"));
		assertTrue(orders().contains("\"status\":1,"));
		assertFalse(confirm.isFinishing());
	}

	@Test
	public void aPaidOrderIsInMyOrdersWhereItIsConfirmed() throws Exception {
		Activity order = openMenu(newUser());
		add((ListView) order.findViewById(R.id.menu_list), 0);
		order.findViewById(R.id.order_btn_commit).performClick();
		Activity confirm = host.next();
		((TextView) confirm.findViewById(R.id.confirm_edt_seat)).setText("A8");
		confirm.findViewById(R.id.confirm_btn_confirm).performClick();
		PayUtils.setNextResultPaid(true);
		confirm.findViewById(R.id.confirm_btn_confirm).performClick();
		Activity myOrders = host.next();
		assertTrue(myOrders instanceof MyOrderActivity);
		assertEquals("订购成功", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) myOrders.findViewById(R.id.myorder_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1, 10000));
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(AppHost.screen(myOrders).contains("Hop House 精酿酒吧 | "));
		assertTrue(AppHost.screen(myOrders).contains(" | ￥30.0 | 确认 | 评价 | 删除 |"));

		row.findViewById(R.id.item_order_btn_confirm).performClick();
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1 && ((OrderBean) list.getItemAtPosition(0)).getStatus() == 3, 10000));
		assertTrue(orders().contains("\"status\":3,"));

		while (!(host.current instanceof MainActivity)) {
			host.back();
		}
		host.current.findViewById(R.id.main_tab_btn_my).performClick();
		AppHost.idleUntil(() -> host.current.findViewById(R.id.personal_btn_myorder) != null, 10000);
		host.current.findViewById(R.id.personal_btn_myorder).performClick();
		Activity again = host.next();
		ListView listAgain = (ListView) again.findViewById(R.id.myorder_list);
		assertTrue(AppHost.idleUntil(() -> listAgain.getCount() == 1, 10000));
		assertTrue(AppHost.screen(again).contains(" | ￥30.0 | 评价 | 删除 |"));
	}

	/** Starts the app as a user, opens the first bar and its menu. */
	Activity openMenu(String account) {
		ListView bars = (ListView) host.start(account, "demo123").findViewById(R.id.bar_list);
		bars.performItemClick(null, 0, 0);
		host.next().findViewById(R.id.bardetail_btn_order).performClick();
		Activity order = host.next();
		assertTrue(order instanceof OrderActivity);
		ListView items = (ListView) order.findViewById(R.id.menu_list);
		assertTrue(AppHost.idleUntil(() -> items.getCount() > 0, 10000));
		return order;
	}

	/** Taps + on the row at position of the menu's item list. */
	static void add(ListView items, int position) {
		items.getAdapter().getView(position, null, items).findViewById(R.id.item_btn_add).performClick();
	}

	/** What the stand-in answers the logged-in user's getOrderList. */
	static String orders() throws Exception {
		UserBean user = MYLogic.getInstance().getUserData();
		return get("getOrderList.action?status=0&userId=" + user.getUserId() + "&token=" + user.getToken());
	}

	/** A new user registered at the stand-in over HTTP; its password is demo123. */
	static String newUser() throws Exception {
		String account = "139" + String.format("%08d", (long) (Math.random() * 1e8));
		get("getValidCode.action?phone=" + account);
		String code = backend.BackendServer.start(URI.create(URLConstant.URL_HOST).getPort()).lastValidCode(account);
		get("register.action?account=" + account + "&password=demo123&validCode=" + code);
		return account;
	}

	static String get(String action) throws Exception {
		try (InputStream in = new URL(URLConstant.URL_HOST + "/mobile/" + action).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
