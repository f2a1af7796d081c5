/*
 * Shows the friend list from MYLogic, with a name search and a side bar of letters for jumping.
 * friendList holds the full list, searchList holds the matches for the current search text, and
 * the adapter shows one or the other. Typing filters friends by part of their name. Clearing the
 * text brings back the full list and hides the search box until the search label is tapped again.
 * The activity registers for MYLogic events in onCreate and removes itself in onDestroy, and a
 * friend-list success replaces both friendList and the adapter's data.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.FriendAdapter;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.view.SideBar;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * select user from friend list
 * 
 */
public class SelectUserActivity extends DSBaseActivity  implements TextWatcher,View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * The full friend list as MYLogic last gave it; onTextChanged guards against it being null or
	 * empty.
	 */
	List<UserBean> friendList;
	Button nextView;
	EditText editView;
	TextView searchLabelView;
	SideBar sideBar;
	ListView listView;
	View view;
	/**
	 * Holds the matches for the current search text and is reused between keystrokes.
	 */
	ArrayList<UserBean> searchList = new ArrayList<UserBean>();
	FriendAdapter friendAdapter = new FriendAdapter();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_friend_list);
		friendList =  MYLogic.getInstance().getFriendList();
		MYLogic.getInstance().addEventListener(this);
		this.findViewById(R.id.title_back).setOnClickListener(this);
		
		TextView titleView = (TextView)this.findViewById(R.id.title_txt);
		titleView.setText(R.string.beershare_start_title);
		
		nextView = (Button)this.findViewById(R.id.select_btn_next);
		nextView.setOnClickListener(this);
		
		editView =(EditText)this.findViewById(R.id.friend_edt_search);
		editView.addTextChangedListener(this);
		
		searchLabelView =(TextView)this.findViewById(R.id.friend_txt_search);
		searchLabelView.setOnClickListener(this);
		
		sideBar = (SideBar)this.findViewById(R.id.friend_sidebar);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// Looks up only the first character of the touched letter. A result of -1 means
				// there is no such section, and the list stays where it is.
				int position = friendAdapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					listView.setSelection(position);
				}
			}
		});
		
		// The side bar callback reads this field only when touched, so it is set before it can be
		// used.
		listView = (ListView)this.findViewById(R.id.cmn_list);
		friendAdapter.setInflater(this.getLayoutInflater());
		friendAdapter.setDataList(friendList);
		listView.setAdapter(friendAdapter);
		listView.setOnItemClickListener(this);
		
		
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch(eventCode){
		case MYLogic.EVENT_MY_FRIENDLIST_SUCCESS:{
			friendList =  MYLogic.getInstance().getFriendList();
			// Replaces whatever the adapter shows, including search results, with the new full
			// list.
			friendAdapter.setDataList(friendList);
			
			friendAdapter.notifyDataSetChanged();
			break;
		}
	}
}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With no friends loaded, typing changes nothing and searchList is not rebuilt.
		if(friendList!=null&&friendList.size()!=0){
			searchList.clear();
			String key = editView.getText().toString();
			
			if(key!=null&&key.length()>0&&friendList!=null){
				for(UserBean user:friendList){
					// The match is a case-sensitive substring test. For example, the key "an"
					// matches "Dan" but not "Anna".
					if(user.getName().contains(key)){
						searchList.add(user);
					}
				}
				friendAdapter.setDataList(searchList);
			}else{
				// Empty text hides the box and shows every friend; tapping the search label shows
				// the box again.
				editView.setVisibility(View.GONE);
				friendAdapter.setDataList(friendList);
			}
			
			friendAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:{
			this.finish();
			break;
		}
		case R.id.friend_txt_search:{
			// Focus goes to the box so the next keystrokes reach it.
			this.editView.setVisibility(View.VISIBLE);
			this.editView.requestFocus();
			break;
		}
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	protected void onDestroy() {
		// Removes the listener added in onCreate, so MYLogic stops calling this activity after it
		// is destroyed.
		MYLogic.getInstance().removeEventListener(this);
		super.onDestroy();
	}
}
