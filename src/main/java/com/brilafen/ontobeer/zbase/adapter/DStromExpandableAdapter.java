/*
 * Base adapter for an expandable list backed by a list of ExpandListBean groups, each holding its
 * own child list. Group and child lookups check bounds and return null or 0 when out of range.
 * Group ids come from each bean's data id, and child ids are always 0.
 */
package com.brilafen.ontobeer.zbase.adapter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;

import com.brilafen.ontobeer.bean.ExpandListBean;

import java.util.List;

/**
 * 可展开列表adapter基类,用于继承项目中的 adapter
 * 
 */
public abstract class DStromExpandableAdapter<T> extends BaseExpandableListAdapter {
	/**
	 * Package-private, so subclasses in this package fill it. When it is null, the group count is
	 * 0.
	 */
	List<ExpandListBean<T>> dataList;
	Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public int getGroupCount() {
		return dataList!=null?dataList.size():0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// For example, a group index past the end gives 0. Unlike getGroupCount, it calls
		// dataList.size() directly, so the list must be set before children are counted.
		return groupPosition< dataList.size() && dataList.get(groupPosition)!=null && dataList.get(groupPosition).getDataList()!=null? dataList.get(groupPosition).getDataList().size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns null for an index past the end, so callers such as getChild and getGroupId must
		// check for null.
		return dataList!=null && dataList.size()>groupPosition? dataList.get(groupPosition):null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		ExpandListBean<T> groupBean = (ExpandListBean<T>) getGroup(groupPosition);
		return groupBean!=null && groupBean.getDataList()!=null && groupBean.getDataList().size()>childPosition?groupBean.getDataList().get(childPosition):null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		ExpandListBean<T> groupBean = (ExpandListBean<T>) getGroup(groupPosition);
		return groupBean!=null?groupBean.getDataId():0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Every child shares id 0, and hasStableIds returning false tells the list not to rely on
		// ids.
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

}
