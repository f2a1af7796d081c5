/*
 * Parses an xUtils string response into beanType with Gson on a new worker thread. The object then
 * goes back through DSHandler to the listener's onSuccess, on the thread that constructed this
 * handler, which must have a Looper. Upload and download progress goes to onProgress, and failures
 * go to onError with the xUtils exception code. UserLogic creates one per request, sets its
 * listener, then passes it to XHttpUtil.
 */
package com.brilafen.ontobeer.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;


/**
 * 使用异步线程解析Json消息，防止界面卡顿
 */
public class DSXHttpHandler extends RequestCallBack<String> {


	public static final int MSG_JSON_PARSE_COMPLETE = 0;
	@SuppressWarnings("rawtypes")
	Class beanType;
	OnHttpResponseListener listener;
	PharseType pharseType = PharseType.PHARSETYPE_JSON;
	String responseContent;
	private DSHandler handler;

	
	public DSXHttpHandler(@SuppressWarnings("rawtypes") Class cls) {
		beanType = cls;
		handler = new DSHandler(this);
	}

	@SuppressWarnings("rawtypes")
	public Class getBeanType() {
		return beanType;
	}

	public void setBeanType(@SuppressWarnings("rawtypes") Class beanType) {
		this.beanType = beanType;
	}

	public void setOnHttpResponseListener(OnHttpResponseListener listener) {
		this.listener = listener;
	}

	public OnHttpResponseListener getOnHttpResponseListener() {
		return this.listener;
	}

	/**
	 * Holds the response handler, so a queued message keeps it alive until its result is
	 * delivered.
	 */
	static class DSHandler extends Handler {
		DSXHttpHandler responseHandler;

		public DSHandler(DSXHttpHandler handler) {
			responseHandler = handler;
		}

		@Override
		public void handleMessage(Message msg) {
			DSXHttpHandler handler = responseHandler;
			if (handler != null) {
				handler.dsHandleMessage(msg);
			}
		}

	}

	public void dsHandleMessage(Message msg) {
		switch (msg.what) {
		case MSG_JSON_PARSE_COMPLETE:
			if (listener != null) {
				listener.onSuccess(msg.obj);
			}
			break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (listener != null) {
			listener.onError(error.getExceptionCode(), error, msg);
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		if (listener != null) {
			// The argument order flips here: xUtils gives total then current, while the listener
			// takes current first and total second.
			listener.onProgress(current, total, isUploading);
		}
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (listener != null) {
			responseContent = responseInfo.result;
			if (pharseType == PharseType.PHARSETYPE_JSON) {
				new Thread() {
					public void run() {
						Gson gson = new Gson();
						
						Message msg = new Message();
						msg.what = MSG_JSON_PARSE_COMPLETE;
						try {
							// On JsonSyntaxException the raw body is logged under the tag JSONERR
							// and obj is set to null. An empty body also parses to null, so
							// listeners must handle a null reply.
							msg.obj = gson.fromJson(responseContent, beanType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
							Log.e("JSONERR", responseContent);
							
							msg.obj = null;

						}
						handler.sendMessage(msg);
					};
				}.start();

			} else if (pharseType == PharseType.PHARSETYPE_XML) {

			}
		}
	}
	

}
