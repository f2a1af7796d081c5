/*
 * Fills the rows of a player picker. Each row shows the wrapped user's name and signature, and a
 * check image whose background follows the wrapper's flag. A ViewHolder in the row tag saves the
 * lookups for recycled rows.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.DSCheckedBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

/**
 * Player picker. Each UserBean is wrapped with a checked flag, and the check image reflects that
 * flag; the row shows the name and signature.
 */
public class FriendSelectAdapter extends DStromAdapter<DSCheckedBean<UserBean>> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Reuses the seat-list row layout; its check image has the id barbook_chk_odn.
			convertView = inflater.inflate(R.layout.item_seatlist, parent, false);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.item_seat_name);
			holder.signView = (TextView) convertView.findViewById(R.id.item_seat_description);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.barbook_chk_odn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		@SuppressWarnings("unchecked")
		DSCheckedBean<UserBean> bean = (DSCheckedBean<UserBean>) getItem(position);
		holder.nameView.setText(bean.getData().getName());
		// The row only reads the flag; ticking is done by whoever calls setChecked and then
		// redraws the list.
		holder.signView.setText(bean.getData().getSignature());
		// Both branches set the background so a recycled row never keeps the previous row's
		// check state.
		if (bean.isChecked()) {
			holder.checkBox.setBackgroundResource(R.drawable.cmn_btn_checked);
		} else {
			holder.checkBox.setBackgroundResource(R.drawable.cmn_btn_uncheck);
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView signView;
		ImageView checkBox;
	}

}
