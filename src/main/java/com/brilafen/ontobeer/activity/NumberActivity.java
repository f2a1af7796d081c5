/*
 * Dialog-style screen where the user picks a number from 1 to 30 on a NumberPicker, starting at 2.
 * OK returns the chosen value under "count" with RESULT_CODE_NUMBER. Cancel, or a tap on the outer
 * container, returns RESULT_CANCELED.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class NumberActivity extends DSBaseActivity implements View.OnClickListener,
		NumberPicker.OnValueChangeListener {

	NumberPicker numberPicker;
	/**
	 * Starts at the picker's first value and follows onValueChange as the picker moves; this is
	 * the value OK sends back.
	 */
	int count = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_number);

		numberPicker = (NumberPicker) findViewById(R.id.number_picker);
		numberPicker.setOnValueChangedListener(this);

		numberPicker.setMaxValue(30);
		numberPicker.setMinValue(1);
		numberPicker.setValue(2);
		// A tap on the outer container counts as cancel and is handled in onClick like the Cancel
		// button.
		findViewById(R.id.container).setOnClickListener(this);
		findViewById(R.id.dialog_txt_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_txt_ok).setOnClickListener(this);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.container:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.dialog_txt_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.dialog_txt_ok:
			Intent intent = new Intent();
			intent.putExtra("count", count);
			setResult(RESULT_CODE_NUMBER, intent);
			finish();
			break;
		}
	}

	@Override
	public void onValueChange(NumberPicker numberPicker, int oldValue, int value) {
		// Keeps count in step with the picker, so OK returns the last value shown.
		this.count = value;
	}
}
