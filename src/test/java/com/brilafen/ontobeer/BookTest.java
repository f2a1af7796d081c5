package com.brilafen.ontobeer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.brilafen.ontobeer.activity.DateActivity;
import com.brilafen.ontobeer.activity.NumberActivity;
import com.brilafen.ontobeer.activity.PhoneActivity;
import com.brilafen.ontobeer.activity.bar.BookActivity;
import com.brilafen.ontobeer.activity.personal.MyDateActivity;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;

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
	int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;

	@Before
	public void setUp() {
		AppHost.startBackend();
	}

	@Test
	public void booksTheChosenSeatDateSizeAndPhoneOnceEachIsGivenAndInTime() throws Exception {
		ListView bars = (ListView) host.start(OrderTest.newUser(), "demo123").findViewById(R.id.bar_list);
		bars.performItemClick(null, 0, 0);
		host.next().findViewById(R.id.bardetail_btn_book).performClick();
		Activity book = host.next();
		assertTrue(book instanceof BookActivity);
		ListView seats = (ListView) book.findViewById(R.id.book_seatlist);
		assertTrue(AppHost.idleUntil(() -> seats.getCount() == 3, 10000));

		book.findViewById(R.id.book_btn_commit).performClick();
		assertEquals("请选择订座时间", ShadowToast.getTextOfLatestToast());
		pickDate(book, nextYear - 2);
		book.findViewById(R.id.book_btn_commit).performClick();
		assertEquals("请选择订座人数", ShadowToast.getTextOfLatestToast());
		book.findViewById(R.id.barbook_btn_count).performClick();
		Activity number = host.next();
		assertTrue(number instanceof NumberActivity);
		number.findViewById(R.id.dialog_txt_ok).performClick();
		host.back();
		book.findViewById(R.id.book_btn_commit).performClick();
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
		book.findViewById(R.id.book_btn_phone).performClick();
		Activity phone = host.next();
		assertTrue(phone instanceof PhoneActivity);
		((TextView) phone.findViewById(R.id.book_edt_phone)).setText("13912345678");
		phone.findViewById(R.id.phone_btn_finish).performClick();
		host.back();
		book.findViewById(R.id.book_btn_commit).performClick();
		assertTrue(AppHost.idleUntil(() -> "订座时间已过，请重新选择".equals(ShadowToast.getTextOfLatestToast()), 10000));

		pickDate(book, nextYear);
		seats.performItemClick(null, 1, 1);
		assertTrue(AppHost.screen(book).startsWith("返回 | 预订座位 | 时间 | " + nextYear + "-6-20 20:30 | 人数 | 2人 | 手机 | 13912345678 | "));
		book.findViewById(R.id.book_btn_commit).performClick();
		Activity myDates = host.next();
		assertTrue(myDates instanceof MyDateActivity);
		assertEquals("订座成功", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) myDates.findViewById(R.id.mydate_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1, 10000));
		assertTrue(AppHost.screen(myDates).contains("Hop House 精酿酒吧 | 2人 | " + nextYear + "-06-20 20:30 | 13912345678 | "));
		assertTrue(bookings().contains("\"tableId\":\"2\""));
	}

	@Test
	public void myBookingsShowWhatTheStandInStored() throws Exception {
		Activity main = host.start(OrderTest.newUser(), "demo123");
		long time = new GregorianCalendar(nextYear, 0, 5, 19, 0).getTimeInMillis();
		UserBean user = MYLogic.getInstance().getUserData();
		OrderTest.get("commitSeat.action?barId=b102&tableId=1&count=4&time=" + time + "&contact=13900001111&userId="
				+ user.getUserId() + "&token=" + user.getToken());
		main.findViewById(R.id.main_tab_btn_my).performClick();
		AppHost.idleUntil(() -> main.findViewById(R.id.personal_btn_mydate) != null, 10000);
		main.findViewById(R.id.personal_btn_mydate).performClick();
		Activity myDates = host.next();
		ListView list = (ListView) myDates.findViewById(R.id.mydate_list);
		assertTrue(AppHost.idleUntil(() -> list.getCount() == 1, 10000));
		assertTrue(AppHost.screen(myDates).contains("蓝调音乐酒吧 | 4人 | " + nextYear + "-01-05 19:00 | 13900001111 | "));
	}

	/** Opens the date screen from the booking, picks June 20th of year at 20:30 and hands it back. */
	void pickDate(Activity book, int year) {
		book.findViewById(R.id.barbook_btn_date).performClick();
		Activity date = host.next();
		assertTrue(date instanceof DateActivity);
		((DatePicker) date.findViewById(R.id.date_picker)).updateDate(year, 5, 20);
		((TimePicker) date.findViewById(R.id.time_picker)).setHour(20);
		((TimePicker) date.findViewById(R.id.time_picker)).setMinute(30);
		date.findViewById(R.id.dialog_txt_ok).performClick();
		host.back();
	}

	/** What the stand-in answers the logged-in user's getSeatList. */
	static String bookings() throws Exception {
		UserBean user = MYLogic.getInstance().getUserData();
		return OrderTest.get("getSeatList.action?userId=" + user.getUserId() + "&token=" + user.getToken());
	}
}
