/*
 * Lets the signed-in user enter and save a profit account. The field is prefilled from MYLogic's
 * user data. Saving writes the text into that shared user-data object and commits it, and a toast
 * follows on the commit-success event.
 */
package com.brilafen.ontobeer.activity.profit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ProfitAccountActivity extends DSBaseActivity implements View.OnClickListener {
	
	EditText accountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.activity_profitaccount);
		
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.profit_btn_save).setOnClickListener(this);
		
		accountView = (EditText)findViewById(R.id.profit_edt_account);
		
		MYLogic.getInstance().addEventListener(this);
		// The prefill is skipped when no account is stored, which leaves the field's layout
		// default.
		if(MYLogic.getInstance().getUserData().getProfitAccount()!=null){
			accountView.setText(MYLogic.getInstance().getUserData().getProfitAccount());
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.title_back:{
			finish();
			break;
		}
		case R.id.profit_btn_save:{
			String account = accountView.getText().toString();
			// Input that TextUtil.isEmpty rejects never reaches the shared user data. Only a toast
			// is shown.
			if(!TextUtil.isEmpty(account)){
				// The account is set on the shared object before the commit, so it holds the new
				// value even if the commit later fails.
				MYLogic.getInstance().getUserData().setProfitAccount(account);
				MYLogic.getInstance().commitUserData(MYLogic.getInstance().getUserData());
			}else{
				Toast.makeText(this, "请输入帐号", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		default:break;
		}
	}
	
	@Override
	public void onLogicEvent(int eventCode, String eventMessage, Intent eventData) {
		
		switch(eventCode){
			case MYLogic.EVENT_MY_COMMITDATA_SUCCESS:{
				Toast.makeText(this, "提交帐号成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
