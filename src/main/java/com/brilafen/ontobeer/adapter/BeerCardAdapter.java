/*
 * List adapter for beer cards that shows bar, product, use time and amount per row. Each row has a
 * delete button that removes its card from the adapter's data list. getView stores the row
 * position in the button's tag, and onClick reads it back to choose the entry to remove.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.BeerCardBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class BeerCardAdapter extends DStromAdapter<BeerCardBean> implements View.OnClickListener {

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_beercard, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.usedTimeView = (TextView) convertView.findViewById(R.id.it_beercard_txt_date);
			holder.barNameView = (TextView) convertView.findViewById(R.id.item_beercard_barname);
			holder.productView = (TextView) convertView.findViewById(R.id.item_beercard_productname);
			holder.countView = (TextView) convertView.findViewById(R.id.item_beercard_count);
			holder.btnView = (Button) convertView.findViewById(R.id.beercard_btn_delete);
			// The listener is attached once per inflated row; on reuse only the tag changes.
			holder.btnView.setOnClickListener(this);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// recycled rows must carry their current position
		holder.btnView.setTag(position);
		
		BeerCardBean bean = (BeerCardBean) getItem(position);
		holder.usedTimeView.setText(bean.getUsedTime());
		holder.barNameView.setText(bean.getBarName());
		// Amount is shown in ml, e.g. 330 becomes "330ml".
		holder.countView.setText(bean.getAmount()+"ml");
		holder.productView.setText(bean.getProductName());
		return convertView;
	}

	class ViewHolder {
		TextView barNameView;
		TextView productView;
		TextView usedTimeView;
		TextView countView;
		Button btnView;
	}

	@Override
	public void onClick(View v) {
		// Reads back the position stored on the button in getView.
		int position = (Integer)v.getTag();
		// Ignores a position no longer inside the list. Removal shifts later entries up by one,
		// and the redraw re-tags every button with its new position.
		if(position<getDataList().size()){
			getDataList().remove(position);
			notifyDataSetChanged();
		}
		
	}
	
}
