/*
 * Shows two linked wheels, provinces and the city codes of the selected province, and keeps them
 * in step. onCreate fills the province names and per-province code lists, inflates the layout
 * through the activity, then shows the codes for provinceIndex. Turning the province wheel calls
 * setProvince, which moves that wheel and swaps the city list.
 */
package com.brilafen.ontobeer.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.view.WheelView;

import java.util.ArrayList;

public class LocationDialog extends DSBaseDialog{

	WheelView provinceView;
	WheelView cityView;

	/**
	 * Code lists are indexed by province position to match provinceNameList; onCreate fills only
	 * the first two.
	 */
	ArrayList<String>[] provinceCodeList = new ArrayList[35];
	ArrayList<String> provinceNameList = new ArrayList<String>();

	int provinceIndex = 0;

	Context activityContext;

	public LocationDialog(Context context, int theme) {
		super(context, theme);
		activityContext = context;

	}

	public LocationDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener onCancelListener) {
		super(context, cancelable, onCancelListener);

		activityContext = context;
	}

	public LocationDialog(Context context) {
		super(context);

		activityContext = context;
	}

	public Context getActivityContext() {
		return activityContext;
	}

	public void setActivityContext(Context activityContext) {
		this.activityContext = activityContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		provinceCodeList[0] = new ArrayList<String>();
		provinceCodeList[0].add("1");
		provinceCodeList[0].add("2");
		provinceCodeList[0].add("3");

		provinceCodeList[1] = new ArrayList<String>();
		provinceCodeList[1].add("4");
		provinceCodeList[1].add("5");
		provinceCodeList[1].add("6");

		provinceNameList.add("pro1");
		provinceNameList.add("pro2");

		// The context must be an Activity, or this cast throws.
		Activity activity = (Activity)activityContext;
		View contentView = activity.getLayoutInflater().inflate(R.layout.dialog_location, null);
		setContentView(contentView);

		provinceView = (WheelView) contentView.findViewById(R.id.dialog_location_province);
		cityView = (WheelView) contentView.findViewById(R.id.dialog_location_city);

		provinceView.setContext(activityContext);
		cityView.setContext(activityContext);

		provinceView.setOffset(1);
		cityView.setOffset(1);

		provinceView.setItems(provinceNameList);

		setProvince(provinceIndex);

		provinceView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {

				// The city list is reloaded only when the province actually changes. The wheel
				// reports the row, one past the province's index for the blank row above.
				if(selectedIndex>0)selectedIndex--;
				// E.g. choosing row 2 gives index 1, so the city wheel shows 4, 5 and 6.
				if(selectedIndex != provinceIndex)
					setProvince(selectedIndex);
			}
		});


		cityView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
			@Override
			public void onSelected(int selectedIndex, String item) {

			}
		});

		// The base onCreate runs last and sets no content while layoutResource stays 0, so the
		// layout set above is kept.
		super.onCreate(savedInstanceState);
	}

	public void setProvince(int index){

		// Only indexes from 0 to length - 1 are applied. Other values leave both wheels and
		// provinceIndex unchanged.
		if(index <provinceCodeList.length && index >=0){
			// provinceIndex is updated here so the wheel listener can skip repeat selections of
			// the same province.
			provinceView.setSeletion(index);
			cityView.setItems(provinceCodeList[index]);
			provinceIndex = index;
		}

	}


}
