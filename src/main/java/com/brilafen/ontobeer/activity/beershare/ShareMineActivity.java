/*
 * Acts as a hub screen. It shows the current user's beer count from MYLogic, opens the detail,
 * share or buy screen for the matching button, and closes on the back button.
 */
package com.brilafen.ontobeer.activity.beershare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ShareMineActivity extends DSBaseActivity implements OnClickListener {
	TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myshare);
		findViewById(R.id.beershare_back).setOnClickListener(this);
		findViewById(R.id.beershare_detail).setOnClickListener(this);
		findViewById(R.id.myshare_btn_share).setOnClickListener(this);
		findViewById(R.id.myshare_btn_buy).setOnClickListener(this);
		countView = (TextView) findViewById(R.id.myshare_txt_count);
		// Appending an empty string turns the count into text. Passing the int alone would call
		// setText(int), which treats it as a resource ID.
		countView.setText(MYLogic.getInstance().getUserData().getBeerCount() +"");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// One intent is built per click and gets a target class only in the three navigation
		// cases; the back case leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.beershare_back:
			finish();
			break;
		case R.id.beershare_detail: 
			intent.setClass(this, ShareDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.myshare_btn_share: 
			intent.setClass(this, ShareBeerActivity.class);
			startActivity(intent);
			break;
		case R.id.myshare_btn_buy: 
			intent.setClass(this, ShareBuyActivity.class);
			startActivity(intent);
			break;
		}
	}
}
