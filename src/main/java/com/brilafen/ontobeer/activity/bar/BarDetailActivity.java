/*
 * Shows one bar's details, passed in as a serialized BarBean under "data": logo, name, address,
 * phone, up to seven fan avatars and a row of pictures. It also starts a menu load so the order
 * screen may find the menu already loaded. The favourite icon starts from MYLogic's stored state,
 * and each tap flips it and reports the new value to BusinessLogic. Other taps open the map, dial
 * the phone, list fans, or hand the bar id to the booking or ordering screens.
 */
package com.brilafen.ontobeer.activity.bar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.FansActivity;
import com.brilafen.ontobeer.activity.MapActivity;
import com.brilafen.ontobeer.bean.BarBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BarDetailActivity extends DSBaseActivity implements View.OnClickListener {

	/**
	 * Stays null when the activity is started without extras, in which case no view is filled and
	 * no load is started.
	 */
	BarBean barBean;
	ImageView logoView;

	TextView nameView, addrView, phoneView;
	ImageView myFavorView;
	/**
	 * Slots 0 to 6 take fan avatars and slot 7 is the "more" marker.
	 */
	ImageView[] favorViews = new ImageView[8];
	LinearLayout linearLayout;
	/**
	 * Local copy of the favourite state; it is flipped before being sent to BusinessLogic, and
	 * showFavor redraws the icon from it.
	 */
	boolean isFavor = false;

	ArrayList<View> viewList = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bardetail);

		logoView = (ImageView) findViewById(R.id.bardetail_img_logo);
		nameView = (TextView) findViewById(R.id.bardetail_txt_name);
		addrView = (TextView) findViewById(R.id.bardetail_txt_addr);
		phoneView = (TextView) findViewById(R.id.bardetail_txt_phone);

		findViewById(R.id.bardetail_btn_book).setOnClickListener(this);
		findViewById(R.id.bardetail_btn_order).setOnClickListener(this);
		findViewById(R.id.bardetail_callphone).setOnClickListener(this);
		findViewById(R.id.bardetail_lyt_fans).setOnClickListener(this);
		findViewById(R.id.bardetail_map).setOnClickListener(this);

		myFavorView = (ImageView) findViewById(R.id.bardetail_btn_favor);
		myFavorView.setOnClickListener(this);

		findViewById(R.id.bardetail_back).setOnClickListener(this);

		favorViews[0] = (ImageView) findViewById(R.id.bardetail_img_header1);
		favorViews[1] = (ImageView) findViewById(R.id.bardetail_img_header2);
		favorViews[2] = (ImageView) findViewById(R.id.bardetail_img_header3);
		favorViews[3] = (ImageView) findViewById(R.id.bardetail_img_header4);
		favorViews[4] = (ImageView) findViewById(R.id.bardetail_img_header5);
		favorViews[5] = (ImageView) findViewById(R.id.bardetail_img_header6);
		favorViews[6] = (ImageView) findViewById(R.id.bardetail_img_header7);
		favorViews[7] = (ImageView) findViewById(R.id.bardetail_img_headermore);

		linearLayout = (LinearLayout) findViewById(R.id.bardetail_img_scroll);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			barBean = (BarBean) bundle.getSerializable("data");
			isFavor = MYLogic.getInstance().isFavor(barBean.getBarId());
			showFavor();

			ImageLoader.getInstance().displayImage(barBean.getLogoURL(),
					logoView, Constant.getImageOptions(Constant.IMG_OPTION_LOGO_TRANGLE));
			nameView.setText(barBean.getName());
			addrView.setText(barBean.getAddress());
			phoneView.setText(barBean.getPhone());

			// Fills at most seven avatar slots. With 10 fans, slots 0 to 6 get pictures and the
			// check below shows slot 7. With 3 fans, only slots 0 to 2 are set visible and the
			// rest keep the visibility the layout gives them.
			for (int i = 0; i < 7 && i < barBean.getFavorList().size(); i++) {
				UserBean userBean = barBean.getFavorList().get(i);
				ImageLoader.getInstance().displayImage(userBean.getPicURL(),
						favorViews[i], Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
				favorViews[i].setVisibility(View.VISIBLE);
			}
			if (barBean.getFavorList().size() > 7) {
				favorViews[7].setVisibility(View.VISIBLE);
			}

			if (barBean.getPicList() != null) {
				for (String url : barBean.getPicList()) {
					View view = getLayoutInflater().inflate(
							R.layout.view_img_pager, null);
					// Zero width with weight 1 makes every picture share the row equally; 4
					// pictures each get a quarter of the width, less the 5 px start margin.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT);
					params.weight = 1;
					params.setMarginStart(5);
					ImageView img = (ImageView) view
							.findViewById(R.id.view_pager_img);
					ImageLoader.getInstance().displayImage(url, img,
							Constant.getImageOptions(Constant.IMG_OPTION_LOGO_TRANGLE));
					linearLayout.addView(view, params);
				}
			}

			// 获取菜品信息
			BusinessLogic.getInstance().loadBarMenu(barBean.getBarId());

		}
		super.onCreate(savedInstanceState);
	}

	/**
	 * Sets the icon from the current isFavor value, so callers change isFavor first and then call
	 * this.
	 */
	public void showFavor() {
		if (isFavor) {
			myFavorView.setImageResource(R.drawable.cmn_ico_favor_on);
			SystemUtil.getFavorList();
		} else {
			myFavorView.setImageResource(R.drawable.cmn_ico_favor_off);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.bardetail_back:
			finish();
			break;
		case R.id.bardetail_btn_favor:
			// Toggles first so that setFavorBar gets the new state and showFavor draws it.
			isFavor = !isFavor;
			BusinessLogic.getInstance().setFavorBar(barBean.getBarId(),
					isFavor);
			showFavor();
			break;
		case R.id.bardetail_map:
			intent.setClass(this, MapActivity.class);
			// The map screen reads the bar's position from the "latitude" and "longitude" extras.
			intent.putExtra("latitude", barBean.getLatitude());
			intent.putExtra("longitude", barBean.getLongitude());
			startActivity(intent);
			break;
		case R.id.bardetail_callphone:
			// ACTION_CALL dials at once instead of opening the dialer, which Android permits only
			// with the CALL_PHONE permission.
			intent = new Intent(Intent.ACTION_CALL,
					Uri.parse("tel:" + barBean.getPhone()));
			startActivity(intent);
			break;
		case R.id.bardetail_lyt_fans:
			// Opens the fans list only when at least one fan exists; an empty or null list leaves
			// the tap without effect.
			if (barBean.getFavorList() != null
					&& barBean.getFavorList().size() > 0) {
				intent.setClass(this, FansActivity.class);
				// The cast to ArrayList lets putExtra store the list as a Serializable extra.
				intent.putExtra("fansList",
						(ArrayList) barBean.getFavorList());
				startActivity(intent);
			}
			break;
		case R.id.bardetail_btn_book:
			// BookActivity reads the bar through this "barId" extra.
			intent.putExtra("barId", barBean.getBarId());
			intent.setClass(this, BookActivity.class);
			startActivity(intent);
			break;
		case R.id.bardetail_btn_order:
			// When barBean is null, OrderActivity gets no "barId", and it then loads no menu.
			if (barBean != null)
				intent.putExtra("barId", barBean.getBarId());
			intent.setClass(this, OrderActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
