/*
 * Lists the user's friends from MYLogic, with a letter side bar for jumping and a search field
 * that filters by name. The adapter holds either the full friendList or searchList, the filtered
 * copy, and each path that swaps its data calls notifyDataSetChanged. A friend-list event from
 * MYLogic replaces the full list, the search field starts hidden and is revealed by tapping the
 * search label, and tapping a row opens a chat with that friend.
 */
package com.brilafen.ontobeer.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends DSBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,TextWatcher {
	View view;
	ListView listView;
	FriendAdapter friendAdapter = new FriendAdapter();
	List<UserBean> friendList;
	SideBar sideBar;
	TextView txtView;
	ArrayList<UserBean> searchList = new ArrayList<UserBean>();
	EditText editView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Read once here; later changes arrive through EVENT_MY_FRIENDLIST_SUCCESS after the
		// registration below.
		friendList = MYLogic.getInstance().getFriendList();

		MYLogic.getInstance().addEventListener(this);
		view = inflater.inflate(R.layout.fragment_friend_list, container, false);
		editView = (EditText) view.findViewById(R.id.friend_edt_search);
		editView.addTextChangedListener(this);
		txtView = (TextView) view.findViewById(R.id.friend_txt_search);
		txtView.setOnClickListener(this);
		sideBar = (SideBar) view.findViewById(R.id.friend_sidebar);
		sideBar.setOnTouchingLetterChangedListener(new
			 SideBar.OnTouchingLetterChangedListener() {
                 @Override
                 public void onTouchingLetterChanged(String s) {
                     // Only the first character of the touched letter is used; -1 from the adapter
                     // means no friend is filed under it, so the list does not move.
                     int position = friendAdapter.getPositionForSection(s.charAt(0));
                     if (position != -1) {
                         // This runs only on a later touch, by which time listView has been
                         // assigned below.
                         listView.setSelection(position);
                     }
                 }
             }
		);
		listView = (ListView) view.findViewById(R.id.cmn_list);
		friendAdapter.setInflater(inflater);
		friendAdapter.setDataList(friendList);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);
		return view;
	}


	@Override
	public void onLogicEvent(int eventCode, String event, Intent data) {
		switch (eventCode) {
			case MYLogic.EVENT_MY_FRIENDLIST_SUCCESS: {
				friendList = MYLogic.getInstance().getFriendList();
				// Puts the new full list into the adapter in place of whatever it was showing,
				// search results included.
				friendAdapter.setDataList(friendList);
				friendAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// the adapter may be showing the filtered search results
		UserBean userBean = friendAdapter.getDataList().get(position);
		Intent i = new Intent();
		i.putExtra("userId", userBean.getUserId());
		i.putExtra("userBean", userBean);
		i.setClass(getActivity(), ChatActivity.class);
		
		startActivity(i);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.friend_txt_search:
				// Tapping the label shows the field and gives it focus for typing.
				editView.setVisibility(View.VISIBLE);
				editView.requestFocus();
				break;

		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With no friends there is nothing to filter, and the adapter keeps its current data.
		if (friendList == null || friendList.size() == 0) return; 
		// searchList is reused across keystrokes, so it is emptied before each refill.
		searchList.clear();
		String query = editView.getText().toString();
		// A non-empty query keeps friends whose name contains it as a case-sensitive substring,
		// e.g. "an" matches "Jan" but not "Ann".
		if (query != null && query.length() > 0 && friendList != null)
		{
			for (UserBean userBean : friendList)
			{
				if (userBean.getName().contains(query))
				{
					searchList.add(userBean);
				}
			}
			friendAdapter.setDataList(searchList);
		}
		else
		{
			// An emptied query hides the field again and restores the full list.
			editView.setVisibility(View.GONE);
			friendAdapter.setDataList(friendList);
		}
		friendAdapter.notifyDataSetChanged();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Each time the page is shown again, any search is reset: the field is emptied and hidden
		// and the full list restored.
		if (!hidden)
		{
			editView.setText("");
			editView.setVisibility(View.GONE);
			friendAdapter.setDataList(friendList);
			friendAdapter.notifyDataSetChanged();
		}
		super.onHiddenChanged(hidden);
	}

}
