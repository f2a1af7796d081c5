/*
 * Dialog-style screen that combines a date picker and a 24-hour time picker into one
 * epoch-millisecond value. Cancel, or a tap on the surrounding container, closes it with
 * RESULT_CANCELED. OK returns the time in the "time" extra under RESULT_CODE_DATE.
 */
package com.brilafen.ontobeer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.Calendar;

/**
 * 设置时间
 */
public class DateActivity extends DSBaseActivity implements View.OnClickListener {

	DatePicker datePicker;
	
	TimePicker timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_date);
		findViewById(R.id.dialog_txt_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_txt_ok).setOnClickListener(this);
		findViewById(R.id.container).setOnClickListener(this);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		// Default result, so every close path other than OK reports a cancel.
		setResult(Activity.RESULT_CANCELED);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消
		case R.id.dialog_txt_cancel:
			finish();
			break;
		// Tapping the background container closes the dialog the same way Cancel does.
		case R.id.container:
			finish();
			break;
			// 确定
		case R.id.dialog_txt_ok:
			Calendar calendar = Calendar.getInstance();
			// Starting from the current instant matters here: set() below overwrites only year
			// through minute, so the seconds and milliseconds of "now" stay in the result. If the
			// clock reads hh:mm:37.250, the returned time also ends in :37.250.
			calendar.setTimeInMillis(System.currentTimeMillis());
			int day = datePicker.getDayOfMonth();
			int year = datePicker.getYear();
			// DatePicker months count from 0, like Calendar months, so the value passes through
			// unchanged.
			int month = datePicker.getMonth();
			int hour = timePicker.getCurrentHour();
			int min = timePicker.getCurrentMinute();
			calendar.set(year, month, day, hour, min);
			long time = calendar.getTimeInMillis();
			Intent intent = new Intent();
			intent.putExtra("time", time);
			// The chosen time is returned in milliseconds under the "time" extra.
			setResult(RESULT_CODE_DATE, intent);
			finish();
			break;
		}
	}
}
