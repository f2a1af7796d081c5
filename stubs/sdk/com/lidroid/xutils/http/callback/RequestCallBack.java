package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Stand-in for xUtils 2's RequestCallBack: the callbacks HttpUtils calls on the main looper.
 */
public abstract class RequestCallBack<T> {

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);

	/** Progress of the answer being read; total is -1 when the server gave no length. */
	public void onLoading(long total, long current, boolean isUploading) {
	}
}
