/*
 * List adapter for date bookings that shows bar name, head count, time and phone per row. The time
 * comes from the bean's date formatted with "yyyy-MM-dd HH:mm". A click listener can be stored
 * through setOnClickListener.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.DateBean;
import com.brilafen.ontobeer.util.DateUtil;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class DateAdapter extends DStromAdapter<DateBean> {
	android.view.View.OnClickListener listener;
	
	public void setOnClickListener(View.OnClickListener ls) {
		this.listener = ls;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_datelist, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_date_barname);
			holder.countView = (TextView) convertView.findViewById(R.id.item_date_count);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_date_time);
			holder.phoneView = (TextView) convertView.findViewById(R.id.item_date_phone);
			holder.onclickView = convertView.findViewById(R.id.date_btn_bar);
			// The holder is tagged onto the row so the reuse branch can read its views back
			// without new lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DateBean bean = (DateBean) getItem(position);
		holder.nameView.setText(bean.getBarName());
		// Count with its unit, e.g. 4 becomes "4人".
		holder.countView.setText(bean.getCount() + "人");
		// The pattern gives year-month-day, then hour:minute on a 24-hour clock.
		holder.timeView.setText(DateUtil.getDateFormat("yyyy-MM-dd HH:mm", bean.getDate()));
		holder.phoneView.setText(bean.getPhone());
		return convertView;
	}


	class ViewHolder {
		TextView nameView;
		View onclickView;
		TextView countView;
		TextView timeView;
		TextView phoneView;
	}
}
