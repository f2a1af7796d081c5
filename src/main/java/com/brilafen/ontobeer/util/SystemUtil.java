/*
 * Static helpers for app state and user input. Favorite bar ids are stored as one comma-terminated
 * string in the "ontobar" preferences. Notifications either reuse or advance a static id,
 * depending on the mode set by initNotification. The remaining helpers convert units, read the
 * Wi-Fi SSID, take a pinyin first letter, compute age and horoscope from zero-based months and
 * check user input.
 */
package com.brilafen.ontobeer.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import com.brilafen.ontobeer.AppApplication;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.SplashActivity;

import java.util.Calendar;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SystemUtil {

	/**
	 * Fixed strings returned as they are by getVersionName and getVersionCode; they are not read
	 * from the installed package.
	 */
	static String versionName = "V01.00";
	static String versionCode = "010000";
	/**
	 * Notification id shared by every sendNotification call; it advances only in separate mode.
	 */
	public static int id = 0;

	/**
	 * Returns "" when nothing is stored; otherwise every id is followed by a comma, as in "3,7,".
	 */
	public static String getFavorList() {
		SharedPreferences sp = AppApplication.getInstance()
				.getSharedPreferences("ontobar", Context.MODE_PRIVATE);
		return sp.getString("favorList", "");
	}

	public static void setFavor(String barId) {
		String favorList = getFavorList();
		// The write is skipped when barId is already one of the list's ids, so repeats are not
		// appended.
		if (!("," + favorList).contains("," + barId + ",")) {
			SharedPreferences sp = AppApplication.getInstance()
					.getSharedPreferences("ontobar", Context.MODE_PRIVATE);
			SharedPreferences.Editor edt = sp.edit();
			// Appends the id and its trailing comma, so "3,7," with bar "5" becomes "3,7,5,".
			edt.putString("favorList", favorList + barId + ",");
			edt.commit();
		}
	}

	/**
	 * The leading comma lets the first id match, and searching for ",id," stops "1" matching
	 * inside "11": ",11," contains no ",1,".
	 */
	public static boolean isFavor(String barId) {
		String favorList = getFavorList();
		return ("," + favorList).contains("," + barId + ",");
	}


	public static final int NOTIFY_TYPE_RECOVER = 0;
	public static final int NOTIFY_TYPE_SEPARATE = 1;
	private static int notifyType = 0;

	/**
	 * Values above 1 fall back to recover mode, so 5 becomes 0; negative values are kept and
	 * behave like recover mode because they are not equal to 1.
	 */
	public static void initNotification(int notifyMode) {
		notifyType = notifyMode;
		if (notifyType > NOTIFY_TYPE_SEPARATE)
			notifyType = NOTIFY_TYPE_RECOVER;

	}

	public static String getVersionName() {
		return versionName;
	}

	public static String getVersionCode() {
		return versionCode;
	}

	/**
	 * Posts an auto-cancelling notification that opens SplashActivity when tapped. In recover mode
	 * every call reuses the same id, so each new notification replaces the last one. In separate
	 * mode the id is advanced after posting, so the notifications stack up.
	 */
	@SuppressLint("NewApi")
	public static void sendNotification(Context mContext, String title,
			String text) {
		NotificationManager mNotificationManager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// The PendingIntent to launch our activity if the user selects this
		// notification
		Intent notificationIntent = new Intent(mContext, SplashActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0,
				notificationIntent, 0);

		Notification.Builder builder = new Notification.Builder(mContext);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setLargeIcon(
				BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.ic_launcher));
		builder.setContentIntent(contentIntent);
		Notification notification =  builder.build();
		// Assigns rather than ORs the flag, so auto-cancel is the only flag on the built
		// notification.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(id, notification);
		if(NOTIFY_TYPE_SEPARATE == notifyType){
			id++;
		}
	}

	/**
	 * Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 3dp at
	 * density 1.5 gives 4.5 + 0.5 = 5.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 5px at density 1.5 gives 3.33 + 0.5 = 3.83, which truncates to 3dp.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	// 获取存储卡路径
	public static String getStoragePath(Context mContext) {
		// Ignores the context argument and returns the primary external storage root.
		return Environment.getExternalStorageDirectory().getPath();
	}

	// 获取当前连接的SSID
	public static String getSSID() {
		WifiManager wifiManager = (WifiManager) AppApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (null == wifiInfo) {
			return "";
		}
		if(wifiInfo.getSSID().contains("unknown ssid"))
			return "";
		else
			return wifiInfo.getSSID();
	}

	// 获取首字母
	public static String getFirstLetter(String name) {
		// A null or empty name returns "" before any pinyin lookup.
		if (name == null || name.length() <= 0) {
			return "";
		}
		char[] nameChar = name.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		if (nameChar != null && nameChar.length > 0) {
			// Characters above 128 are looked up as Hanzi and yield the uppercase first letter of
			// their first toneless reading; 128 and below, and those with no reading, give "#".
			if (nameChar[0] > 128) {
				try {
					String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(nameChar[0],
							defaultFormat);
					return pinyin == null || pinyin.length == 0 ? "#" : pinyin[0].charAt(0) + "";
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
				}
			} else {
				return "#";
			}
		}
		// Reached when the pinyin lookup throws a format exception, so the result is "" rather
		// than "#".
		return "";
	}

	/**
	 * month is zero-based like Calendar.MONTH. For someone born on month index 5, day 10, the
	 * result one day before that date in their 30th year is 29, and from that date it is 30.
	 */
	public static int getAge(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		int age = c.get(Calendar.YEAR) - year;
		// 今年生日未到
		if (c.get(Calendar.MONTH) < month) {
			age -= 1;
		} else if (c.get(Calendar.MONTH) == month
				&& c.get(Calendar.DAY_OF_MONTH) < day) {
			age -= 1;
		}
		return age;
	}

	/**
	 * Takes a zero-based month and returns a string resource id. Month 0, day 25 fails the first
	 * test and matches aquarius, while month 11, day 22 matches capricorn. The result is 0 when no
	 * branch matches, for example for a month outside 0–11.
	 */
	public static int getHoroscope(int month, int day) {
		int horoscopeId = 0;
		if (month == 0 && day < 20 || month == 11 && day > 21) {
			horoscopeId = R.string.horoscope_capricorn;
		} else if (month == 0 && day > 19 || month == 1 && day < 19) {
			horoscopeId = R.string.horoscope_aquarius;
		} else if (month == 2 && day < 21 || month == 1 && day > 18) {
			horoscopeId = R.string.horoscope_pisces;
		} else if (month == 2 && day > 20 || month == 3 && day < 20) {
			horoscopeId = R.string.horoscope_aries;
		} else if (month == 4 && day < 21 || month == 3 && day > 19) {
			horoscopeId = R.string.horoscope_taurus;
		} else if (month == 4 && day > 20 || month == 5 && day < 22) {
			horoscopeId = R.string.horoscope_gemini;
		} else if (month == 6 && day < 23 || month == 5 && day > 21) {
			horoscopeId = R.string.horoscope_cancer;
		} else if (month == 6 && day > 22 || month == 7 && day < 23) {
			horoscopeId = R.string.horoscope_leo;
		} else if (month == 7 && day > 22 || month == 8 && day < 23) {
			horoscopeId = R.string.horoscope_virgo;
		} else if (month == 8 && day > 22 || month == 9 && day < 24) {
			horoscopeId = R.string.horoscope_libra;
		} else if (month == 9 && day > 23 || month == 10 && day < 23) {
			horoscopeId = R.string.horoscope_scorpius;
		} else if (month == 10 && day > 22 || month == 11 && day < 22) {
			horoscopeId = R.string.horoscope_sagittarius;
		}
		return horoscopeId;
	}

	/**
	 * True for exactly six characters that Integer.parseInt accepts. A leading sign is accepted,
	 * so "-12345" also passes; null or any other length fails without parsing.
	 */
	public static boolean isValidCode(String validCode) {
		boolean bValidCode = false;

		if (validCode != null && validCode.length() == 6) {
			try {
				Integer.parseInt(validCode);
				bValidCode = true;
			} catch (NumberFormatException e) {
			}
		}

		return bValidCode;
	}

	/**
	 * Checks only that the number is 11 characters long and starts with "1"; the other characters
	 * are not checked.
	 */
	public static boolean isPhoneNumber(String phoneNumber) {
		boolean bPhoneNumber = true;

		if (phoneNumber == null || phoneNumber.length() != 11
				|| !phoneNumber.startsWith("1")) {
			bPhoneNumber = false;
		}
		return bPhoneNumber;
	}

	/**
	 * A null or non-numeric string makes parseLong throw NumberFormatException, which returns
	 * false and prints a stack trace.
	 */
	public static boolean isLong(String resultString) {
		boolean bool = true;
		try {
			Long.parseLong(resultString);
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
			bool = false;
		}

		return bool;
	}
}
