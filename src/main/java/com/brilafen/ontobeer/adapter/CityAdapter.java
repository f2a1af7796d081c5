/*
 * Fills city rows, reusing the bar-search row layout with its single text. A ViewHolder kept in
 * the tag saves the lookup for recycled rows, and each call only sets the name.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.CityBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

/**
 * City rows showing the city name. The tick of the shared string row stays hidden, since no city
 * is marked here.
 */
public class CityAdapter extends DStromAdapter<CityBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Uses inflater directly, so the owner must set it before the first row is drawn.
			convertView = inflater.inflate(R.layout.item_barsearch, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_txt_string);
			// The tick is hidden only when the row is inflated. Nothing here shows it again, so
			// recycled rows keep it hidden.
			convertView.findViewById(R.id.item_ico_tick).setVisibility(View.INVISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CityBean bean = (CityBean) getItem(position);
		holder.nameView.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
	}

}
