/*
 * Shows the user's friends from MYLogic, with a search box that narrows them by name, a side bar
 * that jumps to a letter's first entry, and two tabs that swap between the friend and chat
 * layouts. friendList holds the full list. onTextChanged swaps the adapter to searchList while
 * there is search text and back when the text is cleared, and onHiddenChanged resets the search
 * when the fragment is shown again. onLogicEvent replaces the list when MYLogic reports a new
 * friend list. Tapping a row opens ChatActivity for the user the adapter currently shows at that
 * position.
 */
package com.brilafen.ontobeer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.AddFriendActivity;
import com.brilafen.ontobeer.activity.message.ChatActivity;
import com.brilafen.ontobeer.adapter.FriendAdapter;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.view.SideBar;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends DSBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher{

	ListView listView;
	View friendLayout, chatLayout;
	ImageView friendView, chatView;
	EditText editView;
	TextView txtView;
	SideBar sideBar;

	View view;

	List<UserBean> friendList;

	/**
	 * Tab ids for switchTab. Any other value changes nothing.
	 */
	static final int TAB_FRIEND = 0;
	static final int TAB_CHAT = 1;
	/**
	 * Reused for every search and kept as the adapter's list while search text is present.
	 */
	ArrayList<UserBean> searchList = new ArrayList<UserBean>();
	FriendAdapter friendAdapter = new FriendAdapter();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		friendList = MYLogic.getInstance().getFriendList();
		
		MYLogic.getInstance().addEventListener(this);
		view = inflater.inflate(R.layout.fragment_friend_list, container, false);

		editView = (EditText)view.findViewById(R.id.friend_edt_search);
		editView.addTextChangedListener(this);
		txtView = (TextView)view.findViewById(R.id.friend_txt_search);
		txtView.setOnClickListener(this);

		view.findViewById(R.id.friend_add).setOnClickListener(this);
		sideBar = (SideBar) view.findViewById(R.id.friend_sidebar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = friendAdapter.getPositionForSection(s.charAt(0));
				// -1 means no friend is listed under that letter, so the list stays where it is.
				if (position != -1) {
					listView.setSelection(position);
				}

			}
		});
		listView = (ListView) view.findViewById(R.id.cmn_list);
		
		friendAdapter.setInflater(inflater);
		friendAdapter.setDataList(friendList);

		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);

		friendView = (ImageView) view.findViewById(R.id.friend_tab_friend);
		chatView = (ImageView) view.findViewById(R.id.friend_tab_chat);
		friendView.setOnClickListener(this);
		chatView.setOnClickListener(this);

		friendLayout = view.findViewById(R.id.friend_lyt_friend);
		chatLayout = view.findViewById(R.id.friend_lyt_chat);

		// Starts on the friend tab with the chat layout hidden.
		switchTab(TAB_FRIEND);


		
		return view;
	}
	

	
	@Override
	public void onLogicEvent(int eventCode, String event, Intent data) {
		switch (eventCode) {
		case MYLogic.EVENT_MY_FRIENDLIST_SUCCESS:
			friendList = MYLogic.getInstance().getFriendList();
			
			friendAdapter.setDataList(friendList);
			friendAdapter.notifyDataSetChanged();
			
			break;
		}
	}
	

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Reads through the adapter, so during a search the row maps into the search results
		// rather than into friendList.
		UserBean userBean = (UserBean) friendAdapter.getItem(position);
		
		Intent intent = new Intent();
		intent.putExtra("userId", userBean.getUserId());
		intent.putExtra("userBean", userBean);
		intent.setClass(getActivity(), ChatActivity.class);
		startActivity(intent);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.friend_txt_search:
			// The search box is revealed only here. Clearing its text hides it again.
			editView.setVisibility(View.VISIBLE);
			editView.requestFocus();
			break;
		case R.id.friend_tab_friend:
			switchTab(TAB_FRIEND);
			break;
		case R.id.friend_tab_chat:
			switchTab(TAB_CHAT);
			break;
		case R.id.friend_add: {
			Intent intent = new Intent();
			intent.setClass(getActivity(), AddFriendActivity.class);
			startActivity(intent);
			break;
		}
		}
	}
	
	public void switchTab(int type) {
		switch (type) {
		case TAB_FRIEND:
			friendView.setBackgroundResource(R.drawable.friend_tab_friend_en);
			chatView.setBackgroundResource(R.drawable.friend_tab_chat_dis);
			friendLayout.setVisibility(View.VISIBLE);
			chatLayout.setVisibility(View.GONE);
			break;
		case TAB_CHAT:
			friendView.setBackgroundResource(R.drawable.friend_tab_friend_dis);
			chatView.setBackgroundResource(R.drawable.friend_tab_chat_en);
			friendLayout.setVisibility(View.GONE);
			chatLayout.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With no friends loaded, typing changes nothing and the box stays visible.
		if (friendList==null || friendList.size()==0)return;
		searchList.clear();
		// Reads the box directly. The match is a case-sensitive substring test, so "ab" matches
		// "tab" but not "TAB".
		String name = editView.getText().toString();

		if (name!=null && name.length()>0 && friendList!=null){
			for (UserBean userBean : friendList){
				String uname = userBean.getName();
				if (uname.contains(name)){
					searchList.add(userBean);
				}
			}
			friendAdapter.setDataList(searchList);
		}else {
			// Empty text hides the box and restores the full list.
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
		// When the fragment is shown again, the search box is emptied and hidden and the adapter
		// goes back to the full friend list.
		if (!hidden) {
			editView.setText("");
			editView.setVisibility(View.GONE);
			friendAdapter.setDataList(friendList);
			friendAdapter.notifyDataSetChanged();
		}
		super.onHiddenChanged(hidden);
	}
}
