/*
 * Searches bars by keyword and lists the results. The keyboard search action or the Enter key
 * sends a non-empty keyword to BusinessLogic.loadSearchList. When BusinessLogic reports success,
 * onLogicEvent pulls its search list into the adapter. Tapping a row opens BarDetailActivity with
 * that bar, and the cancel button closes the screen.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.bar.BarDetailActivity;
import com.brilafen.ontobeer.adapter.BarAdapter;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.List;

public class SearchActivity extends DSBaseActivity implements
		TextView.OnEditorActionListener, View.OnClickListener, AdapterView.OnItemClickListener {

	EditText keywordView;
	ListView barListView;
	BarAdapter barAdapter=new BarAdapter();
	/**
	 * The same list given to the adapter, kept so that row positions map back to beans in
	 * onItemClick.
	 */
	List<BarBean> searchList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_search);
		
		keywordView=(EditText)findViewById(R.id.bar_edt_keyword);
		keywordView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		keywordView.setOnEditorActionListener(this);
		findViewById(R.id.search_btn_cancel).setOnClickListener(this);
		
		barListView=(ListView)findViewById(R.id.search_list);
		barAdapter.setInflater(getLayoutInflater());
		barListView.setAdapter(barAdapter);
		barListView.setOnItemClickListener(this);
		
		// Without this registration onLogicEvent would not receive the search result event.
		BusinessLogic.getInstance().addEventListener(this);
		
		super.onCreate(savedInstanceState);
	}
	
	

	@Override
	public void onLogicEvent(int  eventCode, String message, Intent data) {
		switch(eventCode){
		case BusinessLogic.EVENT_BUSINESS_SEARCHBARLIST_SUCCESS:
			searchList=BusinessLogic.getInstance().getSearchList();
			barAdapter.setDataList(searchList);
			barAdapter.notifyDataSetChanged();
			break;
		}
		
		// Every event, the handled search event included, is also passed on to the base class
		// handler.
		super.onLogicEvent(eventCode, message, data);
	}



	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Handles the keyboard search action and also an Enter key event; returning false for any
		// other action leaves it to the default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH 
                || (event != null 
                && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			String keyword=keywordView.getText().toString();
			// An empty keyword shows a toast and sends no request, but the event still counts as
			// handled.
			if(keyword.length()==0){
				Toast.makeText(this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
			}else{
				BusinessLogic.getInstance().loadSearchList(keyword);
			}
		}else{
			return false;
		}
		
		return true;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.search_btn_cancel:
			finish();
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent=new Intent(this, BarDetailActivity.class);
		// position indexes searchList directly, which works because the adapter shows that same
		// list.
		intent.putExtra("data", searchList.get(position));
		startActivity(intent);
	}

}
