/*
 * Pager adapter whose pages are ready-made Views, shown in list order. addItem and clearItem
 * change the list and notify the pager. setAdvList swaps the list without notifying.
 */
package com.brilafen.ontobeer.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdvAdapter extends PagerAdapter {

	ArrayList<View> advList = new ArrayList<View>();

	public List<View> getAdvList() {
		return advList;
	}


	public void addItem(View view) {
		advList.add(view);
		notifyDataSetChanged();
	}

	public void clearItem() {
		advList.clear();
		notifyDataSetChanged();
	}

	public void setAdvList(ArrayList<View> advList) {
		this.advList = advList;
	}
	
	@Override
	public int getCount() {
		// A null list, which setAdvList can install, counts as zero pages.
		return advList != null ? advList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is its View, as returned by instantiateItem, so identity
		// comparison is enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Positions past the end of the list are handed to the base class.
		if (advList != null && position < advList.size()) {
			container.addView(advList.get(position), 0);
			return advList.get(position);
		} else {
			return super.instantiateItem(container, position);
		}
	}

}
