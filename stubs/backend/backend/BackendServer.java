package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend server: answers /windforce/mobile/&lt;name&gt;.action on 127.0.0.1 with the
 * {"header":{"rc","rm"},"body"} envelope, doing each endpoint's work on the in-memory {@link Store}
 * loaded from stubs/backend/data.json, and serves uploaded images and the bars' pictures in
 * stubs/backend/upload/ under /windforce/upload/.
 */
public class BackendServer {

	public static final int DEFAULT_PORT = 18888;

	private static final Map<Integer, BackendServer> running = new HashMap<Integer, BackendServer>();

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer server;
	private final Store store;
	private final Map<String, String> lastQueries = new ConcurrentHashMap<String, String>();

	private BackendServer(int port) throws IOException {
		String data = new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), StandardCharsets.UTF_8);
		store = new Store(data, "http://127.0.0.1:" + port);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/windforce/mobile/", this::handleAction);
		server.createContext("/windforce/upload/", this::handleImage);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "backend-" + port);
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	/** Loads data.json and serves on 127.0.0.1:port; a port this JVM already serves gives that running instance. */
	public static synchronized BackendServer start(int port) {
		BackendServer s = running.get(port);
		if (s == null) {
			try {
				s = new BackendServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			running.put(port, s);
		}
		return s;
	}

	/** The query string of the last call of this action ("null" for none), or null before any. */
	public String lastQuery(String action) {
		return lastQueries.get(action);
	}

	/** The last code getValidCode "sent" by SMS to this phone number, or null. */
	public String lastValidCode(String account) {
		return store.lastValidCode(account);
	}

	/**
	 * Offers versionCode (compared as a number with the app's "010000") at downloadURL from update.action;
	 * nulls (the default) offer no newer version.
	 */
	public void setLatestVersion(String versionCode, String downloadURL) {
		store.setLatestVersion(versionCode, downloadURL);
	}

	/** Books a profit of fee (cents) dated date (epoch ms) for the user with this account. */
	public void addProfit(String account, long date, int fee) {
		store.addProfit(account, date, fee);
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("[backend] serving http://127.0.0.1:" + port + "/windforce/mobile/");
	}

	/** The parameters of a query string or a form body; a bare name without '=' is an empty value. */
	static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	private void handleAction(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String name = path.substring(path.lastIndexOf('/') + 1);
			if (!name.endsWith(".action")) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			name = name.substring(0, name.length() - ".action".length());
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			lastQueries.put(name, String.valueOf(ex.getRequestURI().getRawQuery()));
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				q.putAll(query(new String(body, StandardCharsets.UTF_8)));
			}
			Store.Answer answer;
			if (name.equals("updateImage")) {
				Multipart file = Multipart.find(ex.getRequestHeaders().getFirst("Content-Type"), body, "file");
				answer = file == null ? store.updateImage(q, null, null, null)
						: store.updateImage(q, file.bytes, file.fileName, file.contentType);
			} else {
				answer = store.call(name, q);
			}
			if (answer == null) {
				send(ex, 404, "text/plain", new byte[0]);
				return;
			}
			sendAnswer(ex, answer);
		} catch (RuntimeException e) {
			e.printStackTrace();
			sendAnswer(ex, new Store.Answer(-1, "服务器错误：" + e, null));
		}
	}

	private void sendAnswer(HttpExchange ex, Store.Answer answer) throws IOException {
		Map<String, Object> header = new LinkedHashMap<String, Object>();
		header.put("rc", answer.rc);
		header.put("rm", answer.rm);
		Map<String, Object> json = new LinkedHashMap<String, Object>();
		json.put("header", header);
		if (answer.body != null) {
			json.put("body", answer.body);
		}
		send(ex, 200, "application/json;charset=UTF-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
	}

	private void handleImage(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		byte[] bytes = store.image(name);
		Path shipped = Paths.get("stubs/backend/upload", name);
		if (bytes == null && Files.isRegularFile(shipped)) {
			bytes = Files.readAllBytes(shipped);
		}
		if (bytes == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		if (type == null) {
			type = store.imageType(name) != null ? store.imageType(name) : "application/octet-stream";
		}
		send(ex, 200, type, bytes);
	}

	private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** One part of a multipart/form-data body. */
	static class Multipart {
		byte[] bytes;
		String fileName, contentType;

		/** The part named partName, or null. */
		static Multipart find(String contentType, byte[] body, String partName) {
			int b = contentType == null ? -1 : contentType.indexOf("boundary=");
			if (b < 0) {
				return null;
			}
			String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
			byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(body, delimiter, 0);
			while (start >= 0) {
				int headerStart = start + delimiter.length + 2;
				int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
				int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), headerStart);
				if (headerEnd < 0 || next < 0) {
					return null;
				}
				String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
				if (headers.contains("name=\"" + partName + "\"")) {
					Multipart part = new Multipart();
					part.bytes = Arrays.copyOfRange(body, headerEnd + 4, next);
					part.fileName = value(headers, "filename=\"", "\"");
					part.contentType = value(headers, "Content-Type:", "\r\n");
					return part;
				}
				start = next + 2;
			}
			return null;
		}

		private static String value(String headers, String key, String end) {
			int i = headers.toLowerCase().indexOf(key.toLowerCase());
			if (i < 0) {
				return null;
			}
			i += key.length();
			int j = headers.indexOf(end, i);
			return headers.substring(i, j < 0 ? headers.length() : j).trim();
		}

		private static int indexOf(byte[] data, byte[] pattern, int from) {
			outer:
			for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
				for (int k = 0; k < pattern.length; k++) {
					if (data[i + k] != pattern[k]) {
						continue outer;
					}
				}
				return i;
			}
			return -1;
		}
	}
}
