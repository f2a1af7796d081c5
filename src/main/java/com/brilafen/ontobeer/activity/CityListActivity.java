/*
 * Lets the user pick a city and returns the choice to the caller. The current city name comes from
 * the "cityName" extra. The list is every city from BarCityConstant's provinces, flattened into
 * one list in province order. Tapping a row puts that CityBean into the "cityBean" extra and
 * finishes with result code 0.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.BarCityConstant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.CityAdapter;
import com.brilafen.ontobeer.bean.CityBean;
import com.brilafen.ontobeer.bean.ProvinceBean;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表
 */
public class CityListActivity extends DSBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	ListView cityListView;

	CityAdapter cityAdapter = new CityAdapter();

	/**
	 * Flat list backing the adapter. A list position indexes it directly in onItemClick, so it
	 * must stay in the same order as the adapter's data.
	 */
	ArrayList<CityBean> cityList = new ArrayList<CityBean>();
	
	/**
	 * Refers to the same view as currentView in onCreate, since both look up city_txt_current.
	 */
	TextView cityNameView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_citylist);
		findViewById(R.id.title_back).setOnClickListener(this);
		String name = getIntent().getStringExtra("cityName");
		TextView currentView = (TextView) findViewById(R.id.city_txt_current);
		// When the caller sends no name, the label falls back to 深圳.
		if(name == null){
			name = "深圳";
		}
		currentView.setText(name);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.citylist_title);
		cityNameView = (TextView) findViewById(R.id.city_txt_current);
		cityListView = (ListView) findViewById(R.id.common_list);
		cityAdapter.setInflater(getLayoutInflater());
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(this);
		// The cities of each province are appended in turn. For example, provinces with 3 and 2
		// cities give positions 0–2 for the first and 3–4 for the second.
		List<ProvinceBean> provinceList = BarCityConstant.getProvinceList();
		for (ProvinceBean provinceBean : provinceList) {
			cityList.addAll(provinceBean.getCityList());
		}
		cityAdapter.setDataList(cityList);
		cityAdapter.notifyDataSetChanged();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("cityBean", cityList.get(position));
		// Result code 0 is the value of Activity.RESULT_CANCELED, so the caller has to read the
		// "cityBean" extra under that code and not RESULT_OK.
		setResult(0, intent);
		finish();
	}
	  
	 /**
	  * Only the back button is registered, and any click closes the screen without setting a new
	  * result.
	  */
	 @Override
	public void onClick(View v) {
		 finish();
	}

}
