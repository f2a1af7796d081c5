/*
 * Fills the rows of a list from BeerShareBean items, inflating a row only when no recycled one is
 * given. The row's TextViews are found once and kept in a ViewHolder in the row's tag. Every call
 * sets all three texts, so a recycled row shows nothing of its earlier item.
 */
package com.brilafen.ontobeer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.BeerShareBean;
import com.brilafen.ontobeer.util.DateUtil;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

/**
 * Beer-share rows: who shared with whom, how many beers, and when.
 */
public class BeerShareAdapter extends DStromAdapter<BeerShareBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The screen sets no inflater, so the list's own is taken.
			if (inflater == null) {
				inflater = LayoutInflater.from(parent.getContext());
			}
			convertView = inflater.inflate(R.layout.item_beershare, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_share_name);
			holder.countView = (TextView) convertView.findViewById(R.id.item_share_count);
			holder.dateView = (TextView) convertView.findViewById(R.id.item_share_date);
			// The tag keeps the holder, so a recycled row skips the findViewById calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeerShareBean bean = (BeerShareBean) getItem(position);
		// A share from A to B reads "A → B".
		holder.nameView.setText(bean.getSenderName() + " → " + bean.getReceiverName());
		// A count of 3 is shown as "3杯".
		holder.countView.setText(bean.getCount() + "杯");
		// The epoch-millisecond date is shown to the minute, without seconds.
		holder.dateView.setText(DateUtil.getDateFormat("yyyy-MM-dd HH:mm", bean.getDate()));
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView countView;
		TextView dateView;
	}

}
