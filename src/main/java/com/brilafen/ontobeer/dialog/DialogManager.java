/*
 * Groups dialog helpers; showDateDialog receives a context, listener and date, and its body is
 * empty.
 */
package com.brilafen.ontobeer.dialog;

import android.app.DatePickerDialog;
import android.content.Context;

public class DialogManager {

	public void showDateDialog(Context context, DatePickerDialog.OnDateSetListener listener,int year,int monthOfYear,int dayOfMonth) {

	}

}
