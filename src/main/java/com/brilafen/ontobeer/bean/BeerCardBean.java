package com.brilafen.ontobeer.bean;

/**
 * A beer card. amount is in ml; usedTime is shown as it is.
 */
public class BeerCardBean {

	String barName;
	String productName;
	int amount;
	String usedTime;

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

}
