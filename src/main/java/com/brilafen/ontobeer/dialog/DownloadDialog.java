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
		// A window feature is requested before any content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		
		// Touches outside do not close it. Back still cancels unless cancelable is turned off.
		setCanceledOnTouchOutside(false);
		
		// The base class sets no layout, as layoutResource stays 0.
		setContentView(R.layout.dialog_downloading);
		
	}

	public void startDownload(String url, String savedPath){
		
	}
	
}
