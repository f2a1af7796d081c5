/*
 * Settings menu that opens the blacklist, about, feedback and change-password screens. Clearing
 * the cache and logging out each wait for an OK/cancel dialog first. onCreate sets
 * RESULT_CODE_SETTING_NORMAL as the default result. Only a confirmed logout replaces it with
 * RESULT_CODE_SETTING_LOGOUT before finishing, so the caller can tell a logout from an ordinary
 * close.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.setting.AboutUsActivity;
import com.brilafen.ontobeer.activity.setting.BlackListActivity;
import com.brilafen.ontobeer.activity.setting.FeedbackActivity;
import com.brilafen.ontobeer.dialog.ABButtonDialog;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class SettingActivity extends DSBaseActivity implements View.OnClickListener{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		
		TextView settingTitle = (TextView)this.findViewById(R.id.title_txt);
		settingTitle.setText(R.string.personal_setting);
		
		this.findViewById(R.id.title_back).setOnClickListener(this);
		this.findViewById(R.id.setting_btn_aboutus).setOnClickListener(this);
		this.findViewById(R.id.setting_btn_changepsd).setOnClickListener(this);
		this.findViewById(R.id.setting_btn_feedback).setOnClickListener(this);
		this.findViewById(R.id.setting_btn_logout).setOnClickListener(this);
		this.findViewById(R.id.setting_btn_blacklist).setOnClickListener(this);
		this.findViewById(R.id.setting_btn_clearcache).setOnClickListener(this);
		// Set early so that leaving by back or title_back returns the normal code unless a logout
		// replaces it.
		this.setResult(RESULT_CODE_SETTING_NORMAL);
	}

	public void onClick(View v) {
		// One Intent is made per click, but only the navigation cases give it a target class and
		// start it.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.title_back:{
			this.finish();
			break;
		}
		case R.id.setting_btn_blacklist:{
			intent.setClass(SettingActivity.this, BlackListActivity.class);
			SettingActivity.this.startActivity(intent);
			break;
		}
		case R.id.setting_btn_aboutus:{
			intent.setClass(SettingActivity.this, AboutUsActivity.class);
			SettingActivity.this.startActivity(intent);
			break;
		}
		case R.id.setting_btn_feedback:{
			intent.setClass(SettingActivity.this, FeedbackActivity.class);
			SettingActivity.this.startActivity(intent);
			break;
		}
		case R.id.setting_btn_clearcache:{
			// The dialog title is empty, so only the prompt set below is shown. Only the OK event
			// is acted on, and cancel leaves the cache untouched.
			ABButtonDialog dialog = new ABButtonDialog(this,"",ABButtonDialog.DIALOG_TYPE_OK_CANCEL){

				@Override
				public void onEvent(int eventType) {
					switch(eventType){
					case ABButtonDialog.DIALOG_EVENT_BUTTON_OK:{
						// Both the disk cache and the memory cache of ImageLoader are cleared
						// before the toast shows.
						ImageLoader.getInstance().clearDiskCache();
						ImageLoader.getInstance().clearMemoryCache();
						Toast.makeText(SettingActivity.this, R.string.setting_clear_cache, Toast.LENGTH_SHORT).show();
						break;
					}
					}
				}
				
			};
			dialog.setContent(this.getString(R.string.setting_clearcache_prompt));
			dialog.show();
			break;
		}
		case R.id.setting_btn_changepsd:{
			intent.setClass(SettingActivity.this, ChangePsdActivity.class);
			SettingActivity.this.startActivity(intent);
			break;
		}
		case R.id.setting_btn_logout:{
			ABButtonDialog dialog = new ABButtonDialog(this,"",ABButtonDialog.DIALOG_TYPE_OK_CANCEL){

				@Override
				public void onEvent(int eventType) {
					switch(eventType){
					case ABButtonDialog.DIALOG_EVENT_BUTTON_OK:{
						// Logs out in MYLogic before setting the result and finishing, so the
						// caller only gets the logout code once the logout call has returned.
						MYLogic.getInstance().logout();
						// Replaces the normal code set in onCreate.
						SettingActivity.this.setResult(RESULT_CODE_SETTING_LOGOUT);
						SettingActivity.this.finish();
						break;
					}
					}
				}
				
			};
			dialog.setContent(this.getString(R.string.setting_logout_prompt));
			dialog.show();
			break;
		}
		}				
	}
	
}
