/*
 * Screen for adding a friend in two ways: by typing a phone-number account, or by scanning a code
 * whose text is taken as a user id. A typed account must pass a phone-number check before
 * MYLogic.addFriendByAccount is called. A scan result goes to MYLogic.addFriend without any check.
 * The activity registers itself as a MYLogic listener, and the outcome of either request arrives
 * later in onLogicEvent as a success toast or as the server's failure message. The QR button only
 * opens ShowImageActivity.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

/**
 * 添加好友界面
 */
public class AddFriendActivity extends DSBaseActivity implements View.OnClickListener {

	/**
	 * Input for the friend's account, which the Add button reads.
	 */
	EditText userIdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Layout and listeners are set up before super.onCreate runs, so the views already exist
		// when the base class initializes.
		setContentView(R.layout.activity_addfriend);
		// 返回
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.friend_btn_scan).setOnClickListener(this);
		// Registration is needed so that the add-friend result events reach onLogicEvent on this
		// screen.
		MYLogic.getInstance().addEventListener(this);
		// 获取二维码
		findViewById(R.id.addfriend_btn_qrcode).setOnClickListener(this);
		findViewById(R.id.addfriend_btn_add).setOnClickListener(this);
		userIdView = (EditText) findViewById(R.id.addfriend_edt_userid);
		super.onCreate(savedInstanceState);
	};

	@Override
	public void onClick(View v) {
		// Shared intent, used only by the scan branch.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 返回
		case R.id.title_back:
			finish();
			break;
		case R.id.addfriend_btn_add:
			String userAccount = userIdView.getText().toString();
			// Only a value that SystemUtil accepts as a phone number is sent to the server.
			// Anything else produces a toast, and no request is made.
			if (SystemUtil.isPhoneNumber(userAccount)) {
				MYLogic.getInstance().addFriendByAccount(userAccount);
			} else {
				Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.addfriend_btn_qrcode:
			Intent qrcodeIntent = new Intent();
			qrcodeIntent.setClass(this, ShowImageActivity.class);
			startActivity(qrcodeIntent);
			break;
		// 扫描
		case R.id.friend_btn_scan:
			intent.setClass(this, CaptureActivity.class);
			// Request code 1 is not checked in onActivityResult, which goes by resultCode alone.
			startActivityForResult(intent, 1);
			break;
		}

	};

	/**
	 * Any result carrying RESULT_CODE_CAPTURE_SUCCESS is treated as a scan, whatever its request
	 * code.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 扫描结果
		if (resultCode == RESULT_CODE_CAPTURE_SUCCESS) {
			if (data != null) {
				// The scanned "result" text is passed on as a user id as it is, with no
				// phone-number check like the one on the typed path.
				String userId = data.getStringExtra("result");
				MYLogic.getInstance().addFriend(userId);
			} else {
				Toast.makeText(this, R.string.scan_data_err, Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Receives MYLogic events for both add paths. Other event codes that reach this listener are
	 * ignored.
	 */
	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		// 添加好友成功
		case MYLogic.EVENT_MY_ADDFRIEND_SUCCESS:
			Toast.makeText(this, "添加好友成功", Toast.LENGTH_SHORT).show();
			break;
		// 添加好友失败
		case MYLogic.EVENT_MY_ADDFRIEND_FAIL:
			// The failure text comes from MYLogic, so what the user sees depends on the server
			// response.
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	};

}
