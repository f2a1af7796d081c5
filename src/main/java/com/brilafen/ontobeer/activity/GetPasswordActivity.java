/*
 * Two-step password reset. The first step takes a phone number, checks it, requests a verification
 * code and switches to the second layout. A 60-second countdown, driven by MESSAGE_CLOCK messages,
 * blocks another code request until it ends. The second step enables the commit button only while
 * the code has exactly 6 characters and the password is not empty. On commit, the activity
 * registers with UserLogic, sends phone, code and new password, and waits for the reset result in
 * onLogicEvent.
 */
package com.brilafen.ontobeer.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.UserLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

/**
 * 找回密码
 */
public class GetPasswordActivity extends DSBaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * What code for the once-a-second countdown tick.
	 */
	public static final int MESSAGE_CLOCK = 1001;

	/**
	 * Seconds left before a new code can be requested. Each tick lowers it by 1, and a resend sets
	 * it back to 60.
	 */
	int clockCount = 60;

	// 密码输入框
	EditText passwordView;

	// 验证码输入框
	EditText validView;
	// 输入手机号码
	EditText phoneView;

	ImageView btnIsShowView;

	View accountLayout;

	View commitLayout;

	// 下一步
	Button nextView;

	// 确定
	Button commitView;

	TextView sendCodeView;

	/**
	 * Phone number saved when Next succeeds. Later code requests and the reset request reuse it,
	 * because the phone field is hidden once that step is done.
	 */
	String phoneNumber;
	// 是否显示密码
	boolean isShowPsd = false;

	// 可以发送验证码
	boolean canSendValid = false;

	// 能提交
	boolean isEnableCommit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_getpassword);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.password_title);
		findViewById(R.id.title_back).setOnClickListener(this);
		commitView = (Button) findViewById(R.id.password_btn_commit);
		commitView.setOnClickListener(this);
		btnIsShowView = (ImageView) findViewById(R.id.password_btn_showpsd);
		btnIsShowView.setOnClickListener(this);
		findViewById(R.id.password_txt_showpsd).setOnClickListener(this);
		phoneView = (EditText) findViewById(R.id.password_edt_phone);
		validView = (EditText) findViewById(R.id.password_edt_valid);
		validView.addTextChangedListener(this);
		passwordView = (EditText) findViewById(R.id.password_edt_password);
		passwordView.addTextChangedListener(this);
		nextView = (Button) findViewById(R.id.password_btn_next);
		nextView.setOnClickListener(this);
		accountLayout = findViewById(R.id.password_layout_account);
		commitLayout = findViewById(R.id.password_layout_commit);
		sendCodeView = (TextView) findViewById(R.id.password_btn_validcode);
		sendCodeView.setOnClickListener(this);
		// Only the account step shows at first, and the commit layout appears after a valid phone
		// number is entered.
		accountLayout.setVisibility(View.VISIBLE);
		commitLayout.setVisibility(View.GONE);
		super.onCreate(savedInstanceState);
	};

	@SuppressLint("NewApi")
	@Override
	public void handleMessage(Message msg) {
		// Each tick first lowers the count. The first tick is sent at once, so 60 becomes 59 and
		// the label reads 59秒后重发. Further ticks follow every 1000 ms until the count reaches 0.
		// Then the retry text and purple colour appear, and resending is allowed again.
		switch (msg.what) {
		case MESSAGE_CLOCK:
			clockCount--;
			if (clockCount > 0) {
				sendEmptyMessageDelayed(MESSAGE_CLOCK, 1000);
				sendCodeView.setText(clockCount + "秒后重发");
			} else {
				sendCodeView.setText(R.string.password_retry);
				sendCodeView.setTextColor(getResources().getColor(R.color.common_txt_purple));
				canSendValid = true;
			}
			break;
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.password_btn_next:
			phoneNumber = phoneView.getText().toString();
			// The screen moves on only for a valid number. The first countdown then starts from
			// the initial value of 60, since clockCount is not reset here.
			if (SystemUtil.isPhoneNumber(phoneNumber)) {
				accountLayout.setVisibility(View.GONE);
				commitLayout.setVisibility(View.VISIBLE);
				UserLogic.getInstance().getValidCode(phoneNumber);
				sendEmptyMessage(MESSAGE_CLOCK);
			} else {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.password_btn_validcode:

			// Clicks during the countdown do nothing, because canSendValid stays false until the
			// count runs out.
			if (canSendValid) {
				UserLogic.getInstance().getValidCode(phoneNumber);
				sendCodeView.setTextColor(getResources().getColor(R.color.common_txt_gray));
				clockCount = 60;
				sendEmptyMessage(MESSAGE_CLOCK);
				canSendValid = false;
			}

			break;
		case R.id.password_btn_showpsd:
		case R.id.password_txt_showpsd:
			// Switches the input type between visible-password and hidden-password text and
			// updates the checkbox icon to match.
			isShowPsd = !isShowPsd;
			if (isShowPsd) {
				btnIsShowView.setImageResource(R.drawable.cmn_btn_checked);
				passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				btnIsShowView.setImageResource(R.drawable.cmn_btn_uncheck);
				passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			break;
		case R.id.password_btn_commit:
			// The button is always clickable, and isEnableCommit, kept up to date by checkCommit,
			// decides whether a request is sent.
			if (isEnableCommit) {
				// The listener is added only at commit time, so the reset events reach this screen
				// only after a reset request.
				UserLogic.getInstance().addEventListener(this);
				UserLogic.getInstance().resetPassword(phoneNumber, validView.getText().toString(),
						passwordView.getText().toString());
			}
			break;
		}
	}

	/**
	 * Enables or disables the commit button by look and by flag. For example, a code of "12345"
	 * keeps it disabled, and "123456" with a password of "a" enables it. The phone field has no
	 * watcher, so only the code and password fields run this check.
	 */
	public void checkCommit() {
		if (validView.getText().length() == 6 && passwordView.length() > 0) {
			commitView.setBackgroundResource(R.drawable.cmn_btn_bg_purple);
			commitView.setTextColor(getResources().getColor(R.color.white));
			isEnableCommit = true;
		} else {
			commitView.setBackgroundResource(R.drawable.cmn_btn_white_disable);
			commitView.setTextColor(getResources().getColor(R.color.common_txt_gray));
			isEnableCommit = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The check runs after each change to either watched field, when the text already holds
		// its new value.
		checkCommit();
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Handles the outcome of resetPassword.
	 */
	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		// 修改成功
		case UserLogic.EVENT_USER_RESETPASSWORD_SUCCESS:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			// On success the screen closes. On failure it stays open with the message shown, so
			// the user can correct the input and commit again.
			finish();
			break;
		// 修改失败
		case UserLogic.EVENT_USER_RESETPASSWORD_FAIL:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	};
}
