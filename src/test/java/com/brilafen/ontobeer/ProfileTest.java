/*
 * Robolectric tests fill in every field of the profile edit screen, save it, and check the values
 * on the me tab, after a relaunch, and at the picture URL the app ends up with. Text fields that
 * open their own screen are set with input, the location wheels with turn, and dialogs are
 * answered through ShadowDialog's latest dialog. The QR test reads the shown bitmap's pixels and
 * decodes them with ZXing to compare with the user's id.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.Peer.registered;
import static com.brilafen.ontobeer.TestSteps.mine;
import static com.brilafen.ontobeer.TestSteps.relaunch;
import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.text;
import static com.brilafen.ontobeer.TestSteps.toast;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.view.WheelView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Edit my profile from the me tab, and show my QR code. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	AppHost host = new AppHost();

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	/** Types the text on the TextInputActivity the button opens. */
	void input(Activity edit, int button, String text) {
		// The button opens an input screen; finishing it and backing out returns to the edit
		// screen.
		tap(edit, button);
		Activity input = host.next();
		type(input, R.id.input_edit, text);
		tap(input, R.id.title_finish);
		host.back();
	}

	/** Turns the wheel to the item as a finger would, and lets it settle. */
	static void turn(WheelView wheel, int item) {
		// Scrolls by whole rows, with the height taken from the first row inside the wheel's first
		// child: item 26 is 26 row heights down.
		wheel.scrollTo(0, item * ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
		long now = SystemClock.uptimeMillis();
		// An ACTION_UP lets the wheel settle on an item, as when a finger lifts.
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		// The condition is never true, so this only lets 200 ms pass for the settling.
		AppHost.idleUntil(() -> false, 200);
	}

	@Test
	public void editsEveryFieldAndTheMeTabAndARelaunchShowThem() throws Exception {
		// registered returns only the account, so the password is given again to start.
		String account = registered("secret1");
		Activity main = host.start(account, "secret1");
		Activity edit = mine(host, main, R.id.psl_btn_edit);
		type(edit, R.id.editinfo_edit_name, "Hops Fan");

		tap(edit, R.id.editinfo_btn_gender);
		// Option 1 in the gender dialog, then OK; after the relaunch it shows as 女.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_option1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_txt_ok).performClick();

		tap(edit, R.id.editinfo_btn_birthday);
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0, so 4 shows as 5 in the 1990-5-17 checked after the relaunch.
		birthday.updateDate(1990, 4, 17);
		birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		tap(edit, R.id.editinfo_btn_location);
		Activity location = host.next();
		// Province 26 and its city 2; the text checked below is built from CityConstant with the
		// same indexes.
		turn((WheelView) location.findViewById(R.id.dialog_location_province), 26);
		turn((WheelView) location.findViewById(R.id.dialog_location_city), 2);
		tap(location, R.id.dialog_txt_ok);
		host.back();

		input(edit, R.id.editinfo_btn_career, "brewer");
		input(edit, R.id.editinfo_btn_hobby, "darts");
		input(edit, R.id.editinfo_btn_signature, "cheers");

		// Four known bytes as a camera picture, so the image that is sent can be compared byte for
		// byte.
		Files.write(TestSteps.dcim("Camera/me.jpg").toPath(), new byte[] { 7, 1, 2, 3 });
		tap(edit, R.id.editinfo_image);
		Activity header = host.next();
		GridView grid = (GridView) header.findViewById(R.id.common_list);
		AppHost.idleUntil(() -> grid.getCount() > 0, 10000);
		grid.performItemClick(null, 0, 0);
		tap(header, R.id.image_send);
		// Waits up to ten seconds for the picture screen to finish by itself after the send.
		AppHost.idleUntil(header::isFinishing, 10000);
		host.back();

		// toast runs the tap and returns the toast it brings, which must be the save success.
		assertEquals(edit.getString(R.string.editinfo_save_success), toast(() -> tap(edit, R.id.title_save)));
		host.back();
		assertEquals("Hops Fan  ", text(main, R.id.personal_txt_name));

		// After the relaunch every value must come back, so the values were stored and not only
		// shown.
		Activity shown = mine(host, relaunch(host), R.id.psl_btn_edit);
		String city = CityConstant.getProvinceName(26) + " | " + CityConstant.getCityName(26, 2);
		for (String value : new String[] { "Hops Fan", "女", "1990-5-17", city, "brewer", "darts", "cheers" }) {
			assertTrue(value, AppHost.screen(shown).contains(value));
		}
		// The picture URL the app now holds must serve exactly the four bytes written above.
		try (InputStream in = new URL(MYLogic.getInstance().getUserData().getPicURL()).openStream()) {
			assertArrayEquals(new byte[] { 7, 1, 2, 3 }, in.readAllBytes());
		}

		// An emptied name gives the name error toast, a save success toast still follows, and the
		// stored name stays Hops Fan.
		type(shown, R.id.editinfo_edit_name, "");
		assertEquals(shown.getString(R.string.editinfo_name_err), toast(() -> tap(shown, R.id.title_save)));
		assertEquals(shown.getString(R.string.editinfo_save_success), toast(() -> { }));
		assertEquals("Hops Fan", MYLogic.getInstance().getUserData().getName());
	}

	@Test
	public void showsMyQrCodeThatDecodesToMyUserId() throws Exception {
		Activity edit = mine(host, host.start(registered("secret1"), "secret1"), R.id.psl_btn_edit);
		tap(edit, R.id.editinfo_qrcode);
		Activity qr = host.next();
		// The QR screen's image must be a BitmapDrawable; its ARGB pixels feed ZXing's luminance
		// source.
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.image_id)).getDrawable()).getBitmap();
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// HybridBinarizer turns the pixels into black and white, and QRCodeReader throws if it
		// finds no code, which fails the test.
		String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
		assertEquals(MYLogic.getInstance().getUserData().getUserId(), text);
	}
}
