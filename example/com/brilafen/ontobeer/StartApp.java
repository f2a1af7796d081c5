/*
 * Runs the app end to end against the local backend: it starts the server, then drives
 * AppHost.start through splash and login. Every screen is printed as it opens, then the last
 * screen again once its data has arrived, and finally the latest toast.
 */
package com.brilafen.ontobeer;

import android.app.Activity;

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
		// Overriding show prints every screen reached, through launch as well as follow, right
		// after it is set up and before any server answer can fill it.
		AppHost host = new AppHost() {
			@Override
			public <T extends Activity> T show(android.content.Intent intent) {
				T screen = super.show(intent);
				System.out.println("== " + screen.getClass().getSimpleName() + "\n" + AppHost.screen(screen) + "\n");
				return screen;
			}
		};
		// The system properties override the built-in account and password when they are given.
		Activity last = host.start(System.getProperty("account", "13800000001"), System.getProperty("password", "demo123"));
		// Printed a second time because start returns only after the bar list has filled, or after
		// its 10 s wait.
		System.out.println("== " + last.getClass().getSimpleName() + ", after its answers arrived\n" + AppHost.screen(last));
		// The latest toast tells, for example, why a login was refused.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
