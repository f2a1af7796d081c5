/*
 * List adapter for bars that inflates one row per BarBean and fills in name, address, favourite
 * count and logo. Filtering is done per row at display time. Rows whose bean fails the type or
 * discount filter are hidden rather than removed, so getCount and positions still cover the whole
 * data list. Each filter setter calls notifyDataSetChanged so the new filter takes effect at once.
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

public class BarAdapter extends DStromAdapter<BarBean>{

	// 0 shows all; otherwise only bars whose type matches
	int filterType = 0;
	
	// 0 shows all; otherwise only bars whose discount type matches
	int filterDiscount= 0;
	
	public int getFilterDiscount() {
		return filterDiscount;
	}

	public void setFilterDiscount(int filterDiscount) {
		this.filterDiscount = filterDiscount;
		notifyDataSetChanged();
	}

	public int getFilterType() {
		return filterType;
	}

	public void setFilterType(int filterType) {
		this.filterType = filterType;
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_barlist, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_barlist_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_barlist_name);
			holder.addrView = (TextView) convertView.findViewById(R.id.item_barlist_address);
			holder.favorCountView= (TextView) convertView.findViewById(R.id.item_barlist_favorcount);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		BarBean bean = (BarBean) getItem(position);

		holder.addrView.setText(bean.getAddress());
		holder.nameView.setText(bean.getName());
		// Appends the count unit, e.g. 12 becomes "12人".
		holder.favorCountView.setText(bean.getFavorCount()+"人");
		ImageLoader.getInstance().displayImage(bean.getLogoURL(), holder.logoView, Constant.getImageOptions(Constant.IMG_OPTION_LOGO_TRANGLE));
		
		
		// A recycled row may have been hidden for an earlier bean, so visibility is reset before
		// the filters run.
		convertView.setVisibility(View.VISIBLE);
		
		// A row must pass both filters to stay visible; e.g. with filterType 2 and filterDiscount
		// 1, a bean of type 2 with discount type 3 is hidden.
		if (filterType != 0) {
			if (bean.getType() != filterType)
				convertView.setVisibility(View.GONE);
		}
		if (filterDiscount != 0) {
			if (bean.getDiscountType() != filterDiscount)
				convertView.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		TextView addrView;
		ImageView logoView;
		TextView favorCountView;
	}
	
}
