/*
 * Base list adapter that keeps a List<T> and a LayoutInflater and answers count, item and id from
 * the list; subclasses still supply getView.
 */
package com.brilafen.ontobeer.zbase.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表adapter基类,用于继承项目中的 adapter
 * 
 */
public abstract class DStromAdapter<T> extends BaseAdapter {
	/**
	 * May be null. The count is then 0 and lookups give null.
	 */
	List<T> dataList;
	/**
	 * Set by the screen through setInflater; subclasses inflate their rows with it.
	 */
	protected LayoutInflater inflater;

	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	/**
	 * Keeps the given list itself, so later changes to it show after notifyDataSetChanged.
	 */
	public void setDataList(List<T> dataList) {
		this.dataList = dataList;
	}

	public List<T> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions and missing data give null instead of an exception.
		return dataList != null && position >= 0 && position < dataList.size() ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so when the list changes an id follows the row, not the item.
		return position;
	}

}
