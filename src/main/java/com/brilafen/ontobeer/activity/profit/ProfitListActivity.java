/*
 * Shows the total profit and a list of monthly profit, both read from MYLogic once in onCreate.
 * The adapter gets the inflater and the per-month data before it is attached to the ListView, and
 * nothing here updates them afterwards.
 */
package com.brilafen.ontobeer.activity.profit;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.ProfitAdapter;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ProfitListActivity extends DSBaseActivity implements View.OnClickListener {
	
	ListView profitList;
	
	/**
	 * Created with the activity, so it exists before onCreate hands it the inflater and the data.
	 */
	ProfitAdapter profitAdapter = new ProfitAdapter();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profitlist);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title_txt)).setText(R.string.profit_permonth);
		
		TextView totalView = (TextView)findViewById(R.id.profit_txt_total);
		totalView.setText(MYLogic.getInstance().getTotalProfit());
		
		profitAdapter.setInflater(getLayoutInflater());
		profitAdapter.setDataList(MYLogic.getInstance().getProfitPerMonth());
		
		profitList = (ListView)findViewById(R.id.profit_list);
		profitList.setAdapter(profitAdapter);
		
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:{
			finish();
			break;
		}
		default:break;
		}
	}
}
