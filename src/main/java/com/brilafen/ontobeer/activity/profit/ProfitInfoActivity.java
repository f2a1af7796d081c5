/*
 * Static screen: it shows the layout with its title and closes when the title's back button is
 * tapped.
 */
package com.brilafen.ontobeer.activity.profit;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

/**
 * 收益说明: what the profit figures mean; the text is in the layout.
 */
public class ProfitInfoActivity extends DSBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profit_info);
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title_txt)).setText("收益说明");
		// super.onCreate runs only after the layout and the listener are in place.
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the title's back button is handled; other clicks do nothing.
		case R.id.title_back:
			finish();
			break;
		}
	}
}
