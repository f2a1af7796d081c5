/*
 * Sets up a local multiplayer dice table from extras: up to four players passed as user1 to user4,
 * and a game id. onCreate registers with GameLogic and fills the name and avatar slots. It then
 * posts a message one second later, which handleMessage turns into a GameLogic.getGameState
 * request for that id. GameLogic events arrive in onLogicEvent, which hands them to the base
 * class.
 */
package com.brilafen.ontobeer.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.GameLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;

public class DiceLocalActivity extends DSBaseActivity implements View.OnClickListener {

	/**
	 * Values for state; state starts at STATE_GAME_START and nothing in this class changes it.
	 */
	public static final int STATE_GAME_START = 0;
	public static final int STATE_GAME_WAIT_FORSTART = 1;
	
	public static final int MESSAGE_GETSTATUS = 0;
	int state = STATE_GAME_START;

	int dice1, lose1, win1;

	int dice2, lose2, win2;

	int dice3, lose3, win3;

	int dice4, lose4, win4;

	int dice5, lose5, win5;

	/**
	 * Four seat slots, filled by index from userList; seats beyond userList.size() keep their
	 * layout defaults.
	 */
	ImageView[] headers = new ImageView[4];
	TextView[] names = new TextView[4];
	TextView[] wins = new TextView[4];
	TextView[] loses = new TextView[4];
	
	ListView msgListView;
	
	ArrayList<String> recordList = new ArrayList<String>();

	UserBean[] users = new UserBean[4];
	
	String gameId;
	ArrayList<UserBean> userList = new ArrayList<UserBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dice_local);
		findViewById(R.id.dice_btn_commit).setOnClickListener(this);
		findViewById(R.id.dice_btn_open).setOnClickListener(this);
		// Read as given; SelectFriendActivity puts no gameId extra, so the id is null when this
		// screen is opened from there.
		gameId=getIntent().getStringExtra("gameId");
		super.onCreate(savedInstanceState);
		GameLogic.getInstance().addEventListener(this);
		GameLogic.getInstance().init();
		headers[0] = (ImageView) findViewById(R.id.game_img_header1);
		headers[1] = (ImageView) findViewById(R.id.game_img_header2);
		headers[2] = (ImageView) findViewById(R.id.game_img_header3);
		headers[3] = (ImageView) findViewById(R.id.game_img_header4);
		names[0] = (TextView) findViewById(R.id.game_txt_name1);
		names[1] = (TextView) findViewById(R.id.game_txt_name2);
		names[2] = (TextView) findViewById(R.id.game_txt_name3);
		names[3] = (TextView) findViewById(R.id.game_txt_name4);
		msgListView=(ListView) findViewById(R.id.dice_local_record);

		// Missing extras are skipped, so userList holds at most four users in extra order;
		// SelectFriendActivity numbers them from user1 with no gaps.
		UserBean user1 = (UserBean) getIntent().getSerializableExtra("user1");
		if (user1 != null) {
			userList.add(user1);
		}
		UserBean user2 = (UserBean) getIntent().getSerializableExtra("user2");
		if (user2 != null) {
			userList.add(user2);
		}
		UserBean user3 = (UserBean) getIntent().getSerializableExtra("user3");
		if (user3 != null) {
			userList.add(user3);
		}
		UserBean user4 = (UserBean) getIntent().getSerializableExtra("user4");
		if (user4 != null) {
			userList.add(user4);
		}
		// The one-second delay is the only scheduling here; handleMessage requests the state once
		// and does not post again.
		sendEmptyMessageDelayed(MESSAGE_GETSTATUS,1000);
		startGame();
		updateUI();
	}
	
	public void startGame(){
		// userList never exceeds four entries, so i stays within the four-slot name and header
		// arrays.
		for (int i = 0; i < userList.size(); i++) {
			names[i].setText(userList.get(i).getName());
			ImageLoader.getInstance().displayImage(
						userList.get(i).getPicURL(),
						headers[i],
						Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
		}
		recordList.clear();
	}

	public void updateUI(){
		
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case MESSAGE_GETSTATUS:{
			GameLogic.getInstance().getGameState(gameId);
		}	break;
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dice_btn_commit:

			break;
		case R.id.dice_btn_open:
			break;
		default:
			break;
		}

	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		super.onLogicEvent(eventCode, message, data);
	}

}
