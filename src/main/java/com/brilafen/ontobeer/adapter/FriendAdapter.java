/*
 * Fills friend rows with an avatar and a display name. The ViewHolder in the row tag caches both
 * views. Each call loads the avatar through ImageLoader and picks the remark from MYLogic over the
 * name. getPositionForSection scans the items for an index jump, which relies on the list being in
 * sort-letter order.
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
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

/**
 * Friend rows showing avatar and name (or the remark given), in A-Z sections by sort letter. The
 * list is expected sorted by sort letter, as MYLogic sorts friends, so each letter's friends are
 * together.
 */
public class FriendAdapter extends DStromAdapter<UserBean> {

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
		// ImageLoader loads the picture into the reused ImageView with round display options.
		ImageLoader.getInstance().displayImage(bean.getPicURL(), holder.headerView, Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
		// A remark the user gave this friend shows in place of the name.
		String remark = MYLogic.getInstance().getRemark(bean.getUserId());
		// The remark is called with length(), so it must never be null; an empty remark falls back
		// to the name.
		holder.nameView.setText(remark.length() > 0 ? remark : bean.getName());

		return convertView;
	}

	/**
	 * First position whose sort letter starts with section, or -1 if there is none.
	 */
	public int getPositionForSection(char section) {
		// A linear scan that stops at the first match. With sort letters A, A, B, the section 'B'
		// gives 2.
		for (int i = 0; i < getCount(); i++) {
			String letter = ((UserBean) getItem(i)).getSortLetters();
			if (letter.charAt(0) == section) {
				return i;
			}
		}
		// The caller gets -1 when no friend's letter starts with the section.
		return -1;
	}

	class ViewHolder {
		ImageView headerView;
		TextView nameView;
	}
}
