/*
 * Lists seats that can be selected, each wrapped with a checked flag; a row shows the seat's name,
 * its description and an image whose background marks whether it is checked. Rows are recycled
 * through a ViewHolder kept in the view tag, so both background states are set explicitly.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.DSCheckedBean;
import com.brilafen.ontobeer.bean.SeatBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class SeatAdapter extends DStromAdapter<DSCheckedBean<SeatBean>> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_seatlist, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_seat_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.item_seat_description);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.barbook_chk_odn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast is unchecked because getItem returns Object and the generic type cannot be
		// checked at runtime.
		@SuppressWarnings("unchecked")
		DSCheckedBean<SeatBean> bean = (DSCheckedBean<SeatBean>) getItem(position);
		{
			holder.nameView.setText(bean.getData().getName());
			holder.descriptionView.setText(bean.getData().getDescription());
			// Both branches set a background so a recycled row never keeps the previous seat's
			// checked look.
			if(bean.isChecked()){
				holder.checkBox.setBackgroundResource(R.drawable.cmn_btn_checked);
			}else{
				holder.checkBox.setBackgroundResource(R.drawable.cmn_btn_uncheck);
			}
		}
		return convertView;
	}

	/**
	 * Cached views of one seat row.
	 */
	class ViewHolder {
		TextView nameView;
		TextView descriptionView;
		ImageView checkBox;
	}

}
