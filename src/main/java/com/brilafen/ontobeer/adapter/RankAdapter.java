/*
 * Supplies rank-list rows by inflating a fixed layout; no user data is bound to the row.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class RankAdapter extends DStromAdapter<UserBean>{

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when an inflater exists and no recycled view was passed;
		// otherwise the given view, possibly null, is returned unchanged.
		if (inflater!=null&&convertView==null){
			convertView=inflater.inflate(R.layout.item_rank_list, parent, false);
		}
		return convertView;
	}

}
