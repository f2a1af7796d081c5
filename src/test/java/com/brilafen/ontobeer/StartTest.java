/*
 * Drives the app from its splash screen against the local backend. A correct login reaches the
 * main tabs with three bars whose addresses start with 深圳, and a new process then gets past the
 * login by itself. A wrong password stays on the login screen with the server's message. Empty
 * fields are refused on the phone, with no screen following. An offered newer version shows the
 * upgrade dialog: yes opens the download link, and no goes on to the login screen.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.LoginActivity;
import com.brilafen.ontobeer.activity.MainActivity;
import com.brilafen.ontobeer.activity.SplashActivity;
import com.brilafen.ontobeer.bean.BarBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: update check, login, the bar tab, the saved user's next launch, and the login screen's checks. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	@Test
	public void logsInToTheBarsOfCity755AndTheNextLaunchLogsInByItself() {
		Activity main = host.start("13800000001", "demo123");
		assertTrue(main instanceof MainActivity);
		ListView bars = (ListView) main.findViewById(R.id.bar_list);
		// Both the count of three and the 深圳 prefix depend on the seeded bars for this account's
		// city; adding a bar there breaks this check.
		assertEquals(3, bars.getCount());
		for (int i = 0; i < bars.getCount(); i++) {
			assertTrue(((BarBean) bars.getItemAtPosition(i)).getAddress().startsWith("深圳"));
		}

		// relaunch starts a new process, so reaching MainActivity shows that the login was kept
		// beyond the old process's memory.
		assertTrue(TestSteps.relaunch(host) instanceof MainActivity);
	}

	@Test
	public void aWrongPasswordKeepsTheLoginScreenWithTheServersMessage() {
		Activity screen = host.start("13800000001", "wrong-password");
		assertTrue(screen instanceof LoginActivity);
		// The toast text is the rm that the server's login answer carries for a wrong account or
		// password.
		assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyAccountOrPasswordIsRefusedBeforeAnyRequest() {
		host.launch(SplashActivity.class);
		Activity login = host.next();
		// Nothing has been typed yet, and the phone check comes first, so its message shows even
		// though the password is empty too.
		tap(login, R.id.login_btn_login);
		assertEquals(login.getString(R.string.login_phone_err), ShadowToast.getTextOfLatestToast());
		// With the phone filled and the password still empty, the second tap reaches the password
		// check.
		type(login, R.id.login_edt_userid, "13800000001");
		tap(login, R.id.login_btn_login);
		assertEquals(login.getString(R.string.login_password_err), ShadowToast.getTextOfLatestToast());
		// No screen followed either refusal; a request that had gone through would have led on to
		// another screen.
		assertNull(host.next());
	}

	@Test
	public void aNewerVersionAsksFirstThenOpensItsLinkOrGoesOn() {
		backend.BackendServer server = TestSteps.backend();
		// Any versionCode larger than the app's own makes update.action offer it. The backend
		// instance for a port is shared by every test in the JVM, so the finally block must clear
		// the offer.
		server.setLatestVersion("020000", "http://127.0.0.1/ontobeer.apk");
		try {
			host.launch(SplashActivity.class);
			// The dialog comes only after the update answer arrives, hence the wait of up to 10 s.
			AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("升级提示", ((TextView) dialog.findViewById(R.id.dlg_title)).getText().toString());
			dialog.findViewById(R.id.update_button_yes).performClick();
			// Yes starts an ACTION_VIEW intent for the download URL, read from the activity
			// current when the dialog was clicked.
			Intent view = shadowOf(host.current).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("http://127.0.0.1/ontobeer.apk", view.getDataString());

			host.launch(SplashActivity.class);
			// Waiting for a dialog other than the first one keeps the no click below from landing
			// on the dialog already handled.
			AppHost.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog, 10000);
			// No drops the offer and the splash goes on; this test never logged in, so the next
			// screen is the login.
			ShadowDialog.getLatestDialog().findViewById(R.id.update_button_no).performClick();
			assertTrue(host.next() instanceof LoginActivity);
		} finally {
			server.setLatestVersion(null, null);
		}
	}
}
