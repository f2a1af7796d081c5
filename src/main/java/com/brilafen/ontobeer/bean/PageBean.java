/*
 * Generic holder of one list typed by T; dataList is null until something fills it.
 */
package com.brilafen.ontobeer.bean;

import java.util.List;

/**
 * Body of every list answer: {"dataList":[...]}.
 */
public class PageBean<T> {

	List<T> dataList;

	public List<T> getDataList() {
		return dataList;
	}

}
