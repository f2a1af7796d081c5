package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.client.CookieStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for xUtils 2's HttpUtils: runs each request with HttpURLConnection on a small thread
 * pool and calls the callback (which may be null) on the main looper. Answers are never cached.
 */
public class HttpUtils {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private ExecutorService executor = newPool(3);
	private int timeout = 15 * 1000;
	private String charset = "UTF-8";

	/**
	 * The store is ignored, so its cookies are never added to requests, unlike xUtils, which hands
	 * it to its HttpClient.
	 */
	public void configCookieStore(CookieStore cookieStore) {
	}

	/** Applies to requests sent afterwards. */
	public void configRequestThreadPoolSize(int size) {
		executor = newPool(size);
	}

	public void configResponseTextCharset(String charset) {
		this.charset = charset;
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void send(HttpMethod method, String url, RequestCallBack<String> callback) {
		send(method, url, null, callback);
	}

	/** onSuccess gets the body decoded with the configured charset. */
	public void send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callback) {
		execute(method, url, params, null, callback);
	}

	public void download(String url, String target, RequestCallBack<File> callback) {
		download(HttpMethod.GET, url, target, null, false, false, callback);
	}

	/** Writes the body to target; resuming and renaming are not done. */
	public void download(HttpMethod method, String url, String target, RequestParams params,
			boolean autoResume, boolean autoRename, RequestCallBack<File> callback) {
		execute(method, url, params, target, callback);
	}

	private static ExecutorService newPool(int size) {
		return Executors.newFixedThreadPool(size, runnable -> {
			Thread thread = new Thread(runnable, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		});
	}

	/** Fetches url; the answer goes to target when it is set, else into a String. */
	private <T> void execute(final HttpMethod method, final String url, final RequestParams params,
			final String target, final RequestCallBack<T> callback) {
		executor.execute(() -> {
			try {
				HttpURLConnection conn = connect(method, url, params);
				int code = conn.getResponseCode();
				if (code >= 300) {
					deliverFailure(callback, new HttpException(code, code + " " + conn.getResponseMessage()));
					return;
				}
				long total = conn.getContentLengthLong();
				Object result;
				try (InputStream in = conn.getInputStream()) {
					if (target == null) {
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						copy(in, out, total, callback);
						result = new String(out.toByteArray(), charset);
					} else {
						try (OutputStream out = new FileOutputStream(target)) {
							copy(in, out, total, callback);
						}
						result = new File(target);
					}
				}
				@SuppressWarnings("unchecked")
				final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
				if (callback != null) {
					mainHandler.post(() -> callback.onSuccess(info));
				}
			} catch (IOException e) {
				deliverFailure(callback, new HttpException(e));
			}
		});
	}

	private HttpURLConnection connect(HttpMethod method, String url, RequestParams params) throws IOException {
		String query = params == null ? "" : encode(params.getQueryStringParams());
		if (query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.name());
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setUseCaches(false);
		if (params != null) {
			for (String[] header : params.getHeaders()) {
				conn.addRequestProperty(header[0], header[1]);
			}
		}
		if (method == HttpMethod.POST) {
			conn.setDoOutput(true);
			// When files are present, the text body fields are not sent at all; xUtils puts both
			// into one multipart body.
			if (params != null && !params.getBodyParams().isEmpty()) {
				writeMultipart(conn, params.getBodyParams());
			} else if (params != null && !params.getBodyFields().isEmpty()) {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(encode(params.getBodyFields()).getBytes("UTF-8"));
				}
			} else {
				conn.getOutputStream().close();
			}
		}
		return conn;
	}

	/** name=value pairs joined with '&', URL-encoded; a null value sends the bare name. */
	private static String encode(List<String[]> pairs) throws IOException {
		StringBuilder encoded = new StringBuilder();
		for (String[] pair : pairs) {
			encoded.append(encoded.length() == 0 ? "" : "&").append(URLEncoder.encode(pair[0], "UTF-8"));
			if (pair[1] != null) {
				encoded.append('=').append(URLEncoder.encode(pair[1], "UTF-8"));
			}
		}
		return encoded.toString();
	}

	/** Sends the files as a multipart/form-data body, one part per name. */
	private void writeMultipart(HttpURLConnection conn, Map<String, File> files) throws IOException {
		String boundary = "----HttpUtils" + System.nanoTime();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			for (Map.Entry<String, File> part : files.entrySet()) {
				File file = part.getValue();
				String type = URLConnection.guessContentTypeFromName(file.getName());
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
						+ (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes("UTF-8"));
				try (InputStream in = new FileInputStream(file)) {
					// Upload progress is not reported, whereas xUtils calls onLoading with
					// isUploading true while the body goes out.
					copy(in, out, -1, null);
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
	}

	/** Copies in to out, reporting each chunk to callback's onLoading when a callback is given. */
	private void copy(InputStream in, OutputStream out, long total, RequestCallBack<?> callback)
			throws IOException {
		byte[] buffer = new byte[8192];
		long current = 0;
		int count;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			current += count;
			if (callback != null) {
				final long loaded = current;
				// A progress call is posted for every 8 KB chunk; xUtils spaces its onLoading
				// calls by the callback's rate.
				mainHandler.post(() -> callback.onLoading(total, loaded, false));
			}
		}
	}

	private void deliverFailure(RequestCallBack<?> callback, HttpException error) {
		if (callback != null) {
			mainHandler.post(() -> callback.onFailure(error, error.getMessage()));
		}
	}
}
