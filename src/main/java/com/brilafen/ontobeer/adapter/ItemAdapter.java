/*
 * Item list where each row shows name, logo, description, prices and an order count with minus and
 * plus buttons. Each button carries its row's ItemBean as a tag, so onClick changes that bean's
 * count directly. It then tells the registered listener through EVENT_BUSINESS_ITEM_CHANGE and
 * redraws. Prices are held in hundredths and shown divided by 100.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.ItemBean;
import com.brilafen.ontobeer.listener.OnLogicEventListener;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class ItemAdapter extends DStromAdapter<ItemBean> implements View.OnClickListener {

	/**
	 * Optional; when it is null, a count change only redraws the list.
	 */
	OnLogicEventListener listener;

	public OnLogicEventListener getListener() {
		return listener;
	}

	public void setListener(OnLogicEventListener listener) {
		this.listener = listener;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_item, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.logoView = (ImageView) convertView.findViewById(R.id.item_item_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_item_name);
			holder.descriptionView = (TextView) convertView.findViewById(R.id.item_item_description);
			holder.countView = (TextView) convertView.findViewById(R.id.item_txt_count);
			holder.reduceButton = (ImageView) convertView.findViewById(R.id.item_btn_reduce);
			holder.addButton = (ImageView) convertView.findViewById(R.id.item_btn_add);
			holder.priceView = (TextView) convertView.findViewById(R.id.item_main_price);
			holder.orgPriceView = (TextView) convertView.findViewById(R.id.item_main_org_price);
			
			// Listeners are attached once per inflated row, while the tags are refreshed on every
			// bind.
			holder.reduceButton.setOnClickListener(this);
			holder.addButton.setOnClickListener(this);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ItemBean bean = (ItemBean) getItem(position);
		holder.nameView.setText(bean.getName());
		ImageLoader.getInstance().displayImage(bean.getLogoURL(), holder.logoView);
		holder.descriptionView.setText(bean.getDescription());
		holder.countView.setText(bean.getCount()+"");
		// Divides by 100 as a float, e.g. 1250 shows as "12.5", since float-to-string drops
		// trailing zeros.
		holder.priceView.setText(bean.getDicountPrice()/100f+"");
		holder.orgPriceView.setText(bean.getPrice()/100f+"");
		// Tagging the bean rather than the position lets a click on a recycled row change the bean
		// it currently shows.
		holder.reduceButton.setTag(bean);
		holder.addButton.setTag(bean);
		// The minus button is hidden at zero. INVISIBLE keeps its space, so the row layout does
		// not shift.
		if (bean.getCount() == 0) {
			holder.reduceButton.setVisibility(View.INVISIBLE);
		} else {
			holder.reduceButton.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView nameView;
		ImageView logoView;
		TextView descriptionView;
		TextView countView;
		ImageView reduceButton;
		ImageView addButton;
		TextView priceView;
		TextView orgPriceView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_btn_reduce:
			ItemBean bean = (ItemBean) v.getTag();

			int count = bean.getCount();
			// The count never goes below zero; at 0 a decrement leaves it at 0.
			count--;
			if (count < 0)
				count = 0;
			bean.setCount(count);
			break;
		case R.id.item_btn_add:
			bean = (ItemBean) v.getTag();
			count = bean.getCount();
			count++;
			bean.setCount(count);
			break;
		}
		// Runs for every click routed here, so the listener hears about each change.
		if(listener!=null){
			listener.onLogicEvent(BusinessLogic.EVENT_BUSINESS_ITEM_CHANGE, "", null);
		}
		notifyDataSetChanged();

	}

}
