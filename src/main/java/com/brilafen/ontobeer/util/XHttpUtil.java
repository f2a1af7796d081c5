/*
 * Sends GET and POST requests and downloads through one lazily created xUtils HttpUtils client
 * with a 20-thread pool, UTF-8 response text, a 20-second timeout and the cookie store field as it
 * stands at creation. Headers in the static map are copied into RequestParams on each get or post
 * that passes params. Calls without params send none of the stored headers. Callbacks go to the
 * caller's handler.
 */
package com.brilafen.ontobeer.util;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.brilafen.ontobeer.network.DSHttpRequest;
import com.brilafen.ontobeer.network.DSXHttpHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ArrayBlockingQueue;

import org.apache.http.client.CookieStore;

public class XHttpUtil {

	static HttpUtils client;
	static ArrayBlockingQueue<DSHttpRequest> requestPool = new ArrayBlockingQueue<DSHttpRequest>(
			100);
	/**
	 * Read once, when the client is first built, so assigning it later does not change the
	 * existing client.
	 */
	static CookieStore cookieStore;

	private static HashMap<String, String> headerValue = new HashMap<String, String>();

	private static HttpUtils getHttpClient() {// 获取客户端
		// Built on the first call and then reused, so every request shares this configuration and
		// its cookie store.
		if (client == null) {
			client = new HttpUtils();
			client.configCookieStore(cookieStore);
			client.configRequestThreadPoolSize(20);
			client.configResponseTextCharset("UTF-8");
			client.configTimeout(20 * 1000);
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

	public static void get(String urlString, DSXHttpHandler res) {
		getHttpClient().send(HttpMethod.GET, urlString, res);
	}

	/**
	 * Synchronized on the class, so two parameterized GETs do not add headers at the same time.
	 */
	public static synchronized void get(String urlString, RequestParams params,
			DSXHttpHandler res) {
		if (params != null){
			Iterator<Entry<String, String>> itr = headerValue.entrySet()
					.iterator();
			while (itr.hasNext()) {
				Map.Entry<String, String> entry = itr.next();
				// Headers are added into the caller's params object, so reusing one object across
				// calls adds the stored headers again on each call.
				params.addHeader(entry.getKey(), entry.getValue());
			}
		}
		Log.i("HTTP",urlString);
		getHttpClient().send(HttpMethod.GET, urlString, params, res);
	}

	public static void download(String urlString, String savedPath,
			RequestCallBack res) {
		getHttpClient().download(urlString, savedPath, res);
	}

	/**
	 * A path ending in "/" keeps autoRename true and passes it as both the resume flag and the
	 * rename flag; "dir/" gives true and "dir/a.apk" gives false. A null url skips the checks and
	 * leaves both flags true.
	 */
	public static void download(String urlString, String savedPath,
			RequestParams params, RequestCallBack res) {
		// 保存路径以"/"结尾时自动续传并自动重命名
		boolean autoRename = true;
		if (null != urlString) {
			if (null == savedPath || savedPath.length() == 0) {
				// A null or empty path becomes "file//", which ends in "/" and so keeps both flags
				// true.
				savedPath = "file//";
			}
			if (savedPath.lastIndexOf("/") != savedPath.length() - 1) {
				autoRename = false;
			}
		}
		getHttpClient().download(HttpMethod.GET, urlString, savedPath,
				params, autoRename, autoRename, res);
	}

	public static void post(String url, DSXHttpHandler res) {
		getHttpClient().send(HttpMethod.POST, url, res);
	}

	public static void post(String url, RequestParams params,
			DSXHttpHandler res) {
		if (params != null) {
			Iterator<Entry<String, String>> itr = headerValue.entrySet()
					.iterator();
			while (itr.hasNext()) {
				Map.Entry<String, String> entry = itr.next();
				params.addHeader(entry.getKey(), entry.getValue());
			}
		}
		getHttpClient().send(HttpMethod.POST, url, params, res);
	}

	/**
	 * Returns the shared instance, so configuration changed through it applies to every later
	 * request.
	 */
	public static HttpUtils getClient() {
		return getHttpClient();
	}

}
