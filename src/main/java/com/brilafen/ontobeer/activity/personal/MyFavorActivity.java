/*
 * Shows the user's favorites under two tabs, bars and items, in a single ListView by swapping
 * which adapter is attached. onCreate registers with MYLogic, asks for both lists, and fills each
 * adapter with whatever MYLogic already holds. Each success event then refreshes the matching
 * adapter, whichever tab is on screen. currentTab is set only by switchTab and tells onItemClick
 * which adapter's list a tapped position belongs to. Only a tap on a bar opens a detail screen.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.bar.BarDetailActivity;
import com.brilafen.ontobeer.adapter.MyFavorBarAdapter;
import com.brilafen.ontobeer.adapter.MyFavorItemAdapter;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class MyFavorActivity extends DSBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	public static final int TAB_BAR = 0;
	public static final int TAB_ITEM = 1;
	
	
	TextView barTxtView;
	TextView itemTxtView;
	ImageView barIndView;
	ImageView itemIndView;
	
	ListView myFavorView;
	MyFavorItemAdapter itemAdapter = new MyFavorItemAdapter();
	MyFavorBarAdapter barAdapter = new MyFavorBarAdapter();
	
	/**
	 * Must name the adapter attached to myFavorView, because onItemClick looks up positions in the
	 * adapter this value points to.
	 */
	int currentTab = TAB_BAR;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_favor);
		this.findViewById(R.id.title_back).setOnClickListener(this);
		this.findViewById(R.id.favor_btn_bar).setOnClickListener(this);
		this.findViewById(R.id.favor_btn_item).setOnClickListener(this);
		
		barTxtView = (TextView)this.findViewById(R.id.favor_txt_bar);
		itemTxtView = (TextView)this.findViewById(R.id.favor_txt_item);
		
		barIndView = (ImageView)this.findViewById(R.id.favor_ico_bar);
		itemIndView = (ImageView)this.findViewById(R.id.favor_ico_item);
		
		
		TextView title = (TextView)this.findViewById(R.id.title_txt);
		title.setText(R.string.personal_myfavor);
		
		myFavorView = (ListView)this.findViewById(R.id.common_list);
		itemAdapter.setInflater(this.getLayoutInflater());
		barAdapter.setInflater(this.getLayoutInflater());
		// Only for a moment: switchTab(TAB_BAR) at the end of onCreate swaps in barAdapter.
		myFavorView.setAdapter(itemAdapter);
		myFavorView.setOnItemClickListener(this);
		MYLogic.getInstance().addEventListener(this);
		MYLogic.getInstance().loadFavorBar();
		MYLogic.getInstance().loadFavorItem();
		
		
		// Fills both adapters with the lists MYLogic already holds, so each tab can show data
		// before its load event arrives.
		barAdapter.setDataList(MYLogic.getInstance().getFavorBarList());
		itemAdapter.setDataList(MYLogic.getInstance().getFavorItemList());
		super.onCreate(savedInstanceState);
		// Sets the starting highlight, the attached adapter and currentTab together, so they agree
		// from the first frame.
		this.switchTab(TAB_BAR);
	}
	
	/**
	 * switch to target tab 
	 * @param type TAB_BAR || TAB_ITEM
	 */
	public void switchTab(int type){
		// A value other than TAB_BAR or TAB_ITEM changes no view but is still stored in
		// currentTab. After that, onItemClick does nothing.
		switch(type){
		case TAB_BAR:{
			this.barTxtView.setTextColor(this.getResources().getColor(R.color.common_txt_purple));
			this.barIndView.setVisibility(View.VISIBLE);
			this.itemTxtView.setTextColor(this.getResources().getColor(R.color.common_txt_gray));
			this.itemIndView.setVisibility(View.INVISIBLE);
			// Attaching the adapter rebuilds the list from its data, so each tab switch redraws
			// the rows.
			myFavorView.setAdapter(barAdapter);
			break;
		}
		case TAB_ITEM:{
			this.barTxtView.setTextColor(this.getResources().getColor(R.color.common_txt_gray));
			this.barIndView.setVisibility(View.INVISIBLE);
			this.itemTxtView.setTextColor(this.getResources().getColor(R.color.common_txt_purple));
			this.itemIndView.setVisibility(View.VISIBLE);
			myFavorView.setAdapter(itemAdapter);
			break;
		}
		}
		
		this.currentTab = type;	
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:{
			this.finish();
			break;
		}
		case R.id.favor_btn_bar:{
			this.switchTab(TAB_BAR);
			break;
		}
		case R.id.favor_btn_item:{
			this.switchTab(TAB_ITEM);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch(eventCode){
		case MYLogic.EVENT_MY_FAVORBAR_LIST_SUCCESS:{
			// Refreshes the bar adapter even while the item tab is showing, so a later switch
			// shows current data.
			barAdapter.setDataList(MYLogic.getInstance().getFavorBarList());
			barAdapter.notifyDataSetChanged();
			break;
		}
		case MYLogic.EVENT_MY_FAVORITEM_LIST_SUCCESS:{
			itemAdapter.setDataList(MYLogic.getInstance().getFavorItemList());
			itemAdapter.notifyDataSetChanged();
			break;
		}
		}
		// Every event, handled here or not, is then passed to the base class.
		super.onLogicEvent(eventCode, message, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch(currentTab){
		case TAB_BAR:{
			// The position refers to barAdapter's list, because currentTab is TAB_BAR only while
			// barAdapter is attached.
			BarBean barBean = barAdapter.getDataList().get(position);
			Intent intent = new Intent(this,BarDetailActivity.class);
			// The whole BarBean travels under the "data" extra to BarDetailActivity.
			intent.putExtra("data", barBean);
			this.startActivity(intent);
			break;
		}
		case TAB_ITEM:{
			
			// Taps on favorite items do nothing.
			break;
		}
		}
	}
}
