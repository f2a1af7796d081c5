/*
 * Shows in a list the UserBean entries passed in the "userList" intent extra.
 */
package com.brilafen.ontobeer.activity.bar;

import android.os.Bundle;
import android.widget.ListView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.UserListAdapter;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.List;

public class UserListActivity extends DSBaseActivity{
	ListView userListView;
	UserListAdapter userAdapter = new UserListAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list);
		
		List<UserBean> userList = (List<UserBean>)getIntent().getSerializableExtra("userList");
		// A missing extra skips setDataList, so the list shows whatever the adapter holds by
		// default.
		if(userList != null){
			userAdapter.setDataList(userList);
		}
		userListView = (ListView)findViewById(R.id.common_list);
		userAdapter.setInflater(getLayoutInflater());
		userListView.setAdapter(userAdapter);
		// The adapter is wired up before the base onCreate runs.
		super.onCreate(savedInstanceState);
	}
	
}
