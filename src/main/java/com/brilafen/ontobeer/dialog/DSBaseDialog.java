package com.brilafen.ontobeer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Base dialog that sets layoutResource as its content when created. layoutResource starts at 0,
 * which sets none, for a subclass that sets its own content.
 */
public class DSBaseDialog extends Dialog {

	public int layoutResource;

	public int getLayoutResource() {
		return layoutResource;
	}

	public void setLayoutResource(int layoutResource) {
		this.layoutResource = layoutResource;
	}

	public DSBaseDialog(Context context, int theme) {
		super(context, theme);
	}

	public DSBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
		super(context, cancelable, onCancelListener);
	}

	public DSBaseDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate runs.
		if (layoutResource != 0) {
			setContentView(layoutResource);
		}
		super.onCreate(savedInstanceState);
	}

}
