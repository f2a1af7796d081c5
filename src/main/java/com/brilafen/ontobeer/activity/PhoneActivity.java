/*
 * Asks for a phone number and returns it to the caller under the "phone" extra with
 * RESULT_CODE_PHONE. The finish button accepts any entry of at least eleven characters. The
 * activity is also a MYLogic listener: a user-info success event returns the field's current text
 * the same way, while a failure event shows a toast and keeps the screen open.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class PhoneActivity extends DSBaseActivity implements View.OnClickListener {
	TextView phoneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_phone);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.phone_btn_finish).setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.book_edt_phone);
		TextView promptView = (TextView) findViewById(R.id.book_txt_prompt);
		// The prompt view starts out empty.
		promptView.setText("");
		MYLogic.getInstance().addEventListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			// Back reports RESULT_CANCELED with no phone extra.
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.phone_btn_finish:
			String account = phoneView.getText().toString();
			// Only length is checked: eleven or more characters of any kind pass, and ten or fewer
			// show the toast.
			if (account != null && account.length() >= 11) {
				Intent intent = new Intent();
				intent.putExtra("phone", account);
				setResult(RESULT_CODE_PHONE, intent);
				finish();
			} else {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		case MYLogic.EVENT_MY_USERINFO_SUCCESS:

			Intent intent = new Intent();
			intent.putExtra("phone", phoneView.getText().toString());
			setResult(RESULT_CODE_PHONE, intent);
			finish();
			break;
		case MYLogic.EVENT_MY_USERINFO_FAIL:
			Toast.makeText(this, "您输入的手机号不是约酒用户，请邀请好友注册后输入。", Toast.LENGTH_SHORT)
					.show();
			break;
		}
		super.onLogicEvent(eventCode, message, data);
	}

}
