/*
 * Runs phone-number registration as three pages shown one at a time in one layout: phone entry,
 * verification code, then password. pageIndex tracks the visible page, switchPage swaps the
 * layouts, and the back button steps one page back. A valid phone number requests a code from
 * UserLogic and starts a 60-second countdown driven by delayed handler messages, and that
 * countdown controls the retry link. Submitting a password of six or more characters sends the
 * phone number, password and code to MYLogic.register. onLogicEvent shows each result and closes
 * the screen on success.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.logic.UserLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class RegisterActivity extends DSBaseActivity implements
		View.OnClickListener {

	/**
	 * Page indexes used by pageIndex and switchPage; switchPage treats any other value as the
	 * phone page.
	 */
	public static final int PAGE_INDEX_PHONE =0;
	public static final int PAGE_INDEX_VALIDCODE =1;
	public static final int PAGE_INDEX_PASSWORD =2;
	/**
	 * Seconds the countdown runs before a new code may be requested.
	 */
	public static final int VALIDCODE_DURATION =60;
	/**
	 * The what value of the once-per-second countdown message that handleMessage handles.
	 */
	public static final int MESSAGE_REGISTER_SECOND =1001;
	
	boolean isShowPsd=false;
	/**
	 * Becomes true only when the countdown reaches zero; the retry link is ignored while it is
	 * false.
	 */
	boolean canSendValidCode=false;
	/**
	 * Seconds left on the countdown; sendValidCode resets it and handleMessage lowers it.
	 */
	int validCount=VALIDCODE_DURATION;
	int pageIndex=PAGE_INDEX_PHONE;
	
	EditText phoneEdtView;
	EditText validCodeView;
	EditText psdEdtView;
	View phoneLayout;
	View validCodeLayout;
	View passwordLayout;
	ImageView switchView;
	TextView retryView;
	Button timeView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		TextView titleView=(TextView)findViewById(R.id.title_txt);
		
		
		phoneLayout=findViewById(R.id.register_layout_phone);
		phoneEdtView=(EditText)findViewById(R.id.register_edt_phone);
		findViewById(R.id.register_btn_validecode).setOnClickListener(this);

		validCodeLayout=findViewById(R.id.register_layout_validcode);
		validCodeView=(EditText)findViewById(R.id.register_edt_validcode);
		retryView=(TextView)findViewById(R.id.register_txt_retry);
		retryView.setOnClickListener(this);
		findViewById(R.id.register_btn_next).setOnClickListener(this);
		
		passwordLayout=findViewById(R.id.register_layout_password);
		psdEdtView=(EditText)findViewById(R.id.register_edt_password);
		findViewById(R.id.register_btn_submit).setOnClickListener(this);
		timeView=(Button)findViewById(R.id.register_btn_time);
		
		titleView.setText(R.string.login_register);
		
		switchView=(ImageView)findViewById(R.id.register_btn_switch);
		switchView.setOnClickListener(this);
		
		UserLogic.getInstance().addEventListener(this);
		// Default result for leaving without registering; only the success event replaces it with
		// RESULT_CODE_REGISTER_SUCCESS.
		setResult(RESULT_CODE_REGISTER_CLOSE);
		
		// Starts masked to match isShowPsd being false, so the first tap on the toggle reveals the
		// text.
		showPassword(false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			// Back steps one page back and clears the field of the page being left; only on the
			// phone page does it close the screen.
			switch(pageIndex){
			case PAGE_INDEX_PHONE:
				finish();
				break;
			case PAGE_INDEX_VALIDCODE:
				switchPage(PAGE_INDEX_PHONE);
				validCodeView.setText("");
				break;
			case PAGE_INDEX_PASSWORD:
				switchPage(PAGE_INDEX_VALIDCODE);
				psdEdtView.setText("");
				break;
			}			
			break;
		case R.id.register_btn_validecode:{//下一步
			String phone=phoneEdtView.getText().toString();
			
			// Only a number that SystemUtil.isPhoneNumber accepts moves on and triggers a code
			// request; otherwise the user stays on the phone page with a toast.
			if(SystemUtil.isPhoneNumber(phone)){
				switchPage(PAGE_INDEX_VALIDCODE);
				sendValidCode();
			}else{
				Toast.makeText(this, R.string.register_phone_err, Toast.LENGTH_SHORT).show();
			}
		}break;
		case R.id.register_btn_next:{
			String validCode=validCodeView.getText().toString();
			
			// Only the local SystemUtil.isValidCode check gates this step; the code itself goes to
			// the server together with the password on submit.
			if(SystemUtil.isValidCode(validCode)){
				switchPage(PAGE_INDEX_PASSWORD);
			}else{
				Toast.makeText(this, R.string.register_validcode_err, Toast.LENGTH_SHORT).show();
			}
		}break;
		case R.id.register_txt_retry:
			// Taps before the countdown ends do nothing.
			if(canSendValidCode){
				sendValidCode();
			}
			break;
		case R.id.register_btn_switch:{
			isShowPsd=!isShowPsd;
			showPassword(isShowPsd);
		}break;
		case R.id.register_btn_submit:{//完成
			String psd=psdEdtView.getText().toString();
			
			// Minimum length is six: "12345" gets the error toast, while "123456" goes on to
			// register.
			if(psd!=null && psd.length()>=6){
				String phone=phoneEdtView.getText().toString();
				String validCode=validCodeView.getText().toString();
				
				// Listening starts at submit, so the register success or failure event reaches
				// onLogicEvent.
				MYLogic.getInstance().addEventListener(this);
				MYLogic.getInstance().register(phone, psd, phone, Constant.CODE_CONFIG_GENDER_MALE, "", "", MYLogic.TYPE_USER_COMMON, validCode, "", "", Constant.CODE_CONFIG_SINGLE);
			}else{
				Toast.makeText(this, R.string.register_password_err, Toast.LENGTH_SHORT).show();
			}
		}break;
		}
	}
	
	/**
	 * Switches between visible and masked password input and sets the toggle icon to match.
	 */
	public void showPassword(boolean isShow){
		if(isShow){
			psdEdtView.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
			switchView.setImageResource(R.drawable.cmn_switch_on);
		}else{
			psdEdtView.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
			switchView.setImageResource(R.drawable.cmn_switch_off);
		}
	}
	
	public void sendValidCode(){
		// Resets the count and blocks retry until zero. Each call drops a pending tick and
		// schedules one a second later, so one countdown runs.
		validCount=VALIDCODE_DURATION;
		canSendValidCode=false;
		String phone=phoneEdtView.getText().toString();
		UserLogic.getInstance().getValidCode(phone);
		removeMessages(MESSAGE_REGISTER_SECOND);
		sendEmptyMessageDelayed(MESSAGE_REGISTER_SECOND, 1000);
		
		// Shows the full count, for example "60s", at once instead of waiting for the first tick.
		timeView.setText(new StringBuilder().append(validCount).append("s"));
		retryView.setVisibility(View.GONE);
	}
	
	@Override
	public void handleMessage(Message msg) {		
		switch(msg.what){
		case MESSAGE_REGISTER_SECOND:
			// Worked count: sendValidCode sets 60 and shows "60s". Each tick lowers it by one, so
			// the 60th tick, about a minute later, shows "0s", unlocks retry and schedules no
			// further tick.
			validCount--;
			timeView.setText(new StringBuilder().append(validCount).append("s"));
			if(validCount==0){
				canSendValidCode=true;
				retryView.setVisibility(View.VISIBLE);
			}else{
				sendEmptyMessageDelayed(MESSAGE_REGISTER_SECOND, 1000);
			}
			break;
		}
	}
	
	public void switchPage(int index){
		switch(index){
		case PAGE_INDEX_PHONE:
			phoneLayout.setVisibility(View.VISIBLE);
			validCodeLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
			break;
		case PAGE_INDEX_VALIDCODE:
			phoneLayout.setVisibility(View.GONE);
			validCodeLayout.setVisibility(View.VISIBLE);
			passwordLayout.setVisibility(View.GONE);
			break;
		case PAGE_INDEX_PASSWORD:
			phoneLayout.setVisibility(View.GONE);
			validCodeLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.VISIBLE);
			break;
		default:
			// An unknown index falls back to the phone page and is stored as PAGE_INDEX_PHONE,
			// which keeps pageIndex between 0 and 2.
			index=PAGE_INDEX_PHONE;
			phoneLayout.setVisibility(View.VISIBLE);
			validCodeLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
		}
		
		pageIndex=index;
	}
	
	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch(eventCode){
		// Success replaces the default close result before finishing, so the caller can tell the
		// outcome.
		case MYLogic.EVENT_MY_REGISTER_SUCCESS:{
			Toast.makeText(this, R.string.register_success, Toast.LENGTH_SHORT).show();
			setResult(RESULT_CODE_REGISTER_SUCCESS);
			finish();
		}break;
		// Register failure and both code events show the text that came with the event and leave
		// the current page as it is.
		case MYLogic.EVENT_MY_REGISTER_FAIL:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		case UserLogic.EVENT_MY_VALIDCODE_SUCCESS:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		case UserLogic.EVENT_MY_VALIDCODE_FAIL:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
