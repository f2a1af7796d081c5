/*
 * Shows the chat room tied to the current Wi-Fi network. On creation it reads the SSID, reports
 * it, and asks MYLogic for the users seen on that network. When the SSID list event arrives, the
 * room's name, address, online count and user grid are filled from MYLogic's chat room record.
 * Tapping a user in the grid opens a chat with that user.
 */
package com.brilafen.ontobeer.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.message.ChatActivity;
import com.brilafen.ontobeer.adapter.ChatRoomAdapter;
import com.brilafen.ontobeer.bean.ChatRoomBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.ReportUtil;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

public class ChatRoomFragment extends DSBaseFragment implements AdapterView.OnItemClickListener{
	View view;
	ChatRoomBean chatRoomBean;
	ChatRoomAdapter chatAdapter=new ChatRoomAdapter();
	GridView userGridView;
	TextView nameView,addrView,countView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_chatroom, container, false);
		chatAdapter.setInflater(inflater);
		userGridView=(GridView) view.findViewById(R.id.chatroom_grid);
		userGridView.setAdapter(chatAdapter);
		userGridView.setOnItemClickListener(this);
		nameView=(TextView) view.findViewById(R.id.chatroom_name);
		addrView=(TextView) view.findViewById(R.id.chatroom_location);
		countView=(TextView) view.findViewById(R.id.chatroom_online);
		String ssid=SystemUtil.getSSID();
		// With no SSID the fragment shows a toast and never registers for events, so the room
		// details stay empty.
		if (TextUtil.isEmpty(ssid)) {
			Toast.makeText(getActivity(), R.string.message_ssid_err, Toast.LENGTH_SHORT).show();
		}else {
			// Registered before loadUserBySSID so that the success event of that request reaches
			// onLogicEvent.
			MYLogic.getInstance().addEventListener(this);
			ReportUtil.Report(ReportUtil.TYPE_WIFI_SSID, ssid);
			MYLogic.getInstance().loadUserBySSID(ssid);
		}
		
		return view;
	}
	@Override
	public void onLogicEvent(int eventCode, String event, Intent data) {
		switch(eventCode){
		case MYLogic.EVENT_MY_SSIDLIST_SUCCESS:{
			chatRoomBean=MYLogic.getInstance().getChatRoomBean();
			// A room with an empty name is treated as no room and leaves all views unchanged.
			if (chatRoomBean!=null && !TextUtils.isEmpty(chatRoomBean.getName())) {
				nameView.setText(chatRoomBean.getName());
				addrView.setText(chatRoomBean.getAddress());
				if (chatRoomBean.getDataList()!=null) {
					// The online count is the size of the returned user list, e.g. a list of three
					// users gives "3"; with a null list the count and grid are left as they were.
					countView.setText(chatRoomBean.getDataList().size()+"");
					chatAdapter.setDataList(chatRoomBean.getDataList());
					chatAdapter.notifyDataSetChanged();
				}
			}
			
		}
			break;
		}
		// Every event, handled or not, is passed on to DSBaseFragment.
		super.onLogicEvent(eventCode, event, data);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter's current list, the one set from the chat room bean;
		// both the id and the whole bean are passed to ChatActivity.
		UserBean bean=chatAdapter.getDataList().get(position);
		Intent intent=new Intent();
		intent.putExtra("userId", bean.getUserId());
		intent.putExtra("userBean", bean);
		intent.setClass(getActivity(), ChatActivity.class);
		startActivity(intent);
		
		
	}

}
