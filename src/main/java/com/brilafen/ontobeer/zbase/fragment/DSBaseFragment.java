/*
 * Support-library fragment with a title field and a logic-event callback that does nothing, so any
 * subclass can be registered as an OnLogicEventListener and override only what it handles.
 */
package com.brilafen.ontobeer.zbase.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.brilafen.ontobeer.listener.OnLogicEventListener;

/**
 * 所有Fragment基类,完成一些公用功能及简化操作
 * 
 */
public class DSBaseFragment extends Fragment implements OnLogicEventListener {

	/**
	 * Set by the hosting screen when the fragment is created; shown as its page title.
	 */
	String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Empty by default. Subclasses override this to react to logic events.
	 */
	@Override
	public void onLogicEvent(int eventCode, String event, Intent intent) {

	}
}
