package com.brilafen.ontobeer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps the tests share: the me tab reached from the start, and the tests' own HTTP calls to the stand-in. */
class TestSteps {

	static backend.BackendServer backend() {
		return backend.BackendServer.start(URI.create(URLConstant.URL_HOST).getPort());
	}

	/** Logs in from the start, opens the me tab and waits for its profit of today; returns the tabs. */
	static Activity meTab(AppHost host, String account, String password) {
		Activity main = host.start(account, password);
		main.findViewById(R.id.main_tab_btn_my).performClick();
		AppHost.idleUntil(() -> main.findViewById(R.id.personal_todayprofit) != null
				&& text(main, R.id.personal_todayprofit).length() > 0, 10000);
		return main;
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Calls /mobile/name.action with the name=value pairs; the answer must have rc 0; returns it. */
	static JsonObject call(String name, String... pairs) {
		StringBuilder query = new StringBuilder();
		try {
			for (int i = 0; i < pairs.length; i += 2) {
				query.append(i == 0 ? "?" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(URLConstant.URL_HOST + "/mobile/" + name + ".action" + query)
					.openConnection();
			try (InputStream in = conn.getInputStream()) {
				JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
				if (answer.getAsJsonObject("header").get("rc").getAsInt() != 0) {
					throw new AssertionError(name + ": " + answer);
				}
				return answer;
			}
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Registers a new user (139 + 8 random digits, password demo123) at the stand-in; returns its record. */
	static JsonObject register() {
		String account = "139" + String.format("%08d", (int) (Math.random() * 100000000));
		call("getValidCode", "phone", account);
		return call("register", "account", account, "password", "demo123", "validCode",
				backend().lastValidCode(account)).getAsJsonObject("body");
	}
}
