/*
 * Holds one menu category's name and its items.
 */
package com.brilafen.ontobeer.bean;

import java.util.List;

/**
 * A category of a bar's menu with its items.
 */
public class MenuBean {

	String name;
	List<ItemBean> itemList;

	public String getName() {
		return name;
	}
	public List<ItemBean> getItemList() {
		return itemList;
	}

}
