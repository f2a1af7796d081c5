/*
 * Shows the user's blacklist, opens a chat with a tapped entry, and narrows the rows by name as
 * search text changes. onCreate takes the cached list from MYLogic, registers this screen for its
 * events and asks MYLogic to reload. When EVENT_MY_BLACKLIST_SUCCESS arrives, onLogicEvent
 * re-reads the list and hands it to the FriendAdapter. onTextChanged swaps the same adapter
 * between the full list and searchList, so both paths feed one adapter.
 */
package com.brilafen.ontobeer.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.message.ChatActivity;
import com.brilafen.ontobeer.adapter.FriendAdapter;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.view.SideBar;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends DSBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,TextWatcher {
	ListView listView;
	SideBar sideBar;
	TextView txtView;
	
	EditText editView;
	/**
	 * Holds the list last read from MYLogic; it is replaced on each successful load rather than
	 * edited in place.
	 */
	List<UserBean> blackList;

	
	/**
	 * Reused buffer for search results; it is cleared before each filter pass so matches from
	 * earlier text don't pile up.
	 */
	ArrayList<UserBean> searchList = new ArrayList<UserBean>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		blackList = MYLogic.getInstance().getBlackList();
		MYLogic.getInstance().addEventListener(this);
		setContentView(R.layout.activity_list);
		findViewById(R.id.title_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.common_list);
		blackAdapter.setInflater(getLayoutInflater());
		listView.setAdapter(blackAdapter);
		listView.setOnItemClickListener(this);
		// The adapter is given no data here, so rows appear only after the load event below
		// re-reads the list.
		MYLogic.getInstance().loadBlackList();
	}

	
	FriendAdapter blackAdapter = new FriendAdapter(); 
	public void onLogicEvent(int eventCode, String message, Intent data) {
		super.onLogicEvent(eventCode, message, data);
		switch (eventCode) {
		case MYLogic.EVENT_MY_BLACKLIST_SUCCESS:

			blackList = MYLogic.getInstance().getBlackList();
			blackAdapter.setDataList(blackList);
			blackAdapter.notifyDataSetChanged();
			break;

		}
	};

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexes the full blacklist by the tapped row's position.
		UserBean userBean = blackList.get(position);
		Intent intent = new Intent();
		intent.putExtra("userId", userBean.getUserId());
		intent.setClass(this, ChatActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.friend_txt_search:
			editView.setVisibility(View.VISIBLE);
			editView.requestFocus();
		default:
			break;
		}

	}



	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// With nothing loaded there is nothing to filter, so the adapter is left as it is.
		if(blackList==null||blackList.size()==0)
			return;
		searchList.clear();
		String searchText = editView.getText().toString();
		// Empty text hides the search field and puts the full list back.
		if (searchText == null || searchText.length()<=0||blackList==null) {
			editView.setVisibility(View.GONE);
			blackAdapter.setDataList(blackList);
		} else {
			for (UserBean item : blackList) {
				
					// The match is a case-sensitive substring test on the name; for example "an"
					// matches "Jan" but not "JAN".
					if(item.getName().contains(searchText)){
						searchList.add(item);
					}
			}
			blackAdapter.setDataList(searchList);
		}
		blackAdapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
