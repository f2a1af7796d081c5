/*
 * Renders one chat message per row, choosing one content widget by the message's content type and
 * hiding the others. Each row's widgets are cached in a ViewHolder kept as the row's tag, so
 * recycled rows skip the lookups but must have every widget's visibility set again. Structured
 * content (shares, locations, contact cards) arrives as JSON in the message content and is decoded
 * with one shared Gson instance. After filling, the bubble widget is aligned right with a sender
 * background when the current user sent the message, or left with a receiver background when the
 * user received it.
 */
package com.brilafen.ontobeer.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.BeerShareBean;
import com.brilafen.ontobeer.bean.LocationBean;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.adapter.DStromAdapter;

public class MsgAdapter extends DStromAdapter<MsgBean> {

	/**
	 * Shared by all rows and reused for every JSON decode in getView.
	 */
	Gson gson = new Gson();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row: inflate it, look up its widgets once and keep the
		// holder as the tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_msg, parent, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
			convertView.findViewById(R.id.item_msg_date);
			holder.textView = (TextView) convertView.findViewById(R.id.item_msg);
			holder.imgView = (ImageView) convertView.findViewById(R.id.item_img);
			holder.mapView = (MapView) convertView.findViewById(R.id.bmapview);
			holder.cardLayout = convertView.findViewById(R.id.item_card);
			holder.shareLayout = convertView.findViewById(R.id.item_share);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.idView = (TextView) convertView.findViewById(R.id.item_id);
			holder.headerView = (ImageView) convertView.findViewById(R.id.item_header);
			holder.shareView = (TextView) convertView.findViewById(R.id.msg_share_content);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MsgBean bean = (MsgBean) getItem(position);
		{
			// Holds the widget that acts as the message bubble; it stays null for share messages
			// and for types outside the switch, so the alignment step is skipped.
			View contentView = null;
			// Each case sets the visibility of all five content widgets because a recycled row may
			// still show another type's widget.
			switch (bean.getContentType()) {
			case 0:
				holder.imgView.setVisibility(View.GONE);
				holder.textView.setVisibility(View.VISIBLE);
				holder.mapView.setVisibility(View.GONE);
				holder.cardLayout.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.GONE);
				holder.textView.setText(bean.getContent());
				contentView = holder.textView;
				break;
			case 1:
				holder.textView.setVisibility(View.GONE);
				holder.imgView.setVisibility(View.VISIBLE);
				holder.mapView.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.GONE);
				holder.cardLayout.setVisibility(View.GONE);
				// Type 1 content is an image URL, loaded asynchronously into the image view.
				ImageLoader.getInstance().displayImage(bean.getContent(), holder.imgView, Constant.getImageOptions(Constant.IMG_OPTION_LOGO_TRANGLE));
				contentView = holder.imgView;
				break;
			case 2:
				holder.imgView.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
				holder.mapView.setVisibility(View.GONE);
				holder.cardLayout.setVisibility(View.GONE);
				holder.shareLayout.setVisibility(View.VISIBLE);
				// Type 2 content is decoded as a share record; the row shows only the sender name
				// followed by a fixed invitation text.
				BeerShareBean shareBean = gson.fromJson(bean.getContent(), BeerShareBean.class);
				holder.shareView.setText(bean.getSenderName() + "给你发起约酒");
				break;
			case 4:
				holder.textView.setVisibility(View.GONE);
				holder.imgView.setVisibility(View.GONE);
				holder.mapView.setVisibility(View.VISIBLE);
				holder.shareLayout.setVisibility(View.GONE);
				holder.cardLayout.setVisibility(View.GONE);
				contentView = holder.mapView;
				// Type 4 content is a JSON location carrying latitude and longitude.
				LocationBean locBean = gson.fromJson(bean.getContent(), LocationBean.class);
				BaiduMap map = holder.mapView.getMap();
				double latitude = locBean.getLatitude();
				double longitude = locBean.getLongitude();
				LatLng point = new LatLng(latitude, longitude);
				BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ico_location);
				OverlayOptions options = new MarkerOptions().icon(icon).position(point);
				// Clearing first removes the marker a recycled row drew for an earlier message, so
				// the map shows only this message's marker.
				map.clear();
				map.addOverlay(options);
				// Centres the map on the marker at zoom level 16.
				MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(16.0f).build());
				map.setMapStatus(mMapStatusUpdate);
				break;
			case 5:
				holder.imgView.setVisibility(View.GONE);
				holder.textView.setVisibility(View.GONE);
				holder.mapView.setVisibility(View.GONE);
				holder.cardLayout.setVisibility(View.VISIBLE);
				holder.shareLayout.setVisibility(View.GONE);
				// Type 5 is a contact card whose JSON user data supplies the name, id and avatar
				// URL.
				UserBean userBean = gson.fromJson(bean.getContent(), UserBean.class);
				holder.nameView.setText(userBean.getName());
				holder.idView.setText(userBean.getUserId());
				ImageLoader.getInstance().displayImage(userBean.getPicURL(), holder.headerView, Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
				contentView = holder.cardLayout;
				break;
			}
			// share messages and unknown types have no bubble to align
			if (contentView == null) {
				return convertView;
			}
			// The sender check runs first, so a message whose sender and receiver both equal the
			// current user gets the sender layout.
			if (bean.getSenderId().equals(MYLogic.getInstance().getUserData().getUserId())) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
				// Adding the right rule and removing the left one is needed because a recycled row
				// may still carry the opposite alignment.
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
				// Contact cards get a card background on the sender side instead of the green
				// bubble.
				if (bean.getContentType() == 5) {
					contentView.setBackgroundResource(R.drawable.msg_bg_card);
				} else {
					contentView.setBackgroundResource(R.drawable.msg_bg_green);
				}
			} else if (bean.getReceiverId().equals(MYLogic.getInstance().getUserData().getUserId())) {
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				contentView.setBackgroundResource(R.drawable.msg_bg_white);
			}
		}
		return convertView;
	}

	/**
	 * Cached child views of one message row, found once when the row is inflated.
	 */
	class ViewHolder {
		TextView shareView;
		TextView textView;
		ImageView imgView;
		ImageView headerView;
		MapView mapView;
		TextView idView;
		TextView nameView;
		View shareLayout;
		View cardLayout;
	}

}
