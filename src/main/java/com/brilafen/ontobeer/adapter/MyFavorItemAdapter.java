/*
 * Lists favourite items, each as a logo and a name, recycling rows through a ViewHolder kept in
 * the view tag. The logo is loaded asynchronously with the same logo display options the bar list
 * uses.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.ItemBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class MyFavorItemAdapter extends DStromAdapter<ItemBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_item, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_item_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_item_name);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemBean itemBean = (ItemBean) getItem(position);
		{
			// Both fields are set on every call so a recycled row never keeps another item's
			// values.
			holder.nameView.setText(itemBean.getName());
			ImageLoader.getInstance().displayImage(itemBean.getLogoURL(), holder.logoView, Constant.getImageOptions(Constant.IMG_OPTION_LOGO_TRANGLE));
		}
		return convertView;
	}

	/**
	 * Cached views of one item row.
	 */
	class ViewHolder {
		ImageView logoView;
		TextView nameView;
	}

}
