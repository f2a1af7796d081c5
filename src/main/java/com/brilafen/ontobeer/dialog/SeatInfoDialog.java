/*
 * Builds a custom-styled dialog on the seat-info layout with an optional title, an auto-linked
 * scrollable message, and either one OK button or an OK and Cancel pair, fixed by the
 * constructor's type. Values given to the setters before onCreate wait in fields until the views
 * are inflated; later calls change the views at once. A click on any button sends its event code
 * to the overridable onEvent, then dismisses the dialog.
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

public class SeatInfoDialog extends Dialog {

	private static final String TAG = "UpdateDialog";

	private int screenWidth, screenHeight;

	private Button mBtPositiveOnly;
	private Button mBtPositive, mBtNegative;

	private TextView mTvContent;

	private ScrollView mScrollView;

	private String title, content;
	/**
	 * Chosen at construction and never changed. It selects the visible buttons in onCreate and the
	 * button setOKButtonName relabels; unknown values wire no buttons.
	 */
	private int type;

	/**
	 * Pending labels that onCreate applies if they are not null.
	 */
	private String negativeBtnName = null;
	private String positiveBtnName = null;

	private View okCancelLayout;
	
	public static final int DIALOG_TYPE_OK_ONLY = 0; // only ok btn
	public static final int DIALOG_TYPE_OK_CANCEL = 1; // ok and cancel btn

	public static final int DIALOG_EVENT_BUTTON_OK = 0; // ok btn clicked
	public static final int DIALOG_EVENT_BUTTON_CANCEL = 1; // cancel btn clicked
	public static final int DIALOG_EVENT_BUTTON_BACK = 2; // back event
	
	private TextView titleView;
	
	public SeatInfoDialog(Context context, String title, int type) {
		super(context, R.style.customDialog );
		this.type = type;
		this.title = title;
	}

	/**
	 * Set dialog title 
	 * @param title
	 */
	public void setTitle( String title ) {
		if ( titleView != null ) {
			titleView.setText(title);
			// onCreate hides the title view when no title was given, so setting one later must
			// show it again.
			titleView.setVisibility( View.VISIBLE );
		} else {
			this.title = title;
		}
	}
	
	/**
	 * Before onCreate, and for null or empty text after it, the text is only stored. Otherwise the
	 * message view is made visible and filled through setMessage, which may grow the scroll view.
	 */
	public void setContent(String content) {
		if ( mTvContent != null && content != null && content.length() > 0 ) {
			mTvContent.setVisibility( View.VISIBLE );
			setMessage( content);
		} else {
			this.content = content;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.dialog_seatinfo);

		// screen width and height
		DisplayMetrics dm = new DisplayMetrics();
		Window window = getWindow();
		window.getWindowManager().getDefaultDisplay().getMetrics( dm );
		screenWidth = dm.widthPixels; 
		screenHeight = dm.heightPixels;

		titleView = (TextView) findViewById( R.id.dlg_title);
		
		WindowManager.LayoutParams wl = window.getAttributes();
		// Width is the screen width minus 30dp; for example, 720 px at density 1.5 gives 720 - 45
		// = 675 px.
		wl.width = screenWidth - dip2px(getContext(), 30);
		window.setAttributes(wl);
		
		mScrollView = (ScrollView) findViewById( R.id.update_scrollvView);
		mTvContent = (TextView) findViewById( R.id.update_content);
		mTvContent.setAutoLinkMask(Linkify.ALL);
		// Stored content is set here directly, bypassing the length check in setMessage.
		mTvContent.setText(content);

		mBtPositiveOnly = (Button) findViewById( R.id.update_btn_new);
		mBtPositive = (Button) findViewById( R.id.update_button_yes);
		mBtNegative = (Button) findViewById( R.id.update_button_no);

		okCancelLayout = findViewById( R.id.dialog_ab_okcancel);

		titleView = (TextView) findViewById( R.id.dlg_title);
		if ( title != null && title.length() > 0 ) {
			titleView.setText( title );
		} else {
			titleView.setVisibility( View.GONE );
		}

		switch (type) {
		case DIALOG_TYPE_OK_ONLY:
			mBtPositiveOnly.setVisibility( View.VISIBLE );
			okCancelLayout.setVisibility( View.GONE );

			if ( positiveBtnName != null ) {
				mBtPositiveOnly.setText( positiveBtnName );
			}
			
			mBtPositiveOnly.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The event is reported before dismiss is called.
					onEvent( DIALOG_EVENT_BUTTON_OK );
					SeatInfoDialog.this.dismiss();
				}
			} );
			break;

		case DIALOG_TYPE_OK_CANCEL:
			mBtPositiveOnly.setVisibility( View.GONE );
			okCancelLayout.setVisibility( View.VISIBLE );

			if ( positiveBtnName != null ) {
				mBtPositive.setText( positiveBtnName );
			}
			
			mBtPositive.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onEvent( DIALOG_EVENT_BUTTON_OK );
					SeatInfoDialog.this.dismiss();
				}
			} );

			if ( negativeBtnName != null ) {
				mBtNegative.setText( negativeBtnName );
			}
			
			mBtNegative.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onEvent( DIALOG_EVENT_BUTTON_CANCEL );
					SeatInfoDialog.this.dismiss();
				}
			} );
			break;

		default:
			break;
		}
	}

	/**
	 * Called with the OK or Cancel event code just before the dialog dismisses; empty here, meant
	 * to be overridden.
	 */
	public void onEvent(int event) {
		
	}
	
	public void setOKButtonName( String strOK ) {
		// Before onCreate no button is found, so the name is stored; onCreate then applies it to
		// the button that matches the type.
		Button targetButton = null;
		switch (type) {
		case DIALOG_TYPE_OK_ONLY:
			targetButton = mBtPositiveOnly;
			break;
		case DIALOG_TYPE_OK_CANCEL:
			targetButton = mBtPositive;
			break;
		}

		if ( targetButton != null ) {
			targetButton.setText( strOK );
		} else {
			positiveBtnName = strOK;
		}
	}

	public void setCancelButtonName( String strCancel ) {
		if ( mBtNegative != null ) {
			mBtNegative.setText( strCancel );
		} else {
			negativeBtnName = strCancel;
		}
	}
	
	private void setMessage(CharSequence message) {
		mTvContent.setText(message);

		if ( mTvContent.getText() != null) {
			String str = "" + mTvContent.getText();

			// Text over 100 characters or with more than four newlines fixes the scroll view
			// height at a third of the screen plus 50 px, e.g. 1280 / 3 + 50 = 476 px (integer
			// division). Short text never shrinks it back.
			if (str.length() > 100
					|| countStrCharAt(str, '\n') > 4) {
				mScrollView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, screenHeight / 3 + 50));
			}
		}
	}

	/**
	 * dp to pixel
	 * 
	 * @param context
	 * @param dipValue
	 * @return pixel value
	 */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// The 0.5 makes the int cast round: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * Counts appearances of a character in a string
	 * 
	 * @param str
	 *            string to examine
	 * @param ch
	 *            the character to count in str
	 * @return number of appearances of ch in str
	 */
	public static int countStrCharAt(String str, char ch) {

		// Null or whitespace-only strings give 0; trim counts newlines as whitespace, so "\n\n\n"
		// yields 0 rather than 3.
		if (str == null || str.trim().length() == 0) {
			return 0;
		}

		int ret = 0;
		char[] charArr = str.toCharArray();
		for (int i = charArr.length - 1; i >= 0; i--) {
			if (charArr[i] == ch)
				ret++;
		}

		return ret;
	}
	
}
