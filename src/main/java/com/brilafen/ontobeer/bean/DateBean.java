package com.brilafen.ontobeer.bean;

/**
 * A table reservation of the user. count (the party size) is a string because it is also set
 * straight into a TextView; a JSON number is read into it as well.
 */
public class DateBean {

	String barName;
	String count;
	long date;

	public String getBarName() {
		return barName;
	}
	public String getCount() {
		return count;
	}
	public long getDate() {
		return date;
	}

}
