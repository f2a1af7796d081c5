/*
 * Sends GET and POST requests through the loopj async client. Each request builds a new
 * AsyncHttpClient with one retry, a 10-second timeout, up to 50 connections and a copy of every
 * header currently in the static header map. addHeader, removeHeader and removeAllHeaders change
 * that map, and the changes reach only clients built afterwards, not requests already sent. The
 * get and post overloads just forward the URL, optional params and the caller's handler, which
 * receives the response.
 */
package com.brilafen.ontobeer.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

public class HttpUtil {

	/**
	 * Concurrent map, so callers can change headers while another thread iterates it to build a
	 * client without a ConcurrentModificationException.
	 */
	private static ConcurrentHashMap<String, String> headerValue = new ConcurrentHashMap<String, String>();

	/**
	 * Builds a fresh client on every call, so no connection pool or cookie state is kept between
	 * requests.
	 */
	private static AsyncHttpClient getHttpClient() {//获取客户端
		AsyncHttpClient client = new AsyncHttpClient();
		client.setMaxRetriesAndTimeout(1, 10 * 1000);
		client.setMaxConnections(50);
		Iterator<Entry<String, String>> itr = headerValue.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			client.addHeader(entry.getKey(), entry.getValue());
		}
		return client;
	}

	// 返回header串
	public static String getHeaderString() {
		String headerString = " header:";
		Iterator<Entry<String, String>> itr = headerValue.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, String> entry = itr.next();
			headerString += (entry.getKey() + "=") + entry.getValue() + " ";
		}
		return headerString;
	}

	// 清除所有header
	public static void removeAllHeaders() {
		headerValue.clear();
	}

	// 添加一个header
	public static void addHeader(String header, String value) {
		headerValue.put(header, value);
	}

	// 消除一个header
	public static void removeHeader(String header) {
		headerValue.remove(header);
	}

	public static void get(String urlString, AsyncHttpResponseHandler res) {
		getHttpClient().get(urlString, res);
	}

	public static void get(String urlString, RequestParams params,
			AsyncHttpResponseHandler res) {
		getHttpClient().get(urlString, params, res);
	}

	public static void get(String urlString, JsonHttpResponseHandler res) {
		getHttpClient().get(urlString, res);
	}

	public static void get(String urlString, RequestParams params,
			JsonHttpResponseHandler res) {
		getHttpClient().get(urlString, params, res);
	}

	public static void get(String urlString, BinaryHttpResponseHandler res) {
		getHttpClient().get(urlString, res);
	}

	public static void post(String url, AsyncHttpResponseHandler res) {
		getHttpClient().post(url, res);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler res) {
		getHttpClient().post(url, params, res);
	}
	
	/**
	 * Returns a newly built client, not a shared one, so settings changed on it do not affect
	 * later requests.
	 */
	public static AsyncHttpClient getClient() {
		return getHttpClient();
	}

}
