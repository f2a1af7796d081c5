/*
 * Performs the app update check. A lazily created singleton sends the installed version name and
 * code, together with fixed product and channel codes, to the update URL. The response listener
 * turns an rc 0 answer into EVENT_SYSTEM_UPDATE_SUCCESS, with the description, download URL and
 * force flag as Intent extras and the header's rm as the message. A non-zero rc, a null response
 * or a transport error all lead to EVENT_SYSTEM_UPDATE_FAIL with no data.
 */
package com.brilafen.ontobeer.logic;

import android.content.Intent;

import com.lidroid.xutils.http.RequestParams;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.network.DSXHttpHandler;
import com.brilafen.ontobeer.network.OnHttpResponseListener;
import com.brilafen.ontobeer.pojo.UpdatePojo;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.util.XHttpUtil;

/**
 * 系统逻辑
 */
public class SystemLogic extends DSBaseLogic {
	
	private static SystemLogic logic;
	
	public static SystemLogic getInstance(){
		// The instance is created on the first call; the constructor is private, so this is the
		// only way to get one.
		if(logic == null){
			logic = new SystemLogic();
		}
		
		return logic;
	}
	
	private SystemLogic(){
	}

	public void checkUpdate(){
		
		RequestParams params = new RequestParams();
		
		params.addQueryStringParameter("versionName", SystemUtil.getVersionName());
		params.addQueryStringParameter("versionCode", SystemUtil.getVersionCode());
		// productCode and channelId are sent as fixed literal values.
		params.addQueryStringParameter("productCode", "10000");
		params.addQueryStringParameter("channelId", "10000");
		
		DSXHttpHandler httpHandler = new DSXHttpHandler(UpdatePojo.class);
		httpHandler.setOnHttpResponseListener(new OnUpdateListener());
		XHttpUtil.get(URLConstant.URL_UPDATE, params, httpHandler);
	}
	
	class OnUpdateListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			
			UpdatePojo pojo = (UpdatePojo) response;
			
			if (pojo != null && pojo.getHeader().getRc() == 0) {
				
				Intent intent = new Intent();
				// The body is read without a null check once the header reports rc 0.
				intent.putExtra("description", pojo.getBody().getDescription());
				intent.putExtra("downloadURL", pojo.getBody().getDownloadURL());
				intent.putExtra("forceUpdate", pojo.getBody().getForceUpdate());
				notifyEvent(EVENT_SYSTEM_UPDATE_SUCCESS, pojo.getHeader().getRm(), intent);
			}else {
				notifyEvent(EVENT_SYSTEM_UPDATE_FAIL, "", null);
			}
		}
		
		@Override
		public void onError(int statusCode, Throwable error, String content) {
			
			// Transport errors raise the same failure event as a rejected response, so listeners
			// cannot tell the two apart.
			notifyEvent(EVENT_SYSTEM_UPDATE_FAIL, "", null);
		}
		
	}
}
