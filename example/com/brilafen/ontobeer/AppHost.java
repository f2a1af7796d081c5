package com.brilafen.ontobeer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run under Robolectric, as the system does it on a device: starts the backend stand-in at
 * URLConstant.URL_HOST, creates the screens and services the app starts, lets the main looper run while the
 * app's HTTP answers arrive, and reads what a screen shows.
 */
public class AppHost {

	final Application app = RuntimeEnvironment.getApplication();
	public Activity current;

	public static void startBackend() {
		backend.BackendServer.start(URI.create(URLConstant.URL_HOST).getPort());
	}

	public <T extends Activity> T launch(Class<T> cls) {
		return show(new Intent(app, cls));
	}

	/** Creates and shows the activity the intent names, then starts the services the app asked for. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T show(Intent intent) {
		current = Robolectric.buildActivity((Class<T>) load(intent), intent).setup().get();
		Intent service;
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			Robolectric.buildService((Class<Service>) load(service), service).create().startCommand(0, 1);
		}
		return (T) current;
	}

	/** Follows the app to the screen it started last; null when it started none. */
	public Activity follow() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent == null ? null : show(intent);
	}

	/**
	 * Runs the main looper in steps of 20 ms of app time, while the same real time passes for the HTTP threads,
	 * until the condition holds or the time is up.
	 */
	public static boolean idleUntil(BooleanSupplier done, long millis) {
		for (long waited = 0; waited < millis; waited += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** The texts a screen shows, a line for the screen and one for each row of its lists. */
	public static String screen(Activity activity) {
		StringBuilder text = new StringBuilder();
		collect(activity.getWindow().getDecorView(), text);
		return text.toString().trim();
	}

	static void collect(View view, StringBuilder text) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				text.append("\n  - ");
				collect(adapter.getView(i, null, (ViewGroup) view), text);
			}
			text.append("\n");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			text.append(((TextView) view).getText()).append(" | ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	static Class<?> load(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
