/*
 * Platform date picker dialog whose constructor passes its values straight through; setMaxYear may
 * be called afterwards.
 */
package com.brilafen.ontobeer.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Date picker whose latest selectable date can be capped at the end of a given year.
 */
public class DSDatePickerDialog extends DatePickerDialog {

	public DSDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int day) {
		super(context, listener, year, month, day);
	}

	/**
	 * Limits the picker to 31 December of maxYear.
	 */
	public void setMaxYear(int maxYear) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence DECEMBER; the time 23:59:59 keeps the whole of the
		// last day selectable.
		calendar.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
		getDatePicker().setMaxDate(calendar.getTimeInMillis());
	}

}
