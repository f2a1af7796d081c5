/*
 * Shows the user's history of bars, held by MYLogic, in a list. onCreate registers the screen for
 * MYLogic events and shows any list already held. The history-list success event fetches the list
 * again from MYLogic and redraws the adapter.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.BarAdapter;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.List;

public class HistoryActivity extends DSBaseActivity implements View.OnClickListener{
	BarAdapter historyAdapter = new BarAdapter();
	ListView dataListView;
	List<BarBean> dataList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_history);
		historyAdapter.setInflater(getLayoutInflater());
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.history_delete).setOnClickListener(this);
		dataListView = (ListView) findViewById(R.id.common_list);
		// Registered before any load is requested, so the success event that refreshes the list is
		// received.
		MYLogic.getInstance().addEventListener(this);
		dataListView.setAdapter(historyAdapter);
		dataList = MYLogic.getInstance().getHistoryList();
		// A null list leaves the adapter without data until event 30332 supplies one; a list
		// already loaded shows at once and is loaded again.
		if(dataList!=null){
			historyAdapter.setDataList(dataList);
			historyAdapter.notifyDataSetChanged();
			MYLogic.getInstance().loadHistoryList();
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.title_back:
			finish();
			break;
		}
	}

	@Override
	public void onLogicEvent(int eventType, String msg, Intent data) {
		switch(eventType){
		case MYLogic.EVENT_MY_HISTORY_LIST_SUCCESS:
			// The event carries no list; the latest copy is read back from MYLogic.
			dataList = MYLogic.getInstance().getHistoryList();
			historyAdapter.setDataList(dataList);
			historyAdapter.notifyDataSetChanged();
			break;
		}
	}
}
