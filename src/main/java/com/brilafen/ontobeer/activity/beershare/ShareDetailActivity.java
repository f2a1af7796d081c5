/*
 * Shows the beer shares loaded through BusinessLogic and lets the user filter them. onCreate
 * registers for events and calls loadBeerShareList. On the success event, the list fetched from
 * BusinessLogic is bound to the adapter; on failure, the message is shown. Tapping the title shows
 * or hides a filter panel with three choices. Each choice updates the title and tick image, then
 * binds either the full list or filterList, which is rebuilt by matching the current user's ID
 * against each share's sender or receiver.
 */
package com.brilafen.ontobeer.activity.beershare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.BeerShareAdapter;
import com.brilafen.ontobeer.bean.BeerShareBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ShareDetailActivity extends DSBaseActivity implements OnClickListener {
	TextView titleView;
	ImageView sendView, allView, receiveView;
	ListView dataListView;
	View filterView;
	/**
	 * Null until the success event arrives. Before that, the all filter binds null and the other
	 * two filters produce an empty list.
	 */
	List<BeerShareBean> beerShareList;
	/**
	 * One list is reused by both the sent and received filters.
	 */
	ArrayList<BeerShareBean> filterList = new ArrayList<BeerShareBean>();
	BeerShareAdapter shareAdapter = new BeerShareAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sharedetail);
		findViewById(R.id.title_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_txt);
		titleView.setOnClickListener(this);
		filterView = findViewById(R.id.sharedetail_filter);
		findViewById(R.id.sharedetail_filter_all).setOnClickListener(this);
		findViewById(R.id.sharedetail_filter_receive).setOnClickListener(this);
		findViewById(R.id.sharedetail_filter_send).setOnClickListener(this);
		sendView = (ImageView) findViewById(R.id.sharedetail_ticker_send);
		allView = (ImageView) findViewById(R.id.sharedetail_ticker_all);
		receiveView = (ImageView) findViewById(R.id.sharedetail_ticker_receive);

		dataListView = (ListView) findViewById(R.id.common_list);
		// The adapter is attached empty and filled when the load event arrives.
		dataListView.setAdapter(shareAdapter);
		BusinessLogic.getInstance().addEventListener(this);
		// Registration comes before the load request, so this screen is already listening when the
		// load outcome is reported.
		BusinessLogic.getInstance().loadBeerShareList();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent intent) {
		switch (eventCode) {
		// beer share list loaded
		case BusinessLogic.EVENT_BUSINESS_GET_SHAREBEERLIST_SUCCESS:
			beerShareList = BusinessLogic.getInstance().getBeerShareList();
			shareAdapter.setDataList(beerShareList);
			shareAdapter.notifyDataSetChanged();
			break;
		// beer share list failed to load
		case BusinessLogic.EVENT_BUSINESS_GET_SHAREBEERLIST_FAIL:
			// message carries the text shown for the failure.
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Adds to filterList the loaded shares the user sent (or, with sent false, received).
	 */
	void filterShares(boolean sent) {
		// Matches on the current user's ID from MYLogic. With sent true a share is kept when its
		// sender ID equals that ID; with sent false, when its receiver ID does.
		String userId = MYLogic.getInstance().getUserData().getUserId();
		// Before the list has loaded, nothing is added and the filtered view stays empty.
		if (beerShareList != null) {
			for (BeerShareBean bean : beerShareList) {
				if (userId.equals(sent ? bean.getSenderId() : bean.getReceiverId())) {
					filterList.add(bean);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_txt:
			// The title doubles as a toggle for the filter panel.
			if (filterView.getVisibility() == View.GONE)
				filterView.setVisibility(View.VISIBLE);
			else
				filterView.setVisibility(View.GONE);
			break;
		case R.id.sharedetail_filter_all: {
			titleView.setText(R.string.sharedetail_all);
			// Exactly one of the three tick images is visible, marking the current filter.
			allView.setVisibility(View.VISIBLE);
			sendView.setVisibility(View.GONE);
			receiveView.setVisibility(View.GONE);
			// Binds the list fetched from BusinessLogic directly, not filterList.
			shareAdapter.setDataList(beerShareList);
			shareAdapter.notifyDataSetChanged();
			break;
		}
		case R.id.sharedetail_filter_send: {
			titleView.setText(R.string.sharedetail_send);
			allView.setVisibility(View.GONE);
			sendView.setVisibility(View.VISIBLE);
			receiveView.setVisibility(View.GONE);
			// filterShares only appends, so clearing first keeps the previous filter's matches
			// from repeating in the new one.
			filterList.clear();
			filterShares(true);
			shareAdapter.setDataList(filterList);
			shareAdapter.notifyDataSetChanged();
			break;
		}
		case R.id.sharedetail_filter_receive: {
			titleView.setText(R.string.sharedetail_receive);
			allView.setVisibility(View.GONE);
			sendView.setVisibility(View.GONE);
			receiveView.setVisibility(View.VISIBLE);
			filterList.clear();
			filterShares(false);
			shareAdapter.setDataList(filterList);
			shareAdapter.notifyDataSetChanged();
			break;
		}
		}
	}
}
