/*
 * Holds a chat room's name and address and the users in it.
 */
package com.brilafen.ontobeer.bean;

import java.util.List;

/**
 * The room of the user's current Wi-Fi and the users in it.
 */
public class ChatRoomBean {

	String name;
	String address;
	List<UserBean> dataList;

	public String getName() {
		return name;
	}
	public String getAddress() {
		return address;
	}
	public List<UserBean> getDataList() {
		return dataList;
	}

}
