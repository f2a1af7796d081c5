/*
 * Robolectric tests drive the settings screen opened from the me tab of a freshly registered user:
 * the password change, logout, clearing the image cache, about and feedback. settings logs in and
 * opens the screen, and changeScreen fills the three password fields. confirm presses yes in the
 * dialog an action opens, and onlyToast checks that an action brings exactly one toast. Logins and
 * the last query are also checked directly at the backend through TestSteps, next to what the app
 * shows.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.Peer.registered;
import static com.brilafen.ontobeer.TestSteps.mine;
import static com.brilafen.ontobeer.TestSteps.relaunch;
import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.toast;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brilafen.ontobeer.activity.LoginActivity;
import com.brilafen.ontobeer.activity.MainActivity;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/** Settings from the me tab: change the password, clear the image cache, log out, about, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	/** Logs in, opens the me tab and its settings. */
	Activity settings(String account, String password) {
		return mine(host, host.start(account, password), R.id.personal_setting);
	}

	/** Taps the OK of the dialog the action brings. */
	static void confirm(Runnable action) {
		// The action must open a dialog, because the yes button is looked up on the latest dialog
		// right after it runs.
		action.run();
		ShadowDialog.getLatestDialog().findViewById(R.id.update_button_yes).performClick();
	}

	/** Opens the password screen and types the old, the new and the confirmed password. */
	Activity changeScreen(Activity settings, String org, String psd, String cfm) {
		tap(settings, R.id.setting_btn_changepsd);
		Activity change = host.next();
		// Empty strings are typed as given, so a test can leave fields blank to reach each check.
		type(change, R.id.psd_edt_org, org);
		type(change, R.id.psd_edt_new, psd);
		type(change, R.id.psd_edt_cfm, cfm);
		return change;
	}

	@Test
	public void changesThePasswordSoTheNextLaunchLogsInWithTheNewOne() {
		String account = registered("oldpass1");
		Activity change = changeScreen(settings(account, "oldpass1"), "oldpass1", "newpass1", "newpass1");
		assertEquals(change.getString(R.string.password_change_success), toast(() -> tap(change, R.id.title_finish)));
		// The password change must not send psd through changeUserInfo; the last such query is
		// read from the backend.
		assertFalse(TestSteps.backend().lastQuery("changeUserInfo").contains("psd"));

		// The next launch reaches MainActivity without the login screen, and the old password is
		// now refused at the backend.
		assertTrue(relaunch(host) instanceof MainActivity);
		assertTrue(TestSteps.answer("login", "account", account, "password", "oldpass1").toString().contains("帐号或密码错误"));
	}

	@Test
	public void theNextUserToLogInKeepsTheirPasswordOnSavingTheProfile() {
		// A second user, registered before the first one logs in.
		String other = registered("otherpass");
		Activity settings = settings(registered("oldpass1"), "oldpass1");
		Activity change = changeScreen(settings, "oldpass1", "newpass1", "newpass1");
		// The first user changes the password, leaves the screen and logs out through the dialog.
		toast(() -> tap(change, R.id.title_finish));
		host.back();
		confirm(() -> tap(settings, R.id.setting_btn_logout));
		host.back();
		// After logout and Back the login screen is next, and the second user logs in there.
		Activity login = host.next();
		type(login, R.id.login_edt_userid, other);
		type(login, R.id.login_edt_password, "otherpass");
		tap(login, R.id.login_btn_login);
		Activity edit = mine(host, host.next(), R.id.psl_btn_edit);
		// Each answer brings one toast: a screen left with Back hears no later answer.
		assertEquals(edit.getString(R.string.editinfo_save_success), onlyToast(() -> tap(edit, R.id.title_save)));
		// Saving the second user's profile must keep their own password, so a login with otherpass
		// still succeeds.
		assertTrue(TestSteps.answer("login", "account", other, "password", "otherpass").toString().contains("登录成功"));
		host.back();
		// The second user then changes their own password, again with exactly one toast.
		Activity again = changeScreen(mine(host, host.current, R.id.personal_setting), "otherpass", "newpass2", "newpass2");
		assertEquals(edit.getString(R.string.password_change_success), onlyToast(() -> tap(again, R.id.title_finish)));
	}

	/** The text of the one toast the action brings. */
	static String onlyToast(Runnable action) {
		// Counts toasts before and after, so a second toast from a late answer to an earlier
		// screen fails the test.
		int shown = ShadowToast.shownToastCount();
		String text = toast(action);
		assertEquals(shown + 1, ShadowToast.shownToastCount());
		return text;
	}

	@Test
	public void theChangeScreenChecksOldNewAndConfirmedPassword() {
		// Each check is met in turn so that the next is reached: empty old, wrong old, empty new,
		// then new and confirm that differ.
		Activity change = changeScreen(settings(registered("oldpass1"), "oldpass1"), "", "", "");
		assertEquals(change.getString(R.string.password_wrong_orgnull), toast(() -> tap(change, R.id.title_finish)));
		type(change, R.id.psd_edt_org, "wrong-old");
		assertEquals(change.getString(R.string.password_wrong_org), toast(() -> tap(change, R.id.title_finish)));
		type(change, R.id.psd_edt_org, "oldpass1");
		assertEquals(change.getString(R.string.password_wrong_newnull), toast(() -> tap(change, R.id.title_finish)));
		type(change, R.id.psd_edt_new, "newpass1");
		type(change, R.id.psd_edt_cfm, "newpass2");
		assertEquals(change.getString(R.string.password_wrong_cfm), toast(() -> tap(change, R.id.title_finish)));
	}

	@Test
	public void logsOutToTheLoginScreenAndTheNextLaunchShowsIt() {
		Activity settings = settings(registered("secret1"), "secret1");
		// Yes in the logout dialog, then Back, leaves the login screen as the next screen.
		confirm(() -> tap(settings, R.id.setting_btn_logout));
		host.back();
		assertTrue(host.next() instanceof LoginActivity);

		// The relaunch starts at the login screen too, so the logout lasts past a restart.
		assertTrue(relaunch(host) instanceof LoginActivity);
	}

	@Test
	public void clearsTheImageCacheAndShowsAboutUs() throws Exception {
		Activity settings = settings(registered("secret1"), "secret1");
		DiskCache cache = ImageLoader.getInstance().getDiskCache();
		// A three-byte entry saved under a URL key gives the cache a file to clear.
		cache.save("http://127.0.0.1/a.png", new ByteArrayInputStream(new byte[] { 1, 2, 3 }), null);
		assertTrue(cache.get("http://127.0.0.1/a.png").exists());
		// toast wraps confirm, so the clear runs only after the dialog's yes, and its toast must
		// be setting_clear_cache.
		assertEquals(settings.getString(R.string.setting_clear_cache),
				toast(() -> confirm(() -> tap(settings, R.id.setting_btn_clearcache))));
		assertFalse(cache.get("http://127.0.0.1/a.png").exists());

		tap(settings, R.id.setting_btn_aboutus);
		// The about screen's text holds its title and the app name.
		assertTrue(AppHost.screen(host.next()).contains("关于我们 | OntoBeer"));
	}

	@Test
	public void sendsFeedbackAndShowsTheServersAnswer() {
		tap(settings(registered("secret1"), "secret1"), R.id.setting_btn_feedback);
		Activity feedback = host.next();
		type(feedback, R.id.feedback_edt_content, "more stouts please");
		// The server's answer comes as the thanks toast, and the sent text stays on the screen.
		assertEquals("感谢您的反馈", toast(() -> tap(feedback, R.id.feedback_btn_send)));
		assertTrue(AppHost.screen(feedback).contains("more stouts please"));
	}
}
