/*
 * A settings screen for another user: it opens remark editing, sends delete-friend requests and
 * toggles that user's black-list membership through MYLogic. The user comes from the intent as a
 * bean or a bare id. The black-list switch starts from MYLogic's cached black list, and each click
 * flips isBlack and sends the matching add or delete request. Results come back only as toasts
 * from onLogicEvent.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.message.RemarkActivity;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class UserSettingActivity extends DSBaseActivity implements View.OnClickListener {

	ImageView isBlackView;

	UserBean userBean;

	/**
	 * Starts from whether the user is in MYLogic's black list, as it was last loaded.
	 */
	boolean isBlack = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_usersetting);

		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title_txt)).setText(R.string.usersetting_title);

		findViewById(R.id.usersetting_btn_delete).setOnClickListener(this);
		findViewById(R.id.usersetting_btn_remark).setOnClickListener(this);
		isBlackView = (ImageView)findViewById(R.id.usersetting_btn_blacklist);
		isBlackView.setOnClickListener(this);
		// This runs before userBean is read, so it only paints the switch off and sends no
		// request.
		switchBlackList(isBlack);

		MYLogic.getInstance().addEventListener(this);
		Intent intent = getIntent();
		if(intent!=null){
			userBean = (UserBean) intent.getSerializableExtra("userBean");
			if(userBean==null){
				String userId = intent.getStringExtra("userId");
				if(userId!=null&&userId.length()>0){
					userBean = new UserBean();
					userBean.setUserId(userId);
					MYLogic.getInstance().getUserInfo(userId,null);
				}
			}
		}
		// A match sets only the flag and the on image, without calling switchBlackList, so opening
		// the screen does not re-send an add request.
		if(userBean!=null&&MYLogic.getInstance().getBlackList()!=null){
			for(UserBean black:MYLogic.getInstance().getBlackList()){
				if(black.getUserId().equals(userBean.getUserId())){
					isBlack = true;
					isBlackView.setImageResource(R.drawable.cmn_switch_on);
				}
			}
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLogicEvent(int eventCode, String eventMessage, Intent eventData) {
		// Success codes show fixed strings. The failure codes show the event's own message.
		switch(eventCode){
		case MYLogic.EVENT_MY_ADDBLACKLIST_SUCCESS:{
			Toast.makeText(this, R.string.usersetting_blacklist_add, Toast.LENGTH_SHORT).show();
			break;
		}
		case MYLogic.EVENT_MY_DELETEBLACKLIST_SUCCESS:{
			Toast.makeText(this, R.string.usersetting_blacklist_delete, Toast.LENGTH_SHORT).show();
			break;
		}
		case 30338:{
			Toast.makeText(this, R.string.usersetting_friend_delete, Toast.LENGTH_SHORT).show();
			break;
		}
		case MYLogic.EVENT_MY_ADDBLACKLIST_FAIL:
		case MYLogic.EVENT_MY_DELETEBLACKLIST_FAIL:
		case 30339:{
			Toast.makeText(this, eventMessage, Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}

	/**
	 * The switch image changes at once, before the server answers. A failure event only shows a
	 * toast and leaves the image and isBlack as they were set.
	 */
	public void switchBlackList(boolean isOn){
		if(isOn){
			//add userBean to black list
			isBlackView.setImageResource(R.drawable.cmn_switch_on);
			// With no user, only the image changes.
			if(userBean!=null){
				MYLogic.getInstance().addBlackList(userBean.getUserId());
			}
		}else{
			//delete userBean from blackList
			isBlackView.setImageResource(R.drawable.cmn_switch_off);
			if(userBean!=null){
				MYLogic.getInstance().deleteBlackList(userBean.getUserId());
			}
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.title_back:{
			finish();
			break;
		}
		case R.id.usersetting_btn_remark:{
			intent.setClass(this, RemarkActivity.class);
			intent.putExtra("userId", userBean.getUserId());
			startActivity(intent);
			break;
		}
		case R.id.usersetting_btn_delete:{
			// The request goes out on the first tap with no confirmation step. The result is shown
			// as a toast.
			MYLogic.getInstance().deleteFriend(userBean.getUserId());
			break;
		}
		case R.id.usersetting_btn_blacklist:{
			// The flag is flipped before the call, so switchBlackList receives the new state.
			isBlack = !isBlack;
			switchBlackList(isBlack);
			break;
		}
		default:
			break;
		}
	}
}
