/*
 * Adapter for picking local images. Each item wraps a file path with a checked flag, and each row
 * shows that image plus a checked or unchecked icon.
 */
package com.brilafen.ontobeer.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.DSCheckedBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

import java.util.ArrayList;

public class ImageAdapter extends DStromAdapter<DSCheckedBean<String>> {

	ArrayList<Bitmap> recyleList = new ArrayList<Bitmap>();

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_image, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.imgView = (ImageView) convertView.findViewById(R.id.item_iamge);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.item_image_check);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DSCheckedBean<String> bean = (DSCheckedBean<String>) getItem(position);
		// Both branches set an icon, so a recycled row never keeps the previous item's check
		// state.
		if (bean.isChecked()) {
			holder.checkBox.setImageResource(R.drawable.cmn_ico_checked_purple);
		} else {
			holder.checkBox.setImageResource(R.drawable.cmn_ico_uncheck_purlpe);
		}
		ImageLoader.getInstance().displayImage("file://" + bean.getData(), holder.imgView);
		return convertView;
	}

	class ViewHolder {
		Bitmap bitmap;
		ImageView checkBox;
		ImageView imgView;

	}
}
