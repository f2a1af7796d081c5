/*
 * List adapter for order lines that shows item name, count and fee per row. The fee is held in
 * hundredths and shown as currency with two decimals.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.ItemOrderBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

import java.text.DecimalFormat;

public class ItemOrderAdapter extends DStromAdapter<ItemOrderBean> {

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_itemorder, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.nameView = (TextView) convertView.findViewById(R.id.itemorder_name);
			holder.priceView =(TextView)  convertView.findViewById(R.id.itemorder_price);
			holder.countView =(TextView)  convertView.findViewById(R.id.itemorder_count);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ItemOrderBean bean = (ItemOrderBean) getItem(position);
		holder.nameView.setText(bean.getItemName());
		// The "0.00" pattern always gives two decimals, e.g. a fee of 1250 shows as "￥ 12.50" and
		// 5 as "￥ 0.05".
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("￥ 0.00");
		holder.priceView.setText(df.format(bean.getFee()/100f));
		holder.countView.setText(bean.getCount()+"");
	
		return convertView;
	}
	class ViewHolder {
		TextView nameView;
		TextView priceView;
		TextView countView;

	}
}
