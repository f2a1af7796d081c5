/*
 * Helpers that drive the app as the tests do. They reach screens (a fresh launch, the me tab, a
 * bar's detail), wait through AppHost.idleUntil for views or data to load, read and set view text,
 * watch toasts, set the Wi-Fi and the camera folder, and call the backend's actions directly over
 * HTTP. Each wait runs until a condition holds or a limit in ms passes. The helpers that lead to a
 * screen return once that screen has loaded what the next step reads.
 */
package com.brilafen.ontobeer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.SplashActivity;
import com.brilafen.ontobeer.activity.bar.BarDetailActivity;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps the tests share: screens reached from the start, views read and tapped, the tests' own HTTP calls. */
class TestSteps {

	static backend.BackendServer backend() {
		// The port is taken from the app's own URL_HOST, so the tests and the app reach the same
		// server; start gives back the instance already running on that port.
		return backend.BackendServer.start(URI.create(URLConstant.URL_HOST).getPort());
	}

	/** A new process of the app launched at SplashActivity; returns the screen it shows. */
	static Activity relaunch(AppHost host) {
		host.newProcess();
		host.launch(SplashActivity.class);
		return host.next();
	}

	/** Opens the me tab of the tabs and waits for its profit of today; returns the tabs. */
	static Activity meTab(Activity main) {
		tap(main, R.id.main_tab_btn_my);
		// The null check comes first because the tab's view may not exist yet; an empty profit
		// text means the tab's data has not arrived.
		AppHost.idleUntil(() -> main.findViewById(R.id.personal_todayprofit) != null
				&& text(main, R.id.personal_todayprofit).length() > 0, 10000);
		return main;
	}

	/** Opens the me tab and taps its button; returns the screen that opens. */
	static Activity mine(AppHost host, Activity main, int button) {
		tap(meTab(main), button);
		return host.next();
	}

	/** Opens the bar at this position of the bar tab's list, and waits for the menu the detail loads. */
	static Activity openBar(AppHost host, Activity main, int position) {
		((ListView) main.findViewById(R.id.bar_list)).performItemClick(null, position, position);
		// The item click must open BarDetailActivity; any other screen fails here, before the
		// wait.
		Activity detail = host.next();
		assertTrue(detail instanceof BarDetailActivity);
		// The bar id is read from the same list row, so the wait below targets the menu of the bar
		// that was opened.
		String barId = ((BarBean) ((ListView) main.findViewById(R.id.bar_list)).getItemAtPosition(position)).getBarId();
		// The wait ends once BusinessLogic gives a menu for that bar, so tests can read the
		// detail's menu right away.
		AppHost.idleUntil(() -> BusinessLogic.getInstance().getBarMenu(barId) != null, 10000);
		return detail;
	}

	/** The list or grid, once it shows this many rows. */
	static AdapterView<?> list(Activity screen, int id, int rows) {
		// The count must match exactly: more or fewer rows keep it waiting the full 15 s. The
		// wait's result is ignored, so the view is returned either way and the caller's own checks
		// decide.
		AppHost.idleUntil(() -> screen.findViewById(id) != null && ((AdapterView<?>) screen.findViewById(id)).getCount() == rows, 15000);
		return (AdapterView<?>) screen.findViewById(id);
	}

	static String title(Activity screen) {
		return text(screen, R.id.title_txt);
	}

	static String text(Activity screen, int id) {
		// The search starts at the window's decor view, so any view in the window is found, not
		// only those under the content.
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	static void tap(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Runs the action and waits for the toast it brings, if it brings none at once; returns its text. */
	static String toast(Runnable action) {
		int shown = ShadowToast.shownToastCount();
		action.run();
		// When the action showed its toast at once, no time is spent waiting; otherwise the wait
		// lasts up to 10 s.
		if (ShadowToast.shownToastCount() == shown) {
			AppHost.idleUntil(() -> ShadowToast.shownToastCount() > shown, 10000);
		}
		// Gives null when no new toast came in time. When the action brought several toasts, this
		// is the text of the latest.
		return ShadowToast.shownToastCount() > shown ? ShadowToast.getTextOfLatestToast() : null;
	}

	/** Waits for the latest toast to be this text. */
	static void awaitToast(String text) {
		// The expected text is the assertion message, so a timeout names the toast that was
		// awaited.
		assertTrue(text, AppHost.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	/** The device on this Wi-Fi. */
	static void wifi(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		// The info goes to the shadow WifiManager of the application context, so the app sees this
		// SSID when it reads the connection info.
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}

	/** A file of this name in the camera's folder, its folder made. */
	static File dcim(String name) {
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
		// Only the DCIM folder is made; the file itself is not created, and the caller writes it.
		file.getParentFile().mkdirs();
		return file;
	}

	/** Calls /mobile/name.action with the name=value pairs (a pair with a null value left out); returns the answer. */
	static JsonObject answer(String name, String... pairs) {
		StringBuilder url = new StringBuilder(URLConstant.URL_HOST + "/mobile/" + name + ".action?");
		// pairs must alternate name and value, so their count must be even.
		for (int i = 0; i < pairs.length; i += 2) {
			if (pairs[i + 1] != null) {
				// Values are URL-encoded as UTF-8 and each pair is followed by '&'. For example,
				// ("login", "account", "138", "password", null) gives login.action?account=138&,
				// and the server's query parser skips the empty piece after the last '&'.
				url.append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], StandardCharsets.UTF_8)).append('&');
			}
		}
		try (InputStream in = new URL(url.toString()).openStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (java.io.IOException e) {
			// IO failures become an AssertionError, so the calling test fails without having to
			// declare IOException.
			throw new AssertionError(e);
		}
	}

	/** The same, for an answer that must have rc 0. */
	static JsonObject call(String name, String... pairs) {
		JsonObject answer = answer(name, pairs);
		// A non-zero rc fails the test with the whole answer in the message. For example, a login
		// with a wrong password fails with rc 1 and rm 帐号或密码错误.
		if (answer.getAsJsonObject("header").get("rc").getAsInt() != 0) {
			throw new AssertionError(name + ": " + answer);
		}
		return answer;
	}
}
