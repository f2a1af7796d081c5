/*
 * Reports a value to the SSID report URL with an XHttpUtil GET whose handler is null. For the
 * Wi-Fi type it sends the SSID together with the current user's id and token from MYLogic. Any
 * other type sends a request with no query parameters.
 */
package com.brilafen.ontobeer.util;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.logic.MYLogic;

public class ReportUtil {
	
	//WIFI标识
	public static final int TYPE_WIFI_SSID = 0;

	public static void Report(int type, String data){
		RequestParams params = new RequestParams();
		switch (type) {
		case TYPE_WIFI_SSID:
			params.addQueryStringParameter("ssid", data);
			params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
			params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
			break;

		default:
			break;
		}
		// Logs the raw data for every type, including types that add no parameters.
		Log.i("SSID","ssid=" + data);
		XHttpUtil.get(URLConstant.URL_GET_REPORTSSID, params, null);
	}
	
}
