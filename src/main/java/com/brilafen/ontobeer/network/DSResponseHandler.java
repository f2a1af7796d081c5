/*
 * Receives an android-async-http response string, parses it into beanType with Gson on a new
 * worker thread, and delivers the result to the listener's onSuccess on the thread that built this
 * handler. The constructor creates DSHandler, whose no-argument Handler constructor binds to the
 * current thread's Looper, so this object must be constructed on a Looper thread. The worker posts
 * a Message with what set to MSG_JSON_PARSE_COMPLETE, and DSHandler passes it to dsHandleMessage.
 * Failures skip parsing and go straight to onError.
 */
package com.brilafen.ontobeer.network;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpResponseHandler;


import org.apache.http.Header;

/**
 * 使用异步线程解析Json消息，防止界面卡顿
 *
 * @param <T>
 */
public class DSResponseHandler<T> extends AsyncHttpResponseHandler {


	public static final int MSG_JSON_PARSE_COMPLETE = 0;
	Class<T> beanType;
	OnHttpResponseListener listener;
	PharseType pharseType = PharseType.PHARSETYPE_JSON;
	/**
	 * Written in onSuccess and read later by the worker thread, which parses this field rather
	 * than the rspStr argument.
	 */
	String responseContent;
	private DSHandler handler;
	public Class<T> getBeanType() {
		return beanType;
	}

	public void setBeanType(Class<T> beanType) {
		this.beanType = beanType;
	}

	public DSResponseHandler(Class<T> cls) {
		beanType = cls;
		handler = new DSHandler(this);
	}

	public void setOnHttpResponseListener(OnHttpResponseListener listener) {
		this.listener = listener;
	}

	public OnHttpResponseListener getOnHttpResponseListener() {
		return this.listener;
	}

	/**
	 * Holds the response handler, so a pending message keeps it alive until its result is
	 * delivered.
	 */
	static class DSHandler extends Handler {
		DSResponseHandler responseHandler;

		public DSHandler(DSResponseHandler handler) {
			responseHandler = handler;
		}

		@Override
		public void handleMessage(Message msg) {
			DSResponseHandler handler = responseHandler;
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
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
		if (listener != null) {
			listener.onError(statusCode, error, content);
		}
	}

	@Override
	public void onProgress(int byteWritten, int totallen) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] data) {
		super.onSuccess(statusCode, headers, data);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, final String rspStr) {
		// With no listener set, the body is never parsed and no thread starts.
		if (listener != null) {
			responseContent = rspStr;
			if (pharseType == PharseType.PHARSETYPE_JSON) {
				new Thread() {
					public void run() {
						Gson gson = new Gson();
						T obj = null;
						try {
							// A syntax error leaves obj null, and Gson also returns null for an
							// empty body, so the listener's onSuccess can receive null.
							obj = gson.fromJson(responseContent, beanType);
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						}

						Message msg = new Message();
						msg.what = MSG_JSON_PARSE_COMPLETE;
						msg.obj = obj;
						handler.sendMessage(msg);

					};
				}.start();

			} else if (pharseType == PharseType.PHARSETYPE_XML) {

			}
		}
	}
	

}
