/*
 * Entry screen of the dice game: one click handler serves four buttons, opening the rules screen,
 * the single-player game or the friend picker for a local match, or closing this screen.
 */
package com.brilafen.ontobeer.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

/**
 * 骰子游戏首页
 */
public class DiceActivity extends DSBaseActivity implements View.OnClickListener{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dice);
		findViewById(R.id.game_btn_rule).setOnClickListener(this);
		findViewById(R.id.game_btn_start).setOnClickListener(this);
		findViewById(R.id.game_btn_local).setOnClickListener(this);
		findViewById(R.id.game_btn_close).setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public void onClick(View v) {
		// A single Intent is built up front and given its target class per button; the close
		// branch leaves it unused.
		Intent intent=new Intent();
		switch(v.getId()){
		case R.id.game_btn_rule:{
			//骰子规则
			intent.setClass(this, DiceRuleActivity.class);
			startActivity(intent);
		}	break;
		case R.id.game_btn_start:{
			//单人
			intent.setClass(this, DiceSingleActivity.class);
			startActivity(intent);
		}	break;
		case R.id.game_btn_local:{
			//同一局域网
			intent.setClass(this, SelectFriendActivity.class);
			startActivity(intent);
		}	break;
		case R.id.game_btn_close:{
			finish();
		}	break;
		default:
			break;
		}
	}
	
	
	

}
