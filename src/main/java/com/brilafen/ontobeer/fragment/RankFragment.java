/*
 * Shows a ranking page with two tabs, send and receive, whose selection is tracked in isSendSelect
 * and shown only by text colour. Taps on either tab go through switchToSend, which recolours both
 * labels and records the choice; the send tab is selected whenever the view is created.
 */
package com.brilafen.ontobeer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

public class RankFragment extends DSBaseFragment implements View.OnClickListener{
	View view;
	ListView listView;
	DStromAdapter<UserBean> sendAdapter,receiveAdapter;
	TextView sendView,receiveView;
	/**
	 * Set false in onCreateView before switchToSend(true). Otherwise that call would hit the guard
	 * and leave a new view's tabs uncoloured.
	 */
	boolean isSendSelect=false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_rank, container, false);
		listView=(ListView) view.findViewById(R.id.rank_list);
		sendView=(TextView) view.findViewById(R.id.rank_txt_send);
		sendView.setOnClickListener(this);
		receiveView=(TextView) view.findViewById(R.id.rank_txt_receive);
		receiveView.setOnClickListener(this);
		isSendSelect=false;
		switchToSend(true);
		return view;
	}
	
	public void switchToSend(boolean isSend){
		// A repeated tap on the tab already selected returns here without touching the colours.
		if(isSendSelect==isSend){
			return;
		}
		if(isSend){
			// The selected tab gets the cffed202e colour and the other gets cff999999, so exactly
			// one label is highlighted at a time.
			sendView.setTextColor(getResources().getColor(R.color.cffed202e));
			receiveView.setTextColor(getResources().getColor(R.color.cff999999));
		}else {
			receiveView.setTextColor(getResources().getColor(R.color.cffed202e));
			sendView.setTextColor(getResources().getColor(R.color.cff999999));
		}
		// Recorded only after recolouring, so the guard above always matches what the labels show.
		isSendSelect=isSend;
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.rank_txt_send:
			switchToSend(true);
			break;
		case R.id.rank_txt_receive:
			switchToSend(false);
			break;
		}
		
	}

}
