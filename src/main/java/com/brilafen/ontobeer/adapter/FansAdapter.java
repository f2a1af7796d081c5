/*
 * List adapter for fans in which each row shows a UserBean's name and its picture, loaded through
 * ImageLoader with the round image option.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class FansAdapter extends DStromAdapter<UserBean> {

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_fans, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_fans_name);
			holder.headerView = (ImageView) convertView.findViewById(R.id.item_fans_header);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		UserBean bean = (UserBean) getItem(position);
		// The picture is loaded through ImageLoader into the row's ImageView, which may be a
		// recycled view from another row.
		ImageLoader.getInstance().displayImage(bean.getPicURL(), holder.headerView, Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
		holder.nameView.setText(bean.getName());

		
		return convertView;
	}

	class ViewHolder {
		ImageView headerView;
		TextView nameView;
		TextView signView;
		
	}
}
