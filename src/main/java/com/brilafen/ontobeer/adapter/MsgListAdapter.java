/*
 * Renders the conversation list, one row per message showing the other party's avatar and name,
 * the send date and a short preview of the content. The other party is whichever of sender and
 * receiver is not the current user, and their picture and name are looked up in the friend list
 * held by the app's logic singleton. Non-text content types are shown as fixed string resources
 * instead of their raw content.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

import java.util.Calendar;
import java.util.List;

public class MsgListAdapter extends DStromAdapter<MsgBean> {

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_msg_list, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MsgBean bean = (MsgBean) getItem(position);
		{
			Constant.bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);
			// If the current user sent the message, the other party is the receiver, otherwise the
			// sender; with sender "a", receiver "b" and current user "a", userId becomes "b".
			String userId = null;
			if (bean.getSenderId().equals(MYLogic.getInstance().getUserData().getUserId())) {
				userId = bean.getReceiverId();
			} else {
				userId = bean.getSenderId();
			}
			String picURL = "";
			String userName = null;
			List<UserBean> userList = MYLogic.getInstance().getFriendList();
			// Linear search by user id where the first match wins; with no match or a null list,
			// picURL stays empty and userName null, and both get defaults below.
			if (userList != null) {
				for (UserBean userBean : userList) {
					if (userBean.getUserId().equals(userId)) {
						picURL = userBean.getPicURL();
						userName = userBean.getName();
						break;
					}
				}
			}
			// An empty picture or one not starting with "http" falls back to a fixed default image
			// URL.
			if(TextUtil.isEmpty(picURL) || !picURL.startsWith("http"))
				picURL = "http://assets.example/app/icon.png";
			if(userName == null )
				userName = "";
			ImageLoader.getInstance().displayImage(picURL, holder.headerView, Constant.getImageOptions(Constant.IMG_OPTION_ROUND)); 

			// the sender's image only when the sender is the other party
			if (userId.equals(bean.getSenderId())) {
				Constant.bitmapUtils.display(holder.headerView, bean.getSenderImage(), Constant.bigPicDisplayConfig);
			}
			holder.nameView.setText(bean.getSenderName());
			Calendar calendar = Calendar.getInstance();
			long time = 0;
			// sendDate is a string of epoch milliseconds; if it cannot be parsed, the current time
			// is used, so the row shows today's date.
			try {
				time = Long.parseLong(bean.getSendDate());
			} catch (Exception e) {
				time = System.currentTimeMillis();
			}
			calendar.setTimeInMillis(time);
			// Calendar months count from zero, hence the +1; a time on the fifth day of the third
			// month shows "3-5".
			holder.dateView.setText(calendar.get(Calendar.MONTH) + 1 + "-" + calendar.get(Calendar.DAY_OF_MONTH));
			// The looked-up friend name, or an empty string, is what the row finally shows,
			// replacing the sender name set above.
			holder.nameView.setText(userName);
			// Types 1 to 5 show a fixed label; any other type, plain text included, shows the raw
			// content.
			switch (bean.getContentType()) {
			case 1:
				holder.contentView.setText(R.string.msglist_image);
				break;
			case 2:
				holder.contentView.setText(R.string.msglist_share);
				break;
			case 3:
				holder.contentView.setText(R.string.msglist_addfriend);
				break;
			case 4:
				holder.contentView.setText(R.string.msglist_location);
				break;
			case 5:
				holder.contentView.setText(R.string.msglist_card);
				break;
			default:
				holder.contentView.setText(bean.getContent());
				break;
			}
		}
		return convertView;
	}

	/**
	 * Holds one row's views, found once in the constructor from the inflated layout.
	 */
	class ViewHolder {

		ImageView headerView;
		TextView nameView;
		TextView dateView;
		TextView contentView;

		public ViewHolder(View view) {
			headerView = (ImageView) view.findViewById(R.id.item_msg_header);
			nameView = (TextView) view.findViewById(R.id.item_msg_name);
			dateView = (TextView) view.findViewById(R.id.item_msg_date);
			contentView = (TextView) view.findViewById(R.id.item_msg_content);
		}

	}

}
