package com.lidroid.xutils.http;

/**
 * Stand-in for xUtils 2's ResponseInfo: carries the answer of a request (body text or file).
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
