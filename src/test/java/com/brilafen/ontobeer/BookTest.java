/*
 * Logs in a fresh user and opens the first bar's booking screen. Commit is tried with fields
 * missing one by one, then with a past date, then with valid values. The resulting booking must
 * show in my bookings and in the backend. The date, size and phone come from their own screens,
 * each left with host.back, so every pick returns to the booking. The second test stores a booking
 * straight through the backend and reads it back in my bookings.
 */
package com.brilafen.ontobeer;

import static com.brilafen.ontobeer.TestSteps.tap;
import static com.brilafen.ontobeer.TestSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.brilafen.ontobeer.activity.DateActivity;
import com.brilafen.ontobeer.activity.NumberActivity;
import com.brilafen.ontobeer.activity.PhoneActivity;
import com.brilafen.ontobeer.activity.bar.BookActivity;
import com.brilafen.ontobeer.activity.personal.MyDateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** Booking a seat at a bar, and my bookings. */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

	AppHost host = new AppHost();
	/**
	 * Keeps bookings in the future whatever the run date. nextYear - 2 is last year, so that date
	 * is always past.
	 */
	int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	@Test
	public void booksTheChosenSeatDateSizeAndPhoneOnceEachIsGivenAndInTime() {
		tap(TestSteps.openBar(host, host.start(Peer.register(null).account, "demo123"), 0), R.id.bardetail_btn_book);
		Activity book = host.next();
		assertTrue(book instanceof BookActivity);
		ListView seats = (ListView) book.findViewById(R.id.book_seatlist);
		// The seat list is filled by a backend answer: three seats.
		assertTrue(AppHost.idleUntil(() -> seats.getCount() == 3, 10000));

		// Each commit names the first missing field, in order: date, then size, then phone.
		tap(book, R.id.book_btn_commit);
		assertEquals("请选择订座时间", ShadowToast.getTextOfLatestToast());
		pickDate(book, nextYear - 2);
		tap(book, R.id.book_btn_commit);
		assertEquals("请选择订座人数", ShadowToast.getTextOfLatestToast());
		pickCount(book);
		tap(book, R.id.book_btn_commit);
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		pickPhone(book);
		tap(book, R.id.book_btn_commit);
		// The past-date check comes only once all fields are given. awaitToast waits for it
		// instead of reading the latest toast at once.
		TestSteps.awaitToast("订座时间已过，请重新选择");

		pickDate(book, nextYear);
		// Seat row 1 is stored as tableId "2", as the check on bookings() below shows.
		seats.performItemClick(null, 1, 1);
		// The booking screen shows the month unpadded ("6-20"), while my bookings below shows
		// "06-20".
		assertTrue(AppHost.screen(book).startsWith("返回 | 预订座位 | 时间 | " + nextYear + "-6-20 20:30 | 人数 | 2人 | 手机 | 13912345678 | "));
		tap(book, R.id.book_btn_commit);
		Activity myDates = host.next();
		assertTrue(myDates instanceof MyDateActivity);
		assertEquals("订座成功", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) myDates.findViewById(R.id.mydate_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1, 10000));
		assertTrue(AppHost.screen(myDates).contains("Hop House 精酿酒吧 | 2人 | " + nextYear + "-06-20 20:30 | 13912345678 | "));
		assertTrue(bookings().contains("\"tableId\":\"2\""));

		// A second booking in the same run: one toast, one my bookings.
		host.back();
		tap(host.current, R.id.bardetail_btn_book);
		Activity again = host.next();
		pickDate(again, nextYear);
		pickCount(again);
		pickPhone(again);
		// Counted before the commit, so exactly one new toast and one new my-bookings screen can
		// be checked.
		int toasts = ShadowToast.shownToastCount();
		tap(again, R.id.book_btn_commit);
		assertTrue(host.next() instanceof MyDateActivity);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		// null means nothing further was queued to start after my bookings.
		assertNull(shadowOf(book.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void myBookingsShowWhatTheStandInStored() {
		Activity main = host.start(Peer.register(null).account, "demo123");
		// GregorianCalendar months are zero-based: 0 is January, so this is 5 January at 19:00
		// local time.
		long time = new GregorianCalendar(nextYear, 0, 5, 19, 0).getTimeInMillis();
		// Stores the booking directly for the logged-in user, without the booking screens.
		Peer.me().call("commitSeat", "barId", "b102", "tableId", "1", "count", "4", "time", time + "", "contact", "13900001111");
		Activity myDates = TestSteps.mine(host, main, R.id.personal_btn_mydate);
		ListView list = (ListView) myDates.findViewById(R.id.mydate_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1, 10000));
		assertTrue(AppHost.screen(myDates).contains("蓝调音乐酒吧 | 4人 | " + nextYear + "-01-05 19:00 | 13900001111 | "));
	}

	/** Opens the date screen from the booking, picks June 20th of year at 20:30 and hands it back. */
	void pickDate(Activity book, int year) {
		tap(book, R.id.barbook_btn_date);
		Activity date = host.next();
		assertTrue(date instanceof DateActivity);
		((DatePicker) date.findViewById(R.id.date_picker)).updateDate(year, 5, 20);
		((TimePicker) date.findViewById(R.id.time_picker)).setHour(20);
		((TimePicker) date.findViewById(R.id.time_picker)).setMinute(30);
		// The picker month is zero-based too, so updateDate(year, 5, 20) is June 20th. The time is
		// set on the 24-hour clock as 20:30.
		tap(date, R.id.dialog_txt_ok);
		host.back();
	}

	/** Takes the size screen's default (2) back to the booking. */
	void pickCount(Activity book) {
		tap(book, R.id.barbook_btn_count);
		Activity number = host.next();
		assertTrue(number instanceof NumberActivity);
		// The size screen is not changed, so its default of 2 is what comes back.
		tap(number, R.id.dialog_txt_ok);
		host.back();
	}

	/** Types 13912345678 on the phone screen and takes it back to the booking. */
	void pickPhone(Activity book) {
		tap(book, R.id.book_btn_phone);
		Activity phone = host.next();
		assertTrue(phone instanceof PhoneActivity);
		type(phone, R.id.book_edt_phone, "13912345678");
		tap(phone, R.id.phone_btn_finish);
		host.back();
	}

	/** What the stand-in answers the logged-in user's getSeatList. */
	static String bookings() {
		// The whole JSON answer as a string, searched with contains by the caller.
		return Peer.me().call("getSeatList").toString();
	}
}
