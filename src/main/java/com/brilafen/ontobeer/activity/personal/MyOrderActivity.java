/*
 * Lists the user's orders from BusinessLogic, hiding those with status 1, and lets the user
 * confirm an order from its row. Each list-load success rebuilds filterList, which is the list the
 * adapter shows. A confirm-button click finds its order in filterList by the row position stored
 * in the button's tag and asks BusinessLogic to modify that order's status. A modify success
 * starts a new load, which refreshes the list again.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.MyOrderAdapter;
import com.brilafen.ontobeer.bean.OrderBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends DSBaseActivity implements
		View.OnClickListener {

	ListView listView;
	MyOrderAdapter orderAdapter;

	/**
	 * Cleared and refilled on each load rather than replaced, so the adapter always holds this
	 * same list object.
	 */
	ArrayList<OrderBean> filterList = new ArrayList<OrderBean>();

	List<OrderBean> orderList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderAdapter = new MyOrderAdapter();
		this.setContentView(R.layout.activity_myorder);
		this.findViewById(R.id.title_back).setOnClickListener(this);
		
		listView = (ListView)this.findViewById(R.id.myorder_list);
		orderAdapter.setInflater(this.getLayoutInflater());
		listView.setAdapter(orderAdapter);
		
		// Lets the adapter send row button clicks to onClick, where item_order_btn_confirm is
		// handled.
		orderAdapter.setListener(this);
		
		BusinessLogic.getInstance().addEventListener(this);
		BusinessLogic.getInstance().loadOrderList();
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		case BusinessLogic.EVENT_BUSINESS_GET_ORDERLIST_SUCCESS: {
			orderList = BusinessLogic.getInstance().getOrderList();
			filterList.clear();
			
			// orders with status 1 are not listed
			if(orderList!=null){
				for(OrderBean bean:orderList){
					if(bean.getStatus()!=1){
						filterList.add(bean);
					}
				}
			}
			
			orderAdapter.setDataList(filterList);
			orderAdapter.notifyDataSetChanged();
			break;
		}
		case BusinessLogic.EVENT_BUSINESS_MODIFYORDER_SUCCESS:{
			// Reloads so the changed status shows; the load's success event then rebuilds
			// filterList.
			BusinessLogic.getInstance().loadOrderList();
			break;
		}
		}
		super.onLogicEvent(eventCode, message, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back: {
			finish();
			break;
		}
		case R.id.item_order_btn_confirm:{
			// The tag is cast to Integer and used as an index into filterList, so it must be the
			// row's position in the filtered list, not in orderList.
			int position = (Integer)v.getTag();
			OrderBean bean = filterList.get(position);
			BusinessLogic.getInstance().modifyOrderStatus(bean.getOrderId());
			break;
		}
		}
	}
}
