package com.brilafen.ontobeer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.brilafen.ontobeer.R;

public class DownloadDialog extends DSBaseDialog {

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
	}

	public DownloadDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener onCancelListener) {
		super(context, cancelable, onCancelListener);
	}

	public DownloadDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Touches outside do not close it. Back still cancels unless cancelable is turned off.
		setCanceledOnTouchOutside(false);
		
		// Replaces whatever layout the base class set from layoutResource in super.onCreate.
		setContentView(R.layout.dialog_downloading);
		
	}

	public void startDownload(String url, String savedPath){
		
	}
	
}
