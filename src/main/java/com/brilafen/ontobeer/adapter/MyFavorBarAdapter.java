/*
 * Shows the user's favourite bars as rows with logo, name, address and favourite count. Rows are
 * recycled through a ViewHolder kept in the view tag, and each call refills every field from the
 * bar at that position, with the logo loaded asynchronously.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class MyFavorBarAdapter extends DStromAdapter<BarBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row needs inflating and its views looked up; a recycled row reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_barlist, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_barlist_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_barlist_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.item_barlist_address);
			holder.countView = (TextView) convertView.findViewById(R.id.item_barlist_favorcount);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BarBean barBean = (BarBean) getItem(position);
		{
			holder.nameView.setText(barBean.getName());
			ImageLoader.getInstance().displayImage(barBean.getLogoURL(), holder.logoView, Constant.getImageOptions(Constant.IMG_OPTION_LOGO_TRANGLE));
			holder.addressView.setText(barBean.getAddress());
			// The count is followed by a fixed unit character, so 12 shows as "12人".
			holder.countView.setText(barBean.getFavorCount() + "人");
		}
		return convertView;
	}

	/**
	 * Cached views of one bar row.
	 */
	class ViewHolder {
		ImageView logoView;
		TextView nameView;
		TextView addressView;
		TextView countView;

	}

}
