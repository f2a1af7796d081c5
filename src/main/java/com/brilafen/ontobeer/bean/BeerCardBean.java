/*
 * Holds one beer card, as read by the screens; there are no setters.
 */
package com.brilafen.ontobeer.bean;

/**
 * A beer card. amount is in ml; usedTime is shown as it is; status is its order's (1 unpaid).
 */
public class BeerCardBean {

	String barName;
	String productName;
	int amount;
	String usedTime;
	/**
	 * Any value other than 1 is not explained by this class.
	 */
	int status;

	public String getBarName() {
		return barName;
	}
	public String getProductName() {
		return productName;
	}
	public int getAmount() {
		return amount;
	}
	public String getUsedTime() {
		return usedTime;
	}
	public int getStatus() {
		return status;
	}

}
