/*
 * Drives app startup as a chain of handler messages and logic-layer events. onCreate queues an
 * update check and starts MsgService, and the SystemLogic result either shows an upgrade dialog or
 * posts MESSAGE_INIT_DATA. That step initializes user data and messages. It then either refreshes
 * the cached user or, when there is no cache, opens LoginActivity after two seconds. Later MYLogic
 * events load favorite items, then favorite bars, and then start MainActivity and BusinessLogic;
 * the bar-list event finishes this screen.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;

import com.brilafen.ontobeer.BarCityConstant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.dialog.ABButtonDialog;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.logic.MsgLogic;
import com.brilafen.ontobeer.logic.SystemLogic;
import com.brilafen.ontobeer.service.MsgService;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class SplashActivity extends DSBaseActivity {

	public static final int MESSAGE_INIT_DATA =1001;
	public static final int MESSAGE_START_LOADING =1002;
	public static final int MESSAGE_INIT_MAIN =1003;
	public static final int MESSAGE_INIT_FINISH =1004;
	public static final int MESSAGE_CHECK_UPDATE =1005;
	public static final int MESSAGE_DO_REGISTER =1006;
	
	boolean isFirst=true;
	
	ABButtonDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		// 检查更新
		sendEmptyMessage(MESSAGE_CHECK_UPDATE);

		Intent serviceIntent = new Intent();
		serviceIntent.setClass(this, MsgService.class);
		startService(serviceIntent);
		
		BarCityConstant.init(this);
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Intent intent=new Intent();
		switch(msg.what){
		case MESSAGE_CHECK_UPDATE:
			// The listener is added just before the request so that the update result event
			// reaches onLogicEvent.
			SystemLogic.getInstance().addEventListener(this);
			SystemLogic.getInstance().checkUpdate();
			break;
		case MESSAGE_INIT_DATA:
			MYLogic.getInstance().init();
			MsgLogic.getInstance().loadMessage();
			// With cached user data the flow continues through MYLogic events; without it the user
			// is sent to LoginActivity after 2000 ms.
			if(MYLogic.getInstance().isCachedData()){
				MYLogic.getInstance().addEventListener(this);
				MYLogic.getInstance().updateUserData();
			}else{
				sendEmptyMessageDelayed(MESSAGE_DO_REGISTER, 2000);
			}
			break;
		case MESSAGE_INIT_MAIN:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			BusinessLogic.getInstance().init();
			BusinessLogic.getInstance().removeEventListener(this);
			finish();
			break;
		case MESSAGE_INIT_FINISH:
			BusinessLogic.getInstance().removeEventListener(this);
			finish();
			break;
		case MESSAGE_DO_REGISTER:
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
			default:break;
		}
	}
	
	
	@Override
	public void finish() {
		// Dropping the listeners here stops the logic singletons from calling back into a
		// finished screen.
		BusinessLogic.getInstance().removeEventListener(this);
		MYLogic.getInstance().removeEventListener(this);
		SystemLogic.getInstance().removeEventListener(this);
		super.finish();
	}



	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		Intent intent=new Intent();
		switch(eventCode){
		// A failed login of the cached user goes straight to LoginActivity; the listener is
		// removed first so that no further MYLogic events arrive here.
		case MYLogic.EVENT_MY_LOGIN_FAIL://直接进行用户登录
			MYLogic.getInstance().removeEventListener(this);
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			
			finish();
			
			break;
		// Each step starts the next load. Friend list success loads favorite items, either result
		// for favorite items loads favorite bars, and either result for favorite bars opens
		// MainActivity.
		case MYLogic.EVENT_MY_FRIENDLIST_SUCCESS:
			MYLogic.getInstance().loadFavorItem();
			break;
		case MYLogic.EVENT_MY_FAVORBAR_LIST_SUCCESS:
		case MYLogic.EVENT_MY_FAVORBAR_LIST_FAIL:{
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			// This screen listens to BusinessLogic from here on so that its bar-list event can
			// close it after MainActivity has started.
			BusinessLogic.getInstance().addEventListener(this);
			BusinessLogic.getInstance().init();
		}break;
		case MYLogic.EVENT_MY_FAVORITEM_LIST_SUCCESS:
		case MYLogic.EVENT_MY_FAVORITEM_LIST_FAIL:
			MYLogic.getInstance().loadFavorBar();
			break;
		case BusinessLogic.EVENT_BUSINESS_BARLIST_SUCCESS:
			// The bar-list result posts MESSAGE_INIT_FINISH, whose handler removes the
			// BusinessLogic listener and finishes this screen.
			sendEmptyMessageAtTime(MESSAGE_INIT_FINISH, 100);
			break;
		case SystemLogic.EVENT_SYSTEM_UPDATE_SUCCESS:{
			String url=data.getStringExtra("downloadURL");
			// Without a downloadURL startup goes on at once; otherwise the dialog shows the
			// description extra and waits for the user.
			if(TextUtil.isEmpty(url)){
				sendEmptyMessage(MESSAGE_INIT_DATA);
			}else{
				dialog=new ABButtonDialog(this, "升级提示", ABButtonDialog.DIALOG_TYPE_OK_CANCEL){
					@Override
					public void onEvent(int index) {
						// OK passes the url to a viewer through ACTION_VIEW; any other button
						// resumes startup with MESSAGE_INIT_DATA.
						if(index==ABButtonDialog.DIALOG_EVENT_BUTTON_OK){
							Uri uri = Uri.parse (url);
							Intent intent = new Intent (Intent.ACTION_VIEW, uri);
							SplashActivity.this.startActivity (intent);
						}else{
							SplashActivity.this.sendEmptyMessage(MESSAGE_INIT_DATA);
						}
						
					}
				};
				dialog.setContent(data.getStringExtra("description"));
				dialog.show();
			}
			
		}break;
		// A failed update check does not hold up startup.
		case SystemLogic.EVENT_SYSTEM_UPDATE_FAIL:
			sendEmptyMessage(MESSAGE_INIT_DATA);
			break;
		}
	}
	

}
