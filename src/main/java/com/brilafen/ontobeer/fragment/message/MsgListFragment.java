/*
 * Shows the message list kept by MsgLogic and opens a chat when a row is tapped. updateMessageList
 * pulls the current list from MsgLogic into the adapter; it runs when the view is created, on each
 * new-message event, and 100 ms after the fragment is shown again, through a Handler message with
 * what 0.
 */
package com.brilafen.ontobeer.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.message.ChatActivity;
import com.brilafen.ontobeer.adapter.MsgListAdapter;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.logic.MsgLogic;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

public class MsgListFragment extends DSBaseFragment implements AdapterView.OnItemClickListener{
	View view;
	ListView listView;
	MsgListAdapter msgListAdapter;
	/**
	 * Bound to the looper of the thread that creates the fragment; only what 0 is handled, and it
	 * refreshes the list.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case 0:
				updateMessageList();
				break;
			}
		};
	};
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.common_list,
				container, false);
		listView = (ListView) view.findViewById(R.id.common_list);
		// Listens to MsgLogic, whose EVENT_MSG_NEW_MESSAGE triggers a refresh in onLogicEvent.
		MsgLogic.getInstance().addEventListener(this);
		msgListAdapter = new MsgListAdapter();
		msgListAdapter.setInflater(inflater);
		listView.setAdapter(msgListAdapter);
		listView.setOnItemClickListener(this);
		updateMessageList();
		return view;
	};
	
	@Override
	public void onLogicEvent(int eventCode, String event, Intent data) {
		switch(eventCode){
		case MsgLogic.EVENT_MSG_NEW_MESSAGE:{
			updateMessageList();
		}
		break;
		}
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden)
		{
			// The refresh is posted with a 100 ms delay rather than run directly; hiding the page
			// sends nothing.
			handler.sendEmptyMessageDelayed(0, 100);
		}
		super.onHiddenChanged(hidden);
	}
	
	public void updateMessageList()
	{
		// The adapter receives whatever list MsgLogic returns at this moment, and
		// notifyDataSetChanged redraws the rows from it.
		msgListAdapter.setDataList(MsgLogic.getInstance().getMessageList());
		msgListAdapter.notifyDataSetChanged();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MsgBean bean = msgListAdapter.getDataList().get(position);
		Intent intent = new Intent();
		// The chat partner is the side that is not the logged-in user: if the user sent the
		// message the receiver id is passed, otherwise the sender id.
		if (bean.getSenderId().equals(MYLogic.getInstance().getUserData().getUserId()))
		{
			intent.putExtra("userId", bean.getReceiverId());
		}
		else
		{
			intent.putExtra("userId", bean.getSenderId());
		}
		intent.setClass(getActivity(), ChatActivity.class);
		startActivity(intent);
		
		
	}

}
