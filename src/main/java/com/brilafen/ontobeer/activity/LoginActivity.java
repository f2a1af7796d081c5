/*
 * Login screen that checks the account and password fields, passes them to the MYLogic singleton
 * and waits for its login event. The activity registers itself as a MYLogic listener just before
 * calling login, and onLogicEvent reacts to the outcome. A successful login and a successful
 * registration from RegisterActivity end the same way: load the favourite bars, open MainActivity
 * and finish this screen.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class LoginActivity extends DSBaseActivity implements View.OnClickListener {
	EditText userIdView;
	EditText passwordView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		findViewById(R.id.login_btn_login).setOnClickListener(this);
		findViewById(R.id.login_btn_register).setOnClickListener(this);
		findViewById(R.id.login_btn_close).setOnClickListener(this);
		findViewById(R.id.login_btn_resetpsd).setOnClickListener(this);

		userIdView = (EditText) findViewById(R.id.login_edt_userid);
		passwordView = (EditText) findViewById(R.id.login_edt_password);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_btn_close:
			finish();
			break;
		case R.id.login_btn_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterActivity.class);
			startActivityForResult(intent, REQUEST_CODE_REGISTER);
			break;
		case R.id.login_btn_resetpsd:
			intent = new Intent();
			intent.setClass(this, GetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.login_btn_login:
			String userAccount = userIdView.getText().toString();
			String password = passwordView.getText().toString();
			// Each empty field shows its own toast, and the break leaves onClick without calling
			// login.
			if (userAccount == null || userAccount.length() == 0) {
				Toast.makeText(this, R.string.login_phone_err,
						Toast.LENGTH_SHORT).show();
				break;
			}

			if (password == null || password.length() == 0) {
				Toast.makeText(this, R.string.login_password_err,
						Toast.LENGTH_SHORT).show();
				break;
			}

			// The credentials are stored on the shared user data before the login request is sent.
			MYLogic.getInstance().getUserData().setAccount(userAccount);
			MYLogic.getInstance().getUserData().setPassword(password);
			MYLogic.getInstance().addEventListener(this);
			MYLogic.getInstance().login(userAccount, password, MYLogic.TYPE_USER_COMMON);
			break;
		}
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		case MYLogic.EVENT_MY_LOGIN_SUCCESS:
			MYLogic.getInstance().loadFavorBar();
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			// Only the success path unregisters this activity as a MYLogic listener.
			MYLogic.getInstance().removeEventListener(this);
			break;
		case MYLogic.EVENT_MY_LOGIN_FAIL:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent;
		switch (requestCode) {
		// Only RESULT_CODE_REGISTER_SUCCESS from the registration screen is acted on; any other
		// result leaves the user on this screen.
		case REQUEST_CODE_REGISTER:
			switch (resultCode) {
			case RESULT_CODE_REGISTER_SUCCESS:
				MYLogic.getInstance().loadFavorBar();
				intent = new Intent();
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				finish();
				break;
			}
			break;
		}
	}
}
