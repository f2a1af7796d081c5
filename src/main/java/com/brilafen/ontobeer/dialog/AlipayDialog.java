/*
 * Shows a payment result dialog whose layout holds a message, a success button and a failure area
 * with retry and cancel buttons. Once the dialog is created, the caller picks the outcome with
 * pay_success or pay_failure, each setting the message, toggling which buttons show and wiring
 * their clicks. The back key cannot close it, so only these buttons dismiss it.
 */
package com.brilafen.ontobeer.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilafen.ontobeer.R;

public class AlipayDialog extends Dialog {
	private static final String TAG = "AlipayDialog";

	private TextView content_tv;
	private Button success_btn;
	private LinearLayout failure_ly;

	public Button getAgain_btn() {
		return again_btn;
	}

	private Button again_btn;
	private Button cancel_btn;

	private int screenWidth;
	private int screenHeight;

	/**
	 * The hosting activity supplies the result strings and is finished when the user cancels after
	 * a failure.
	 */
	private Activity activity;

	public AlipayDialog(Activity activity) {
		super(activity, R.style.customDialog);
		this.activity=activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alipay);
		DisplayMetrics dm = new DisplayMetrics();
		Window window = getWindow();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// read screen size and set dialog width
		screenWidth = dm.widthPixels;
		Log.e(TAG, "Width: "+screenWidth);
		screenHeight = dm.heightPixels;
		Log.e(TAG, "Height: "+screenHeight);
		WindowManager.LayoutParams wl = window.getAttributes();
		// Width is the screen width less 30 dp, with dip2px converting at the display density.
		wl.width = screenWidth - dip2px(getContext(), 30);
		window.setAttributes(wl);
		
		//find view
		initView();
	}
	
	private void initView(){
		content_tv=(TextView) findViewById(R.id.alipay_content_tv);
		success_btn=(Button) findViewById(R.id.alipay_success_btn);
		failure_ly=(LinearLayout) findViewById(R.id.alipay_failure_ly);
		again_btn=(Button) findViewById(R.id.alipay_again_btn);
		cancel_btn=(Button) findViewById(R.id.alipay_cancel_btn);
	}
	
	/**
	 * The views are found in onCreate, so calling this before the dialog is created fails on null
	 * views.
	 */
	public void pay_failure(){
		content_tv.setText(activity.getString(R.string.alipay_failure));
		success_btn.setVisibility(View.GONE);
		failure_ly.setVisibility(View.VISIBLE);
		// This listener replaces any set earlier through getAgain_btn, so a caller wanting its own
		// retry action attaches it after this call.
		again_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlipayDialog.this.dismiss();
				
			}
		});
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The activity is finished before the dialog is dismissed, closing both.
				activity.finish();
				AlipayDialog.this.dismiss();
			}
		});
	}
	
	public void pay_success(){
		content_tv.setText(activity.getString(R.string.alipay_success));
		success_btn.setVisibility(View.VISIBLE);
		success_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlipayDialog.this.dismiss();
				
			}
		});
		failure_ly.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// the back key is swallowed so the dialog stays open
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
