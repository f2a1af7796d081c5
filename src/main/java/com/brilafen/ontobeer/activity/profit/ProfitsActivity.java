/*
 * A profit hub that shows today's, this month's and the total profit, read once from MYLogic in
 * onCreate. Its buttons open the profit info, account and per-month list screens. No MYLogic
 * listener is registered here.
 */
package com.brilafen.ontobeer.activity.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ProfitsActivity extends DSBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_profits);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.profit_btn_info).setOnClickListener(this);
		findViewById(R.id.profit_btn_account).setOnClickListener(this);
		findViewById(R.id.profit_btn_profitlist).setOnClickListener(this);
		
		TextView todayView = (TextView)findViewById(R.id.profit_txt_today);
		todayView.setText(MYLogic.getInstance().getTodayProfit());
		
		TextView monthView = (TextView)findViewById(R.id.profit_txt_month);
		monthView.setText(MYLogic.getInstance().getMonthProfit());
		
		TextView totalView = (TextView)findViewById(R.id.profit_txt_total);
		totalView.setText(MYLogic.getInstance().getTotalProfit());
		
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		
		// Each button builds a fresh explicit Intent, and this screen stays open underneath, so
		// going back returns here. Clicks on other views fall through the switch unhandled.
		switch(v.getId()){
			case R.id.title_back:{
				finish();
				break;
			}
			case R.id.profit_btn_info:{
				Intent intent = new Intent(this,ProfitInfoActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.profit_btn_account:{
				Intent intent = new Intent(this,ProfitAccountActivity.class);
				startActivity(intent);
				break;
			}
			case R.id.profit_btn_profitlist:{
				Intent intent = new Intent(this,ProfitListActivity.class);
				startActivity(intent);
				break;
			}
		}
	}
}
