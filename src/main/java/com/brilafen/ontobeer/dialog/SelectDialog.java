/*
 * Offers two text options plus OK and Cancel views, and tracks which option is picked. Tapping an
 * option turns it black, greys the other and records its index, which getSelectOption returns;
 * each onCreate resets the choice to the first option. Option texts and OK/Cancel listeners set
 * before onCreate are held in fields and attached once the views are found; afterwards the setters
 * act on the views directly. OK and Cancel do only what the supplied listeners do, since the shown
 * code never dismisses the dialog itself.
 */
package com.brilafen.ontobeer.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brilafen.ontobeer.R;

/**
 * The general select two option dialog.
 * 
 */
public class SelectDialog extends DSBaseDialog implements View.OnClickListener {

	TextView option1View;
	TextView option2View;
	View okView;
	View cancelView;
	
	String option1;
	String option2;
	
	View.OnClickListener okListener, cancelListener;
	
	int selectIndex = 0;// 0 for option1
	
	public SelectDialog(Context context) {
		super(context);
		// Each constructor points the DSBaseDialog field layoutResource at the select layout.
		layoutResource = R.layout.dialog_select;/*规定好布局文件当初始化的时候就调用布局*/
	}
	public SelectDialog(Context context, int theme) {
		super(context, theme);
		layoutResource = R.layout.dialog_select;
	}

	public SelectDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		layoutResource = R.layout.dialog_select;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
		// Title removal and ignoring outside touches are set before the base onCreate runs; the
		// views are looked up after it.
		setCanceledOnTouchOutside(false);

		super.onCreate(savedInstanceState);
		option1View = (TextView) findViewById(R.id.dialog_option1);
		option2View = (TextView) findViewById(R.id.dialog_option2);
		okView = findViewById(R.id.dialog_txt_ok);
		cancelView = findViewById(R.id.dialog_txt_cancel);
		
		// A null listener leaves that view without a click handler.
		if ( cancelListener != null ) {
			cancelView.setOnClickListener( cancelListener );
		}
		if ( okListener != null ) {
			okView.setOnClickListener( okListener );
		}
		if ( option1View != null && option1 != null ) { 
			option1View.setText(option1);
		}
		if ( option2View != null && option2 != null ) { 
			option2View.setText(option2);
		}
		
		selectIndex = 0;// 0 for option1
		option1View.setOnClickListener( this );
		option2View.setOnClickListener( this );
		option1View.setTextColor( getContext().getResources().getColor( R.color.black) );
		option2View.setTextColor( getContext().getResources().getColor( R.color.common_line_bg) );
	}

	
	public int getSelectOption() {
		return selectIndex;
	}
	
	/**
	 * Set option text
	 * 
	 * @param index 0 for option1
	 * @param txt The option text you want to show, like "Yes", "Ok", "Cancel", etc.
	 */
	public void setOption( int index, String txt ) {
		switch (index) {
		// Before onCreate the view is null, so the text is kept for onCreate to apply; indexes
		// other than 0 and 1 are ignored.
		case 0: if ( option1View == null ) {
					option1 = txt;
				}else {
					option1View.setText( txt );
				}
			break;
		case 1: if ( option2View == null ) {
					option2 = txt;
				}else {
					option2View.setText( txt );
				}
			break;
		}
	}

	
	
	public void setOKListener( View.OnClickListener listener ) {
		if ( okView != null ) {
			okView.setOnClickListener( listener );
		}else {
			okListener = listener;
		}
	}
	
	public void setCancelListener( View.OnClickListener listener ) {
		if ( cancelView != null ) {
			cancelView.setOnClickListener( listener );
		}else {
			cancelListener = listener;
		}
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from views other than the two options change nothing.
		switch ( v.getId() ) {
		case R.id.dialog_option1:
			option1View.setTextColor( getContext().getResources().getColor( R.color.black) );
			option2View.setTextColor( getContext().getResources().getColor( R.color.common_line_bg) );
			selectIndex = 0;
			break;
		case R.id.dialog_option2:
			option1View.setTextColor( getContext().getResources().getColor( R.color.common_line_bg) );
			option2View.setTextColor( getContext().getResources().getColor( R.color.black) );
			selectIndex = 1;
			break;
		}
	}
	
}
