/*
 * Lists the user's orders with bar image, name, price, order time and, for orders in status 2, a
 * confirm button. A click listener supplied through setListener is attached to that button, and
 * the row position is stored as the button's tag so one shared listener can tell which order was
 * clicked. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.OrderBean;
import com.brilafen.ontobeer.util.DateUtil;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class MyOrderAdapter extends DStromAdapter<OrderBean> {

	/**
	 * Shared click handler for every row's confirm button; while null, the buttons get no handler
	 * from this adapter.
	 */
	View.OnClickListener listener;

	public View.OnClickListener getListener() {
		return listener;
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_order, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.logoView = (ImageView) convertView.findViewById(R.id.item_order_img_poster);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.item_order_txt_name);
			viewHolder.confirmView = (Button) convertView.findViewById(R.id.item_order_btn_confirm);
			viewHolder.finishView = convertView.findViewById(R.id.order_layout_finish);
			viewHolder.commentView = (Button) convertView.findViewById(R.id.item_order_btn_mark);
			viewHolder.deleteView = (Button) convertView.findViewById(R.id.item_order_btn_delete);
			viewHolder.feeView = (TextView) convertView.findViewById(R.id.item_order_txt_price);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.it_order_txt_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		OrderBean orderBean = (OrderBean) getItem(position);
		{
			ImageLoader.getInstance().displayImage(orderBean.getBarImageUrl(), viewHolder.logoView, Constant.getImageOptions(Constant.IMG_OPTION_LOGO_TRANGLE));
			viewHolder.nameView.setText(orderBean.getName());
			viewHolder.confirmView = (Button) convertView.findViewById(R.id.item_order_btn_confirm);
			viewHolder.finishView = convertView.findViewById(R.id.order_layout_finish);
			viewHolder.commentView = (Button) convertView.findViewById(R.id.item_order_btn_mark);
			// The fee is held in hundredths and divided by 100 as a float, so 1250 shows "￥12.5"
			// and 1200 shows "￥12.0".
			viewHolder.feeView.setText("￥" + orderBean.getFee() / 100f);
			// Formats the order time with a year-month-day hour:minute pattern.
			viewHolder.timeView.setText(DateUtil.getDateFormat("yyyy-MM-dd HH:mm", orderBean.getOrderTime()));
			// Only status 2 shows the confirm button; every other status hides it, which also
			// hides a button a recycled row had shown.
			if (orderBean.getStatus() == 2) {
				viewHolder.confirmView.setVisibility(View.VISIBLE);
				if (listener != null) {
					viewHolder.confirmView.setOnClickListener(listener);
					// The position tag lets the listener map the clicked button back to
					// getItem(position).
					viewHolder.confirmView.setTag(position);
				}
			} else {
				viewHolder.confirmView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Cached views of one order row; only some of them are filled in getView.
	 */
	class ViewHolder {
		TextView nameView;
		ImageView logoView;
		Button confirmView;
		Button commentView;
		Button deleteView;
		TextView feeView;
		TextView timeView;
		View finishView;
	}

}
