/*
 * Holds one order line, built through setters and passed on serialized.
 */
package com.brilafen.ontobeer.bean;

import java.io.Serializable;

/**
 * One line of an order: an item, its unit fee in cents and the count. Serializable, so a list of
 * them can be passed as an Intent extra.
 */
public class ItemOrderBean implements Serializable {

	/**
	 * Has a setter but no getter, so reading it needs code in this package or serialization.
	 */
	String itemId;
	String itemName;
	/**
	 * Holds the unit fee in cents. A line's total is fee times count, so 2 at 1500 makes 3000.
	 */
	int fee;
	int count;

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public int getFee() {
		return fee;
	}
	public void setFee(int fee) {
		this.fee = fee;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}

}
