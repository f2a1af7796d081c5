/*
 * Shows the user's date list, which it gets from the MYLogic singleton. onCreate registers the
 * activity as a listener before asking MYLogic to load. The adapter stays empty until
 * EVENT_MY_DATE_LIST_SUCCESS arrives, and then the list is read again from MYLogic and redrawn.
 * The back button closes the screen.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.DateAdapter;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class MyDateActivity extends DSBaseActivity implements View.OnClickListener{
	
	DateAdapter dateAdapter = new DateAdapter();
	ListView dateView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_mydate);
		this.findViewById(R.id.title_back).setOnClickListener(this);
		
		TextView titleview = (TextView)this.findViewById(R.id.title_txt);
		titleview.setText(R.string.date_title);
		
		
		// Registered before the load request, so a success event raised by the load can reach
		// onLogicEvent.
		MYLogic.getInstance().addEventListener(this);
		MYLogic.getInstance().loadMyDateList();
		dateAdapter.setInflater(this.getLayoutInflater());
		
		dateView = (ListView)this.findViewById(R.id.mydate_list);
		dateView.setAdapter(dateAdapter);
		super.onCreate(savedInstanceState);
	}



	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		// Event codes other than the date-list success are ignored.
		switch(eventCode){
		case MYLogic.EVENT_MY_DATE_LIST_SUCCESS:{
			dateAdapter.setDataList(MYLogic.getInstance().getMyDateList());
			dateAdapter.notifyDataSetChanged();
			break;
		}
		}
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:{
			finish();
			break;
		}
		}
	}
}
