/*
 * Lets the user pick players on the same Wi-Fi network for a local dice game. onCreate asks
 * MYLogic for users by the current SSID, and the success event replaces the list with unchecked
 * entries. Item clicks toggle entries, and commit passes the checked users to DiceLocalActivity as
 * numbered extras.
 */
package com.brilafen.ontobeer.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.FriendSelectAdapter;
import com.brilafen.ontobeer.bean.DSCheckedBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 匹配选人
 *
 */
public class SelectFriendActivity extends DSBaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	FriendSelectAdapter friendAdapter = new FriendSelectAdapter();
	List<UserBean> wifiUserList;
	
	ArrayList<DSCheckedBean<UserBean>> dataList=new ArrayList<DSCheckedBean<UserBean>>();

	ListView friendView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_friend);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.order_btn_commit).setOnClickListener(this);
		friendAdapter.setInflater(getLayoutInflater());
		friendView=(ListView) findViewById(R.id.common_list);
		friendAdapter.setDataList(dataList);
		friendView.setAdapter(friendAdapter);
		friendView.setOnItemClickListener(this);
		
		MYLogic.getInstance().addEventListener(this);
		MYLogic.getInstance().loadUserBySSID(SystemUtil.getSSID());
		// The result is canceled by default; nothing in this class sets another result.
		setResult(RESULT_CANCELED);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void finish() {
		// Stops MYLogic events to this screen before it closes.
		MYLogic.getInstance().removeEventListener(this);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:{
			finish();
		}	break;
			case R.id.order_btn_commit:{
				// Checked entries are numbered from 1 in list order without gaps, e.g. checks at
				// positions 0 and 2 become user1 and user2; DiceLocalActivity reads only user1 to
				// user4.
				int no=0;
				Intent intent=new Intent();
				intent.setClass(this, DiceLocalActivity.class);
				for(DSCheckedBean<UserBean> checkBean : dataList){
					if(checkBean.isChecked()){
						no++;
						intent.putExtra("user"+no, checkBean.getData());
					}
				}
				startActivity(intent);
			}	break;
		}
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		
		
		switch(eventCode){
		case MYLogic.EVENT_MY_SSIDLIST_SUCCESS:{
			// 刷新wifi内用户
			wifiUserList = MYLogic.getInstance()
					.getUserBySSID();
			// A null or empty reply leaves the current list and its checks unchanged; otherwise
			// every refresh rebuilds the list unchecked, dropping earlier picks.
			if (wifiUserList != null && wifiUserList.size() > 0) {
				dataList.clear();
				for(UserBean user:wifiUserList){
					DSCheckedBean<UserBean> checkBean=new DSCheckedBean<UserBean>();
					checkBean.setChecked(false);
					checkBean.setData(user);
					dataList.add(checkBean);
				}
				
				friendAdapter.notifyDataSetChanged();
				
			}
		}	break;
		}
		
		super.onLogicEvent(eventCode, message, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used directly as an index into dataList, the list handed to the adapter in
		// onCreate.
		dataList.get(position).setChecked(!dataList.get(position).isChecked());
		friendAdapter.notifyDataSetChanged();
	}

	
	
}
