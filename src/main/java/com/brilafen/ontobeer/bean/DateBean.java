/*
 * Holds one reservation, filled from outside and read through getters only.
 */
package com.brilafen.ontobeer.bean;

/**
 * A table reservation of the user: the bar, the party size, the time and the contact phone.
 */
public class DateBean {

	String barName;
	int count;
	/**
	 * A time in epoch milliseconds, stored as a long.
	 */
	long date;
	String phone;

	public String getBarName() {
		return barName;
	}
	public int getCount() {
		return count;
	}
	public long getDate() {
		return date;
	}
	public String getPhone() {
		return phone;
	}

}
