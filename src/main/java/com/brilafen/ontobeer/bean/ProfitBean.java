/*
 * Plain value pair with a getter and a setter for each field; both are 0 until set.
 */
package com.brilafen.ontobeer.bean;

/**
 * A profit entry: fee in cents, date in epoch milliseconds.
 */
public class ProfitBean {

	long date;
	int fee;

	public long getDate() {
		return date;
	}
	public void setDate(long date) {
		this.date = date;
	}
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}

}
