package com.brilafen.ontobeer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.brilafen.ontobeer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a user would: SplashActivity, then the login screen, where it types the account and password
 * given with -Daccount= and -Dpassword= (by default the stand-in's demo user), then the tabs; it prints what each
 * screen shows. Run it with: mvn -q test -Dtest=StartApp [-Daccount=... -Dpassword=...]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		AppHost.startBackend();
		AppHost host = new AppHost();
		Activity screen = host.launch(SplashActivity.class);
		print(screen);
		while (AppHost.idleUntil(() -> shadowOf(host.current).peekNextStartedActivity() != null, 10000)) {
			screen = host.follow();
			if (screen instanceof com.brilafen.ontobeer.activity.LoginActivity) {
				print(screen);
				((EditText) screen.findViewById(R.id.login_edt_userid)).setText(System.getProperty("account", "13800000001"));
				((EditText) screen.findViewById(R.id.login_edt_password)).setText(System.getProperty("password", "demo123"));
				screen.findViewById(R.id.login_btn_login).performClick();
			} else {
				ListView bars = (ListView) screen.findViewById(R.id.bar_list);
				AppHost.idleUntil(() -> bars != null && bars.getCount() > 0, 10000);
				break;
			}
		}
		print(screen);
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName() + "\n" + AppHost.screen(screen) + "\n");
	}
}
