/*
 * Holds one beer-share record, filled from outside; BeerShareAdapter formats its fields.
 */
package com.brilafen.ontobeer.bean;

/**
 * A beer-share record: who shared how many beers with whom, and when (epoch millis).
 */
public class BeerShareBean {

	String senderId;
	String senderName;
	String receiverId;
	String receiverName;
	int count;
	/**
	 * BeerShareAdapter formats this value with the pattern yyyy-MM-dd HH:mm.
	 */
	long date;

	public String getSenderId() {
		return senderId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public int getCount() {
		return count;
	}

	public long getDate() {
		return date;
	}

}
