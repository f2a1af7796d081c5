/*
 * Shows a list of fans that the caller passes in as the serializable "fansList" extra. FansAdapter
 * renders the list, and the screen does no loading of its own. Back closes it.
 */
package com.brilafen.ontobeer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.FansAdapter;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;

/**
 * 粉丝页签
 * 
 */
public class FansActivity extends DSBaseActivity implements View.OnClickListener {

	// 粉丝列表
	ListView fansListView;

	/**
	 * Taken from the launching intent as it is. It is filled only by the caller.
	 */
	ArrayList<UserBean> fansList;

	FansAdapter fansAdapter = new FansAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_list);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.title_txt).setOnClickListener(this);
		fansListView = (ListView) findViewById(R.id.common_list);
		// The cast is unchecked, so the caller has to put an ArrayList of UserBean under
		// "fansList".
		fansList = (ArrayList<UserBean>) getIntent().getSerializableExtra("fansList");
		// Data and inflater are set on the adapter before it is attached to the list view.
		fansAdapter.setDataList(fansList);
		fansAdapter.setInflater(getLayoutInflater());
		fansListView.setAdapter(fansAdapter);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Only the back button acts. Other registered clicks fall through the switch.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}

}
