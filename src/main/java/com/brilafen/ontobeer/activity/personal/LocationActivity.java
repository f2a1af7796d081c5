/*
 * Shows two linked wheel pickers, province and city, and hands the chosen pair back to the calling
 * screen. The "isBar" intent extra decides whether both lists come from BarCityConstant or from
 * CityConstant, and onCreate and getCityList read the same flag so provinces and cities always
 * come from one source. Scrolling the province wheel rebuilds the city wheel through setCity,
 * which also keeps provinceIndex in step. OK packs the selection into result extras, while cancel
 * returns a close code with no data.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brilafen.ontobeer.BarCityConstant;
import com.brilafen.ontobeer.CityConstant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.view.WheelView;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.List;

public class LocationActivity extends DSBaseActivity implements View.OnClickListener{
	WheelView provinceView;
	WheelView cityView;
	List<String> provinceList;
	/**
	 * Index of the province whose cities the city wheel is showing; only setCity changes it, and
	 * only for an in-range index.
	 */
	int provinceIndex = 0;
	
	/**
	 * True is select bar city list.
	 */
	boolean isBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.dialog_location);
		provinceView = (WheelView)this.findViewById(R.id.dialog_location_province);
		cityView =  (WheelView)this.findViewById(R.id.dialog_location_city);
		this.findViewById(R.id.dialog_txt_ok).setOnClickListener(this);
		this.findViewById(R.id.dialog_txt_cancel).setOnClickListener(this);
		
		// Read before any list is built, because the province list here and getCityList both
		// branch on it.
		isBar = this.getIntent().getBooleanExtra("isBar", false);
		
		if(isBar){
			provinceList = BarCityConstant.getProvinceStringList();
		}else{
			provinceList = CityConstant.getProvinceList();
		}
		provinceView.setItems(provinceList);
		// Fills the city wheel for the first province (index 0) before the user scrolls anything.
		this.setCity(provinceIndex);
		
		provinceView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			
			@Override
			public void onSelected(int selectedIndex, String item) {
				// The reported index is lowered by one when above zero before it is used. For
				// example, a reported 3 loads the cities of province 2, and a reported 0 stays 0.
				if(selectedIndex>0)selectedIndex--;
				// Skips the rebuild when the province is unchanged, so the current city choice is
				// not reset to the first entry.
				if(selectedIndex!=provinceIndex)
				setCity(selectedIndex);
			}
		});
		
		cityView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			
			@Override
			public void onSelected(int selectedIndex, String item) {
				
			}
		});
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}
	
	public List<String> getCityList(int index){
		if(isBar){
			return BarCityConstant.getCityListByIndex(index);
		}else{
			return CityConstant.getCityList(index);
		}
	}
	
	public void setCity(int index){
		// An index that is negative or not below the province count is ignored, leaving the city
		// wheel and provinceIndex as they were.
		if(index<provinceList.size() && index >-1){
			cityView.setItems(getCityList(index));
			// Goes back to the first city, since the old city index may not exist in the new list.
			cityView.setSeletion(0);
			provinceIndex = index;
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.dialog_txt_ok:{
			int cityIndex = cityView.getSeletedIndex();
			// This local shadows the field and takes the province wheel's own selected index.
			int provinceIndex = provinceView.getSeletedIndex();
			// Packs both indices into one number, province times 200 plus city. For example,
			// province 3 and city 5 give 605; the codes stay distinct while the city index is
			// below 200.
			int cityCode = provinceIndex*200+cityIndex;
			
			Intent intent = new Intent();
			intent.putExtra("cityCode", cityCode);
			intent.putExtra("province", provinceIndex);
			intent.putExtra("city", cityIndex);
			// With this result code the caller reads the cityCode, province and city extras.
			this.setResult(RESULT_CODE_LOACTION_UPDATE,intent);
			this.finish();
			break;
		}
		case R.id.dialog_txt_cancel:{
			// Data is null, so the caller gets only the close code.
			this.setResult(RESULT_CODE_LOACTION_CLOSE, null);
			this.finish();
			break;
		}
		default:
			break;
		}	
	}
}
