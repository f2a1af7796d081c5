/*
 * Turns millisecond timestamps into numeric year-month-day keys and formatted strings in the
 * device's default time zone, and checks whether a timestamp falls in the current month. Month
 * values come from Calendar.MONTH and so are zero-based.
 */
package com.brilafen.ontobeer.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

	/**
	 * Returns year*10000 + monthIndex*100 + day; a timestamp on day 9 of the fourth month gives
	 * year*10000 + 309.
	 */
	public static long getYMDUnicode(long timestamp) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		return c.get(Calendar.YEAR) * 10000
				+ c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Same key with the day part left at zero, so every timestamp in one month maps to the same
	 * value.
	 */
	public static long getYMUnicode(long timestamp) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timestamp);
		return c.get(Calendar.YEAR) * 10000 + c.get(Calendar.MONTH)
				* 100;
	}

	/**
	 * 判断是否为当月
	 */
	public static boolean isMonth(long when) {
		Time then = new Time();
		then.set(when);
		Time now = new Time();
		now.set(System.currentTimeMillis());
		return then.year == now.year && then.month == now.month;
	}

	/**
	 * A null pattern returns an empty string; any other pattern is handed to SimpleDateFormat,
	 * which throws on an invalid pattern.
	 */
	public static String getDateFormat(String format, long timestamp) {
		String dateStr = "";
		if (format == null)
			return "";
		else {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timestamp);
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			dateStr = sdf.format(c.getTime());
		}
		return dateStr;
	}
}
