/*
 * Adapts an xUtils file-download callback to OnHttpResponseListener. A finished download hands the
 * File to onDownloadSuccess, and a failure passes the exception code, exception and message to
 * onError. With no listener set, both outcomes are dropped.
 */
package com.brilafen.ontobeer.network;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

/**
 * 自定义下载回调方法
 *
 */
public class DSDownloadHandler extends RequestCallBack<File> {

	public static final int MSG_JSON_PARSE_COMPLETE = 0;
	OnHttpResponseListener listener;
	
	public void setOnHttpResponseListener(OnHttpResponseListener listener){
		this.listener = listener;
	}
	public OnHttpResponseListener getOnHttpResponseListener(){
		return this.listener;
	}
	@Override
	public void onFailure(HttpException exception, String msg) {
		
		if(listener!=null){
			listener.onError(exception.getExceptionCode(), exception, msg);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> rspInfo) {
		if(listener!=null){
			listener.onDownloadSuccess(rspInfo.result);
		}
	}
	
}
