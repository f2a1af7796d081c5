/*
 * Drives the app under Robolectric by taking the system's part. newProcess resets the logic
 * singletons. show builds each activity on a stack of controllers and then starts the services it
 * asked for. follow and next pick up the activity the app started last, and back unwinds the stack
 * and hands a pending result down. idleUntil advances the main looper in 20 ms steps while
 * sleeping the same real time, so the HTTP threads can answer. screen flattens the visible texts
 * of a view tree, and current mirrors the top of screens after every show and back.
 */
package com.brilafen.ontobeer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.LoginActivity;
import com.brilafen.ontobeer.activity.MainActivity;
import com.brilafen.ontobeer.activity.SplashActivity;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.logic.GameLogic;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.logic.MsgLogic;
import com.brilafen.ontobeer.logic.SystemLogic;
import com.brilafen.ontobeer.logic.UserLogic;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The host's part of a run under Robolectric, as the system does it on a device: starts the backend stand-in at
 * URLConstant.URL_HOST, creates the screens and services the app starts, lets the main looper run while the
 * app's HTTP answers arrive, and reads what a screen shows.
 */
public class AppHost {

	/**
	 * The Robolectric application, whose shadow queues the activities and services the app asks to
	 * start.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	/** The screens open, the current one on top. */
	final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	/**
	 * Screens started with startActivityForResult; back removes a screen from here and passes its
	 * result to the screen below.
	 */
	final Set<Activity> forResult = new HashSet<>();
	/**
	 * Null until the first show; afterwards it is always the activity of the controller on top of
	 * screens.
	 */
	public Activity current;

	/** The framework's clock (DateUtils.isToday...) reads the wall-clock time, as on a device, not Robolectric's 0. */
	public AppHost() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		// Each new AppHost begins with freshly made logic objects, like a cold start of the app.
		newProcess();
	}

	/**
	 * What a new process of the app starts with: the logic singletons are made afresh (tests share one JVM, where
	 * they would otherwise keep the last test's user, lists and listeners); the database and settings stay.
	 */
	public void newProcess() {
		// Each listed class must have a no-argument constructor, which may be private;
		// setAccessible lets it be called anyway.
		for (Class<?> logic : new Class<?>[] { BusinessLogic.class, GameLogic.class, MsgLogic.class, MYLogic.class,
				SystemLogic.class, UserLogic.class }) {
			try {
				Constructor<?> create = logic.getDeclaredConstructor();
				create.setAccessible(true);
				for (Field field : logic.getDeclaredFields()) {
					// Every static field whose type is the class itself receives its own new
					// instance. A class with no such field is left as it was.
					if (Modifier.isStatic(field.getModifiers()) && field.getType() == logic) {
						field.setAccessible(true);
						field.set(null, create.newInstance());
					}
				}
			} catch (ReflectiveOperationException e) {
				// A missing or failing constructor stops the run at once, wrapped in an unchecked
				// exception.
				throw new IllegalStateException(e);
			}
		}
	}

	public static void startBackend() {
		// The server listens on the port of URL_HOST so that the app's requests reach it. A URL
		// without an explicit port gives -1 here.
		backend.BackendServer.start(URI.create(URLConstant.URL_HOST).getPort());
	}

	public <T extends Activity> T launch(Class<T> cls) {
		// The intent names the class explicitly, so load in show can resolve it.
		return show(new Intent(app, cls));
	}

	/**
	 * Creates and shows the activity the intent names on top of the screens still open (finished ones are
	 * destroyed), then starts the services the app asked for.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T show(Intent intent) {
		// Screens on top that already called finish are torn down through pause, stop and destroy
		// first. This keeps them from staying beneath the new screen.
		while (!screens.isEmpty() && screens.peek().get().isFinishing()) {
			screens.pop().pause().stop().destroy();
		}
		// setup runs the full start-up sequence up to a visible, resumed activity. The class comes
		// from the intent's component, so an intent without one fails in load.
		screens.push(Robolectric.buildActivity((Class<T>) load(intent), intent).setup());
		current = screens.peek().get();
		Intent service;
		// The queue is drained until empty, so a service requested while another one starts is
		// handled in the same loop. Each service gets one start command with flags 0 and start id
		// 1.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			Robolectric.buildService((Class<Service>) load(service), service).create().startCommand(0, 1);
		}
		return (T) current;
	}

	/** Follows the app to the screen it started last; null when it started none. */
	public Activity follow() {
		// The for-result request is read before show replaces current, because afterwards it would
		// be read from the wrong screen.
		IntentForResult request = current == null ? null : shadowOf(current).peekNextStartedActivityForResult();
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		show(intent);
		// The comparison is by identity: the new screen is marked for a result only when the
		// request's intent is the very object just shown.
		if (request != null && request.intent == intent) {
			forResult.add(current);
		}
		return current;
	}

	/**
	 * Leaves the current screen as the system does once it has finished, or on Back when it has not, and hands its
	 * result to the screen below when that one started it for a result. Returns the screen below.
	 */
	public Activity back() {
		Activity done = current;
		// A screen that has finished itself is not sent Back again.
		if (!done.isFinishing()) {
			done.onBackPressed();
		}
		// Requires a screen below the current one; with only one screen open, peek finds nothing.
		ActivityController<? extends Activity> gone = screens.pop();
		current = screens.peek().get();
		// The popped screen is destroyed only after current already points at the screen below.
		gone.pause().stop().destroy();
		if (forResult.remove(done)) {
			// The screen below receives the finished screen's result code and data, with the
			// finished screen's own intent as the request.
			shadowOf(current).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		}
		return current;
	}

	/**
	 * Launches the app at SplashActivity and follows it; on the login screen types the account and password and
	 * taps login. Returns the last screen reached: the tabs, or the login screen when the login is refused.
	 */
	public Activity start(String account, String password) {
		launch(SplashActivity.class);
		Activity screen;
		// The loop ends when next gives null, meaning no screen started within 10 s. After a
		// refused login, the login screen therefore stays current.
		while ((screen = next()) != null) {
			if (screen instanceof LoginActivity) {
				((EditText) screen.findViewById(R.id.login_edt_userid)).setText(account);
				((EditText) screen.findViewById(R.id.login_edt_password)).setText(password);
				// The click sends the login request; the next round of the loop waits for the
				// screen it leads to.
				screen.findViewById(R.id.login_btn_login).performClick();
			} else if (screen instanceof MainActivity) {
				ListView bars = (ListView) screen.findViewById(R.id.bar_list);
				// Gives the bar list up to 10 s to fill from the server's answer, and returns even
				// if it stays empty.
				idleUntil(() -> bars.getCount() > 0, 10000);
				break;
			}
		}
		return current;
	}

	/** Waits up to 10 s for the app to start a screen, then shows it; null when it started none. */
	public Activity next() {
		// Uses peek rather than get, so that follow can still take the intent off the queue.
		idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 10000);
		return follow();
	}

	/**
	 * Runs the main looper in steps of 20 ms of app time, while the same real time passes for the HTTP threads,
	 * until the condition holds or the time is up.
	 */
	public static boolean idleUntil(BooleanSupplier done, long millis) {
		// With millis 10000 this makes at most 500 rounds, about 10 s of looper time plus 10 s of
		// sleep. A millis of 0 or less returns false without ever checking.
		for (long waited = 0; waited < millis; waited += 20) {
			// Moves the paused looper's clock on by 20 ms and runs every message that falls due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (done.getAsBoolean()) {
				return true;
			}
			try {
				// The real sleep gives the HTTP threads time to answer and post back to the
				// looper.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early with false; the interrupt flag is cleared by
				// then.
				return false;
			}
		}
		return false;
	}

	/** The texts a screen shows, a line for the screen and one for each row of its lists. */
	public static String screen(Activity activity) {
		StringBuilder text = new StringBuilder();
		// Starting at the decor view also takes in the title bar, not just the content layout.
		collect(activity.getWindow().getDecorView(), text);
		// trim drops the leading newline of a first list and the trailing separators.
		return text.toString().trim();
	}

	static void collect(View view, StringBuilder text) {
		// A view that is invisible or gone is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Lists are read through their adapter rather than their laid-out children, so every row
		// counts, even rows off screen. Two rows reading A and B give "\n  - A | \n  - B | \n".
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				text.append("\n  - ");
				collect(adapter.getView(i, null, (ViewGroup) view), text);
			}
			text.append("\n");
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Any TextView with text, buttons and edit fields included, adds its text followed by
			// " | "; an empty one adds nothing.
			text.append(((TextView) view).getText()).append(" | ");
		} else if (view instanceof ViewGroup) {
			// Other containers are walked in child order, so texts appear in layout order.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), text);
			}
		}
	}

	static Class<?> load(Intent intent) {
		try {
			// Uses the component's class name; a class that cannot be found becomes an unchecked
			// exception.
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
