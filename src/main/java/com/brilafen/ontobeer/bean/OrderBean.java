/*
 * Read-only holder of one order: no field has a setter, so the values are filled from outside the
 * class and each getter returns its field unchanged.
 */
package com.brilafen.ontobeer.bean;

/**
 * One of the user's orders. fee is in cents.
 */
public class OrderBean {

	String orderId;
	String name;
	String barImageUrl;
	int fee;
	long orderTime;
	/** 1 is hidden from the list; 2 waits for the user's confirmation. */
	int status;

	public String getOrderId() {
		return orderId;
	}
	public String getName() {
		return name;
	}
	public String getBarImageUrl() {
		return barImageUrl;
	}
	public int getFee() {
		return fee;
	}
	public long getOrderTime() {
		return orderTime;
	}
	public int getStatus() {
		return status;
	}

}
