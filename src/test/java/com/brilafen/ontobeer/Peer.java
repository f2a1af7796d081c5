package com.brilafen.ontobeer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;

/** Another user of the backend stand-in, driven through its HTTP endpoints as that user's app would. */
public class Peer {

	static final String PASSWORD = "demo123";

	final String account, name, userId, token;

	Peer(String account, String name, String userId, String token) {
		this.account = account;
		this.name = name;
		this.userId = userId;
		this.token = token;
	}

	/** Registers a new user with a fresh 139... account. */
	static Peer register(String name) {
		String account = "139" + String.format("%08d", new Random().nextInt(100000000));
		get("getValidCode", "phone", account);
		String code = backend.BackendServer.start(java.net.URI.create(URLConstant.URL_HOST).getPort()).lastValidCode(account);
		JsonObject user = get("register", "account", account, "password", PASSWORD, "name", name, "validCode", code)
				.getAsJsonObject("body");
		return new Peer(account, name, user.get("userId").getAsString(), user.get("token").getAsString());
	}

	/** Calls an endpoint as this user. */
	JsonObject call(String action, String... params) {
		String[] all = Arrays.copyOf(params, params.length + 4);
		System.arraycopy(new String[] { "userId", userId, "token", token }, 0, all, params.length, 4);
		return get(action, all);
	}

	static JsonObject get(String action, String... params) {
		StringBuilder url = new StringBuilder(URLConstant.URL_HOST + "/mobile/" + action + ".action?");
		for (int i = 0; i < params.length; i += 2) {
			url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8)).append('&');
		}
		try (InputStream in = new URL(url.toString()).openStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
