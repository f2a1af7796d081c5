/*
 * Robolectric tests that drive the register and reset-password screens by tapping and typing,
 * check each toast, and ask the test backend for the codes it sent and the queries it received.
 * registerScreen takes the register screen to the point where a code has been sent. Each test then
 * goes through the steps, entering one wrong value before the right one.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.relaunch;
import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.toast;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.brilafen.ontobeer.activity.MainActivity;
import com.brilafen.ontobeer.activity.SplashActivity;
import com.brilafen.ontobeer.logic.MYLogic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Register and reset a forgotten password, from the login screen, with the screens' checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	AppHost host = new AppHost();
	/**
	 * The test backend is asked for the last code sent to a number and for the last query string
	 * of a call.
	 */
	backend.BackendServer server = TestSteps.backend();

	Activity loginScreen() {
		host.launch(SplashActivity.class);
		// The splash screen hands over to the login screen, which host.next() returns.
		return host.next();
	}

	/** Opens the register screen and asks for a code for the phone number, after the number's check. */
	Activity registerScreen(String account) {
		tap(loginScreen(), R.id.login_btn_register);
		Activity register = host.next();
		// Asking for a code while the number is empty must fail the number check first.
		assertEquals(register.getString(R.string.register_phone_err), toast(() -> tap(register, R.id.register_btn_validecode)));
		type(register, R.id.register_edt_phone, account);
		assertEquals("验证码已发送", toast(() -> tap(register, R.id.register_btn_validecode)));
		return register;
	}

	@Test
	public void registersInThreeStepsAfterTheChecksToTheTabsAndTheNextLaunchLogsInByItself() {
		String account = Peer.newAccount();
		Activity register = registerScreen(account);
		// Back to the number and on again: one countdown, from the second code.
		tap(register, R.id.title_back);
		assertEquals("验证码已发送", toast(() -> tap(register, R.id.register_btn_validecode)));
		// Advances the main looper's clock by 61 s so that the countdown runs out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("0s", TestSteps.text(register, R.id.register_btn_time));
		assertEquals(View.VISIBLE, register.findViewById(R.id.register_txt_retry).getVisibility());
		String code = server.lastValidCode(account);
		// Six characters that include a letter fail the local code check before anything is sent.
		assertEquals(register.getString(R.string.register_validcode_err), toast(() -> {
			type(register, R.id.register_edt_validcode, "12a456");
			tap(register, R.id.register_btn_next);
		}));
		// This code is well formed but by construction differs from the real one, so only the
		// server can reject it.
		type(register, R.id.register_edt_validcode, code.equals("000000") ? "000001" : "000000");
		tap(register, R.id.register_btn_next);
		// "12345" fails the local password check.
		assertEquals(register.getString(R.string.register_password_err), toast(() -> {
			type(register, R.id.register_edt_password, "12345");
			tap(register, R.id.register_btn_submit);
		}));
		type(register, R.id.register_edt_password, "secret1");
		tap(register, R.id.register_btn_switch);
		// The switch turns the password field into visible text.
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
				((TextView) register.findViewById(R.id.register_edt_password)).getInputType());
		// The wrong code got past the local step and is refused only on submit.
		assertEquals("验证码错误", toast(() -> tap(register, R.id.register_btn_submit)));

		// Goes back to the code step to enter the real code, then enters the password again.
		tap(register, R.id.title_back);
		type(register, R.id.register_edt_validcode, code);
		tap(register, R.id.register_btn_next);
		type(register, R.id.register_edt_password, "secret1");
		assertEquals(register.getString(R.string.register_success), toast(() -> tap(register, R.id.register_btn_submit)));
		host.back();
		assertTrue(host.next() instanceof MainActivity);

		// A fresh launch goes straight to the tabs, logged in as the stored account.
		assertTrue(relaunch(host) instanceof MainActivity);
		assertEquals(account, MYLogic.getInstance().getUserData().getAccount());
		// The password goes in the body, not in the address.
		assertFalse(server.lastQuery("register").contains("password"));
		assertFalse(server.lastQuery("login").contains("password"));
	}

	@Test
	public void resetsAForgottenPasswordAfterAWrongCodeSoOnlyTheNewOneLogsIn() {
		String account = Peer.registered("oldpass1");
		tap(loginScreen(), R.id.login_btn_resetpsd);
		Activity reset = host.next();
		assertEquals("请输入正确的手机号", toast(() -> tap(reset, R.id.password_btn_next)));
		type(reset, R.id.password_edt_phone, account);
		// Kept so that the wait below can tell when the reset code replaces the registration code.
		String registerCode = server.lastValidCode(account);
		tap(reset, R.id.password_btn_next);
		// Waits up to 10000 ms for the server to record a new code.
		AppHost.idleUntil(() -> !server.lastValidCode(account).equals(registerCode), 10000);
		String code = server.lastValidCode(account);
		type(reset, R.id.password_edt_valid, code.equals("000000") ? "000001" : "000000");
		tap(reset, R.id.password_btn_commit);
		type(reset, R.id.password_edt_password, "newpass1");
		assertEquals("验证码错误", toast(() -> tap(reset, R.id.password_btn_commit)));

		type(reset, R.id.password_edt_valid, code);
		assertEquals("设置密码成功，请重新登录", toast(() -> tap(reset, R.id.password_btn_commit)));
		assertFalse(server.lastQuery("resetPassword").contains("password"));
		Activity login = host.back();
		// The old password is now refused on the login screen.
		assertEquals("帐号或密码错误", toast(() -> {
			type(login, R.id.login_edt_userid, account);
			type(login, R.id.login_edt_password, "oldpass1");
			tap(login, R.id.login_btn_login);
		}));
		type(login, R.id.login_edt_password, "newpass1");
		tap(login, R.id.login_btn_login);
		assertTrue(host.next() instanceof MainActivity);
	}
}
