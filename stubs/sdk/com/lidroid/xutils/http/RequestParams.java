package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 2's RequestParams: query parameters and headers in insertion order, and
 * the body's text fields (a form body) or files (a multipart body).
 */
public class RequestParams {

	private final List<String[]> queryParams = new ArrayList<String[]>();
	private final List<String[]> headers = new ArrayList<String[]>();
	private final Map<String, File> bodyParams = new LinkedHashMap<String, File>();
	private final List<String[]> bodyFields = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyFields.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
	}

	public List<String[]> getQueryStringParams() {
		return queryParams;
	}

	public List<String[]> getHeaders() {
		return headers;
	}

	public Map<String, File> getBodyParams() {
		return bodyParams;
	}

	public List<String[]> getBodyFields() {
		return bodyFields;
	}
}
