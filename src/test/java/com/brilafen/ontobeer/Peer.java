/*
 * Registers users through the backend's endpoints, then calls further endpoints in their name,
 * signing each call with the userId and token that registration returned. register asks for a
 * valid code for the account, reads it back from the backend, and sends it with the register call.
 * me builds a Peer from the user the app is logged in as, so tests can query the backend's data
 * for that user.
 */
package com.brilafen.ontobeer;

import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Random;

/** A user of the backend stand-in, driven through its HTTP endpoints as that user's app would. */
public class Peer {

	static final String PASSWORD = "demo123";

	/**
	 * userId and token are added to every call; account and name are what the register answer or
	 * the app's user data gave.
	 */
	final String account, name, userId, token;

	Peer(String account, String name, String userId, String token) {
		this.account = account;
		this.name = name;
		this.userId = userId;
		this.token = token;
	}

	/** A fresh account: 139 and 8 random digits. */
	static String newAccount() {
		// nextInt gives 0 to 99999999, and %08d pads it to eight digits: 42 gives 13900000042,
		// always 11 digits.
		return "139" + String.format("%08d", new Random().nextInt(100000000));
	}

	/** Registers a new user with a fresh account, the password demo123 and the name (the account if null). */
	static Peer register(String name) {
		return register(newAccount(), PASSWORD, name);
	}

	/** Registers the account with the password and the name (the account if null), as the register screen does. */
	static Peer register(String account, String password, String name) {
		// lastValidCode reads the code sent to this account back from the backend, so getValidCode
		// must come first.
		TestSteps.call("getValidCode", "phone", account);
		JsonObject user = TestSteps.call("register", "account", account, "password", password, "name", name, "validCode",
				TestSteps.backend().lastValidCode(account)).getAsJsonObject("body");
		// The name is taken from the answer, so with null it is whatever name the backend gave,
		// the account.
		return new Peer(account, user.get("name").getAsString(), user.get("userId").getAsString(), user.get("token").getAsString());
	}

	/** Registers a new user with a fresh account and the password; returns the account. */
	static String registered(String password) {
		return register(newAccount(), password, null).account;
	}

	/** The user logged in to the app. */
	static Peer me() {
		UserBean user = MYLogic.getInstance().getUserData();
		return new Peer(user.getAccount(), user.getName(), user.getUserId(), user.getToken());
	}

	/** Calls an endpoint as this user; the answer must have rc 0. */
	JsonObject call(String action, String... params) {
		// The params are name and value pairs. For ("friendUserId", id) the copy has length 6, and
		// userId and token fill places 2 to 5.
		String[] all = Arrays.copyOf(params, params.length + 4);
		System.arraycopy(new String[] { "userId", userId, "token", token }, 0, all, params.length, 4);
		return TestSteps.call(action, all);
	}
}
