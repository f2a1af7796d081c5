/*
 * List adapter for chat room members that inflates one row per UserBean. It derives the age and
 * horoscope texts from the bean's birthday, read as epoch milliseconds through a Calendar.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

import java.util.Calendar;

public class ChatRoomAdapter extends DStromAdapter<UserBean> {

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_msg_chatroom, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.headerView = (ImageView) convertView.findViewById(R.id.item_msg_header);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_msg_name);
			holder.genderView = (ImageView) convertView.findViewById(R.id.item_msg_gender);
			holder.ageView = (TextView) convertView.findViewById(R.id.item_msg_age);
			holder.horoscopeView = (TextView) convertView.findViewById(R.id.item_msg_horoscope);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each row gets its own Calendar, which is set to that bean's birthday below.
		Calendar calendar = Calendar.getInstance();
		UserBean bean = (UserBean) getItem(position);

		
		calendar.setTimeInMillis(bean.getBirthday());
		// Calendar.MONTH is zero-based (January is 0), and that raw value is what SystemUtil
		// receives here.
		holder.ageView.setText(SystemUtil.getAge(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))+"");
		// The horoscope likewise gets the zero-based month together with the day of the month.
		holder.horoscopeView.setText(SystemUtil.getHoroscope(calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)));
		return convertView;
	}

	class ViewHolder {
		TextView horoscopeView;
		TextView ageView;
		ImageView genderView;
		ImageView headerView;
		TextView nameView;
		
	}
}
