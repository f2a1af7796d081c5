/*
 * Holds a group id and the children of an expandable list group.
 */
package com.brilafen.ontobeer.bean;

import java.util.List;

/**
 * One group of an expandable list: its id and its child items.
 */
public class ExpandListBean<T> {

	long dataId;
	List<T> dataList;

	public long getDataId() {
		return dataId;
	}
	public List<T> getDataList() {
		return dataList;
	}

}
