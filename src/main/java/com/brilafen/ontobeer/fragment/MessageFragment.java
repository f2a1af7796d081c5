/*
 * Hosts message sub-pages as child fragments under R.id.message_content and moves a cursor image
 * under the selected tab. switchFragment creates each child on first use, caches it in
 * fragmentList, and in one transaction hides the previous child recorded in lastIndex and shows
 * the new one. The message and chat room tabs call switchFragment through onClick, and
 * onCreateView opens the message page first. onDetach clears the child fragment manager field by
 * reflection after detaching.
 */
package com.brilafen.ontobeer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.fragment.message.ChatRoomFragment;
import com.brilafen.ontobeer.fragment.message.MsgListFragment;
import com.brilafen.ontobeer.listener.OnLogicEventListener;
import com.brilafen.ontobeer.logic.MsgLogic;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

import java.lang.reflect.Field;

public class MessageFragment extends DSBaseFragment implements OnLogicEventListener, View.OnClickListener {
	
	TextView msgButton, friendButton, chatRoomButton;
	ImageView cursorView;
	FragmentManager fragmentManager;
	
	/**
	 * Stays -1 until the first switch, so that switch has nothing to hide.
	 */
	int lastIndex = -1;
	
	public static final int FRAGMENT_MSG = 0;
	public static final int FRAGMENT_FRIEND = 1;
	public static final int FRAGMENT_CHATROOM = 2;
	
	/**
	 * Indexed by the FRAGMENT_ constants. Entries stay null until first shown and are reused after
	 * that.
	 */
	DSBaseFragment[] fragmentList = new DSBaseFragment[3];
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message, container, false);
		// A child manager, so the sub-pages live inside this fragment rather than in the activity.
		fragmentManager = getChildFragmentManager();

		cursorView = (ImageView) view.findViewById(R.id.message_tab_cursor);
		
		MsgLogic.getInstance().addEventListener(this);
		
		view.findViewById(R.id.message_tab_msg).setOnClickListener(this);

		view.findViewById(R.id.message_tab_chatroom).setOnClickListener(this);
		
		// Runs after cursorView is bound, because switchFragment edits its layout params.
		switchFragment(FRAGMENT_MSG);
		
		return view;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
		// reset the support library's child fragment manager once detached
		Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
		childFragmentManager.setAccessible(true);
		childFragmentManager.set(this, null);

			} catch (NoSuchFieldException e) {
			// A missing field or an access failure is rethrown unchecked, so it surfaces as a
			// crash instead of passing silently.
			throw new RuntimeException(e);
			} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	public void switchFragment(int fid) {
		// Selecting the tab that is already showing does nothing.
		if(fid == lastIndex) return;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		
		if(fid < fragmentList.length) {
		
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cursorView.getLayoutParams();
			switch(fid) {
			case FRAGMENT_MSG:
				if(fragmentList[fid] == null) {
					fragmentList[fid] = new MsgListFragment();
					fragmentList[fid].setTitle("2");
				}
				
				// Each case sets one alignment rule and removes the other two, leaving the cursor
				// a single position: left for messages, centre for friends, right for the chat
				// room.
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
			case FRAGMENT_FRIEND:
				if(fragmentList[fid] == null) {
					fragmentList[fid] = new com.brilafen.ontobeer.fragment.message.FriendFragment();
					fragmentList[fid].setTitle("4");
				}
				
				layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				break;
			case FRAGMENT_CHATROOM:
				if(fragmentList[fid] == null) {
					fragmentList[fid] = new ChatRoomFragment();
					fragmentList[fid].setTitle("5");
				}
				
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
				break;
			}
			
				
			if(lastIndex != -1) transaction.hide(fragmentList[lastIndex]);
			// A cached child that is already added is only shown again. Its toString serves as the
			// tag when it is first added.
			if(!fragmentList[fid].isAdded()) {
				transaction.add(R.id.message_content, fragmentList[fid], fragmentList[fid].toString());
			}
			transaction.show(fragmentList[fid]);
			transaction.commit();
		}
		
		lastIndex = fid;
	}
	
	
	@Override
	public void onLogicEvent(int eventCode, String event, Intent data) {
		switch (eventCode) {
		case MsgLogic.EVENT_MSG_NEW_MESSAGE:
			Bundle bundle = data.getExtras();
			// The event's extras may be absent, so the bundle is checked before the message is
			// read.
			if(bundle != null){
				MsgBean msgBean = (MsgBean) bundle.getSerializable("data");
			}
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_tab_msg:
			switchFragment(FRAGMENT_MSG);
			break;
		case R.id.message_tab_chatroom:
			switchFragment(FRAGMENT_CHATROOM);
			break;
		default:
			break;
		}
	}
	

	
	
}
