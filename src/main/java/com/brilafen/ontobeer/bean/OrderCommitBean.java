/*
 * Carries an order submission: the bar identifier and the list of ordered items, each read and
 * replaced through plain accessors.
 */
package com.brilafen.ontobeer.bean;

import java.util.List;

public class OrderCommitBean {

	String barId;
	List<ItemOrderBean> dataList;
	
	public String getBarId() {
		return barId;
	}
	public void setBarId(String barId) {
		this.barId = barId;
	}
	public List<ItemOrderBean> getDataList() {
		return dataList;
	}
	public void setDataList(List<ItemOrderBean> dataList) {
		this.dataList = dataList;
	}
	
	
}
