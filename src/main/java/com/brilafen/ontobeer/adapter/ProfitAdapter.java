/*
 * Lists profit entries as a year/month label and an amount. Each entry's date is read as epoch
 * milliseconds through a Calendar in the default time zone, and the fee is converted from
 * hundredths into a two-decimal currency string.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.ProfitBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

import java.text.DecimalFormat;
import java.util.Calendar;

public class ProfitAdapter extends DStromAdapter<ProfitBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_profit, parent, false);
			holder = new ViewHolder();
			holder.dateView = (TextView) convertView.findViewById(R.id.profit_txt_date);
			holder.feeView = (TextView) convertView.findViewById(R.id.profit_txt_fee);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProfitBean bean = (ProfitBean) getItem(position);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(bean.getDate());
		int year = calendar.get(Calendar.YEAR);
		// Calendar months start at zero, so one is added; a timestamp in the seventh month shows
		// the year followed by "/7".
		int month = calendar.get(Calendar.MONTH) + 1;
		holder.dateView.setText(year + "/" + month);
		// The pattern always prints two decimals: a fee of 1250 gives "￥12.50" and a fee of 5
		// gives "￥0.05".
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("￥0.00");
		holder.feeView.setText(df.format(bean.getFee() / 100.0f));
		return convertView;
	}

	/**
	 * Cached date and amount views of one row.
	 */
	class ViewHolder {
		TextView dateView;
		TextView feeView;
	}

}
