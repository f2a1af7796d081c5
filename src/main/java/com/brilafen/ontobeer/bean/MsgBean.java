/*
 * Holds a chat or system message. The meaning of content depends on contentType. Sorting compares
 * the numeric value of sendDate.
 */
package com.brilafen.ontobeer.bean;

import java.io.Serializable;

/**
 * A chat or system message; also a row of the message database (key id). Sorts oldest first by
 * sendDate.
 */
public class MsgBean implements Serializable, Comparable<MsgBean> {

	String id;
	String senderId;
	String senderName;
	String senderImage;
	String receiverId;
	/** Text, image URL or JSON, depending on contentType. */
	String content;
	/**
	 * Has a setter but no getter; its values are not explained here.
	 */
	int type;
	/** 0 text, 1 image URL, 2 beer share, 3 add friend, 4 location, 5 user card. */
	int contentType;
	/** Send time in epoch milliseconds, as a string. */
	String sendDate;

	@Override
	public int compareTo(MsgBean another) {
		// Both strings are parsed on every comparison, so "999" sorts before "1000", unlike a
		// plain string order. A null or non-numeric sendDate throws NumberFormatException.
		return Long.valueOf(sendDate).compareTo(Long.valueOf(another.sendDate));
	}

	public void setId(String id) {
		this.id = id;
	}
	public String getSenderId() {
		return senderId;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public String getSenderName() {
		return senderName;
	}
	public String getSenderImage() {
		return senderImage;
	}
	public String getReceiverId() {
		return receiverId;
	}
	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getSendDate() {
		return sendDate;
	}
	public void setSendDate(String sendDate) {
		this.sendDate = sendDate;
	}

}
