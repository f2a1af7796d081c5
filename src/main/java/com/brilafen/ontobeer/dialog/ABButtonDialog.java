/*
 * Shows a custom dialog with an optional title, a message and either one OK button or an OK and
 * cancel pair, chosen by the type given to the constructor. Setters called before the dialog is
 * created store their values in fields, which onCreate applies once the layout is inflated;
 * setters called afterwards write straight to the views. Each button click and the back key report
 * a fixed event code to onEvent, which subclasses override, and button clicks then dismiss the
 * dialog.
 */
package com.brilafen.ontobeer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;

public class ABButtonDialog extends Dialog {

	@SuppressWarnings("unused")
	private static final String TAG = "UpdateDialog";	
	private Button mBtNegative;
	private Button mBtPositive;
	private Button mBtPositiveOnly;
	private ScrollView mScrollView;
	private TextView mTvContent;
	private int screenWidth;
	private int screenHeight;
	private String title;
	private String content;
	private TextView titleView;
	private String positiveBtnName;
	private String negativeBtnName; 
	private View okCancelLayout;
	
	public final static int DIALOG_EVENT_BUTTON_OK = 0;
	public final static int DIALOG_EVENT_BUTTON_CANCEL = 1;
	public final static int DIALOG_EVENT_BUTTON_BACK = 2;
	
	public final static int DIALOG_TYPE_OK_ONLY = 0;
	public final static int DIALOG_TYPE_OK_CANCEL = 1;
	
	/**
	 * Either DIALOG_TYPE_OK_ONLY or DIALOG_TYPE_OK_CANCEL; onCreate's switch sets up no buttons
	 * for any other value.
	 */
	private int type = 0;

	public ABButtonDialog(Context context,String title, int type) {
		super(context, R.style.customDialog);
		this.type = type;
		this.title = title;
	}
	
	public void setTitle(String title){
		if(titleView != null){
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}else{
			this.title = title;
		}
	}
	
	public void setContent(String content){
		// After creation, null or empty content is only stored in the field and the text view
		// keeps its text; non-empty content goes through setMessage, which can limit the scroll
		// height.
		if(mTvContent != null && content != null && content.length() > 0){
			mTvContent.setVisibility(View.VISIBLE);
			setMessage(content);	
		}else{
			this.content = content;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_common);
		DisplayMetrics dm = new DisplayMetrics();
		Window window = getWindow();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// read screen size and set dialog width
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		titleView = (TextView)findViewById(R.id.dlg_title);
		WindowManager.LayoutParams wl = window.getAttributes();
		// The dialog spans the screen width less 30 dp, e.g. 1080 px minus 60 px at density 2
		// gives 1020 px.
		wl.width = screenWidth - dip2px(getContext(), 30);
		window.setAttributes(wl);
		
		mScrollView = (ScrollView) findViewById(R.id.update_scrollvView);
		mTvContent = (TextView) findViewById(R.id.update_content);
		mTvContent.setAutoLinkMask(Linkify.ALL);
		// Content stored before creation is set directly here, without the scroll height limit
		// that setMessage applies.
		mTvContent.setText(content);
		mBtPositiveOnly = (Button) findViewById(R.id.update_btn_new);
		mBtPositive = (Button) findViewById(R.id.update_button_yes);
		mBtNegative = (Button) findViewById(R.id.update_button_no);
		okCancelLayout = findViewById(R.id.dialog_ab_okcancel);
		
		
		titleView = (TextView)findViewById(R.id.dlg_title);
		if(title != null && title.length() > 0){
			titleView.setText(title);
		}else{
			titleView.setVisibility(View.GONE);
		}
		
		
		switch (type) {
		case DIALOG_TYPE_OK_ONLY:
			mBtPositiveOnly.setVisibility(View.VISIBLE);
			okCancelLayout.setVisibility(View.GONE);
			
			if(positiveBtnName != null){
				mBtPositiveOnly.setText(positiveBtnName);
			}
			mBtPositiveOnly.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onEvent(DIALOG_EVENT_BUTTON_OK);
					ABButtonDialog.this.dismiss();
				}
			});
			
			break;
		case DIALOG_TYPE_OK_CANCEL:
			mBtPositiveOnly.setVisibility(View.GONE);
			okCancelLayout.setVisibility(View.VISIBLE);
			
			if(positiveBtnName != null){
				mBtPositive.setText(positiveBtnName);
			}
			mBtPositive.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onEvent(DIALOG_EVENT_BUTTON_OK);
					ABButtonDialog.this.dismiss();
					
				}
			});
			
			if(negativeBtnName != null){
				mBtNegative.setText(negativeBtnName);
			}
			
			mBtNegative.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onEvent(DIALOG_EVENT_BUTTON_CANCEL);
					ABButtonDialog.this.dismiss();
					
				}
			});
			break;

		default:
			break;
		}
		
	}
	
	//set OK button's name
	public void setOKButtonName(String strOK) {
		
		Button targetButton = null;
		
		// Before onCreate both buttons are null, so the name falls through to positiveBtnName for
		// onCreate to apply; an unknown type always stores it.
		switch (type) {
		case DIALOG_TYPE_OK_ONLY:
			targetButton = mBtPositiveOnly;
			break;
		case DIALOG_TYPE_OK_CANCEL:
			targetButton = mBtPositive;
						
			break;
			
		default:
			break;
		}
		
		if(targetButton != null){
			targetButton.setText(strOK);
		}else{
			positiveBtnName = strOK;
		}
	}
	
	public void setCancelButtonName(String strCancel){
		if(mBtNegative != null){
			mBtNegative.setText(strCancel);
		}else{
			negativeBtnName = strCancel;
		}
	}

	// set the content message; long text gets a limited scroll height
	private void setMessage(CharSequence message) {
		mTvContent.setText(message);
		if (mTvContent.getText() != null) {
			String str = "" + mTvContent.getText();
			// count the number of line breaks
			if (str.length() > 100 || countStrCharAt(str, '\n') > 4) {
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, screenHeight / 3 + 50));
			}
		}
	}

	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel, e.g. 10 dp at density 2.75
		// gives 27.5, plus 0.5 is 28.0, so 28.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int countStrCharAt(String str, char ch) {
		int count = 0;
		// Null or whitespace-only text returns 0; otherwise each occurrence of ch is counted,
		// scanning from the end.
		if (str != null && str.trim().length() != 0) {
			for (int i = str.length(); --i >= 0;) {
				if (str.charAt(i) == ch) {
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * this method is used to response event
	 * 0 --- ok button
	 * 1 --- cancel button
	 * 2 --- back button
	 * @param event
	 */
	public void onEvent(int event){
		
	}

	@Override
	public void onBackPressed() {
		// The back event is reported before the default back handling cancels the dialog.
		onEvent(DIALOG_EVENT_BUTTON_BACK);
		super.onBackPressed();
	}
	

}
