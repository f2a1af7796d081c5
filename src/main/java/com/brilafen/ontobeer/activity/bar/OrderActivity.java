/*
 * Shows the menu of the bar given by "barId" as category tabs above a list of items. It uses the
 * menu BusinessLogic already holds, or requests it and rebuilds when the load-success event
 * arrives. Each item-change event recomputes the total fee and the per-category count badges from
 * the counts held in the item beans. Commit gathers every item with a positive count and sends the
 * list to OrderConfirmActivity, and this screen closes once that screen returns RESULT_OK.
 */
package com.brilafen.ontobeer.activity.bar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.ItemAdapter;
import com.brilafen.ontobeer.bean.ItemBean;
import com.brilafen.ontobeer.bean.ItemOrderBean;
import com.brilafen.ontobeer.bean.MenuBean;
import com.brilafen.ontobeer.bean.OrderCommitBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends DSBaseActivity implements View.OnClickListener {

	ListView itemListView;
	List<MenuBean> menuDataList;
	HorizontalScrollView menuView;
	/**
	 * Gets this activity as its listener; finish clears it again.
	 */
	ItemAdapter itemAdapter = new ItemAdapter();
	TextView feeView;
	/**
	 * Running total in the price unit of getDicountPrice, divided by 100 for display.
	 */
	int fee = 0;
	String  barId;
	
	/**
	 * One badge per category, in the same order as menuDataList, so the item-change loop can reach
	 * each badge by index.
	 */
	ArrayList<TextView> countViewList = new ArrayList<TextView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_menu);
		itemListView = (ListView) findViewById(R.id.menu_list);
		menuView = (HorizontalScrollView) findViewById(R.id.menu_lyt_type);

		this.findViewById(R.id.title_back).setOnClickListener(this);
		this.findViewById(R.id.order_btn_commit).setOnClickListener(this);

		feeView = (TextView) findViewById(R.id.order_txt_fee);

		Intent intent = this.getIntent();
		itemAdapter.setInflater(getLayoutInflater());
		itemAdapter.setListener(this);
		itemListView.setAdapter(itemAdapter);
		barId = intent.getStringExtra("barId");
		// Without a bar id nothing is loaded or registered, and the screen stays empty.
		if (barId != null && barId.length() > 0) {
			BusinessLogic.getInstance().addEventListener(this);
			menuDataList = BusinessLogic.getInstance().getBarMenu(barId);
			if (menuDataList == null) {
				BusinessLogic.getInstance().loadBarMenu(barId);
			}
			// Draws the cached menu at once; when it was null, initData returns and the success
			// event draws it later.
			initData();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		case BusinessLogic.EVENT_BUSINESS_BARMENU_SUCCESS:
			if (barId != null && barId.length() > 0) {
				menuDataList = BusinessLogic.getInstance().getBarMenu(barId);
				initData();
			}
			break;
		case BusinessLogic.EVENT_BUSINESS_ITEM_CHANGE:
			// Example: two items at 1500 and one at 800 give fee 3800 and show "￥38.0"; the
			// category holding them gets badge "3".
			fee = 0;
			int index = 0;
			int menuCount;
			for (MenuBean bean : menuDataList) {
				menuCount = 0;
				for (ItemBean itemBean : bean.getItemList()) {
					fee += itemBean.getCount() * itemBean.getDicountPrice();
					menuCount += itemBean.getCount();
				}
				if (menuCount > 0) {
					countViewList.get(index).setText(menuCount +"");
					countViewList.get(index).setVisibility(View.VISIBLE);
				} else {
					countViewList.get(index).setVisibility(View.INVISIBLE);
				}
				index++;
			}
			if (fee > 0)
				feeView.setText("￥" + fee / 100.0f);
			else
				feeView.setText("");
			break;
			case BusinessLogic.EVENT_BUSINESS_COMMIT_ORDER_FAIL:
				Toast.makeText(this, "提交订单失败，请稍候重试", Toast.LENGTH_SHORT).show();
				break;
		default:
			break;
		}
		super.onLogicEvent(eventCode, message, data);
	}

	/**
	 * Removes the old tabs and badges first, so a second load does not add duplicates.
	 */
	public void initData() {
		if (menuDataList == null)
			return;

		((ViewGroup) menuView.getChildAt(0)).removeAllViews();
		countViewList.clear();
		for (MenuBean bean : menuDataList) {
			View view = getLayoutInflater().inflate(R.layout.item_menu, null);
			TextView nameView = (TextView) view.findViewById(R.id.item_menuname);
			nameView.setText(bean.getName());
			nameView.setTag(bean);
			nameView.setOnClickListener(this);
			((ViewGroup) menuView.getChildAt(0)).addView(view);
			
			TextView countView = (TextView) view.findViewById(R.id.item_count);
			countViewList.add(countView);
			countView.setVisibility(View.INVISIBLE);
		}

		List<ItemBean> itemList = null;
		// Shows the first category's items by default; an empty menu passes null to the adapter.
		if (menuDataList.size() > 0) {
			itemList = menuDataList.get(0).getItemList();
		}

		itemAdapter.setDataList(itemList);
		itemAdapter.notifyDataSetChanged();
		
		// Runs the item-change handling directly so badges and fee match any counts the cached
		// beans already hold.
		onLogicEvent(BusinessLogic.EVENT_BUSINESS_ITEM_CHANGE, "", null);

	}

	@Override
	public void finish() {
		// The listener is removed here, not in onDestroy, so closing through finish stops events
		// straight away.
		BusinessLogic.getInstance().removeEventListener(this);
		itemAdapter.setListener(null);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.order_btn_commit:
			OrderCommitBean commitBean = new OrderCommitBean();
			ArrayList<ItemOrderBean> orderList = new ArrayList<ItemOrderBean>();
			
			//预览
			if (menuDataList != null) {
				for (MenuBean menuBean : menuDataList) {
					for (ItemBean itemBean :  menuBean.getItemList()) {
						if (itemBean.getCount() > 0) {
							ItemOrderBean itemOrderBean = new ItemOrderBean();
							itemOrderBean.setCount(itemBean.getCount());
							itemOrderBean.setItemId(itemBean.getItemId());
							itemOrderBean.setItemName(itemBean.getName());
							// Each line carries the per-unit discounted price alongside its count.
							itemOrderBean.setFee(itemBean.getDicountPrice());
							orderList.add(itemOrderBean);
						}
					}
				}
			}
			
			Intent intent = new Intent(this,OrderConfirmActivity.class);
			intent.putExtra("orderList", orderList);
			intent.putExtra("barId", barId);
			// Request code 10 is matched in onActivityResult.
			this.startActivityForResult(intent, 10);
			
			break;
		case R.id.item_menuname:
			// The tag holds the MenuBean set in initData, and the tab switches the item list to
			// that category.
			MenuBean bean = (MenuBean) v.getTag();
			if (bean != null) {
				List<ItemBean> itemList = bean.getItemList();
				itemAdapter.setDataList(itemList);
				itemAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A confirmed order closes the menu too; any other result keeps it open with its counts.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			this.finish();
		}
	}
}
