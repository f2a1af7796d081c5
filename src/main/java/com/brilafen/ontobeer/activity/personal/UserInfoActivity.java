/*
 * Shows one user's profile and lets the viewer open chat, open that user's settings or send a
 * friend request. The user comes as a serialized bean in the starting intent or as a bare id, and
 * a bare id triggers a MYLogic.getUserInfo request. initUserData copies the held bean into the
 * views and runs again from onLogicEvent when the user-info result arrives. The activity registers
 * as a MYLogic listener before making any request.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.message.ChatActivity;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.Calendar;

public class UserInfoActivity extends DSBaseActivity implements View.OnClickListener{

	/**
	 * The user being shown. The bean from the user-info event replaces it, and it is passed on
	 * unchanged to the settings and chat screens.
	 */
	UserBean userBean;

	TextView titleView;
	/**
	 * initUserData shows exactly one of the add-friend and share-beer rows, depending on the
	 * friend check.
	 */
	View layoutAddFriend;
	View layoutSharebeer;

	ImageView headerView;
	TextView nameView;
	TextView idView;
	ImageView genderimgView;
	TextView ageView;
	TextView horoscopeView;
	TextView genderView;
	TextView signatureView;
	TextView careerView;
	TextView locationView;
	TextView hobbyView;
	TextView marrageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_personalinfo);

		layoutAddFriend  = findViewById(R.id.userinfo_addfriend);
		layoutAddFriend.setOnClickListener(this);
		layoutSharebeer = findViewById(R.id.userinfo_sharebeer);
		layoutSharebeer.setOnClickListener(this);

		findViewById(R.id.userinfo_chat).setOnClickListener(this);
		findViewById(R.id.userinfo_btn_usersetting).setOnClickListener(this);

		nameView = (TextView)findViewById(R.id.userinfo_txt_name);
		idView = (TextView)findViewById(R.id.userinfo_txt_id);
		findViewById(R.id.title_back).setOnClickListener(this);
		titleView = (TextView)findViewById(R.id.userinfo_txt_title);

		headerView = (ImageView)findViewById(R.id.userinfo_img_header);
		genderimgView = (ImageView)findViewById(R.id.userinfo_img_gender);

		ageView = (TextView)findViewById(R.id.userinfo_txt_age);
		horoscopeView = (TextView)findViewById(R.id.userinfo_txt_horoscope);
		genderView = (TextView)findViewById(R.id.userinfo_txt_gender);

		signatureView = (TextView)findViewById(R.id.userinfo_txt_signature);
		careerView = (TextView)findViewById(R.id.userinfo_txt_career);
		locationView = (TextView)findViewById(R.id.userinfo_txt_location);
		hobbyView = (TextView)findViewById(R.id.userinfo_txt_hobby);
		marrageView = (TextView)findViewById(R.id.userinfo_txt_marrage);

		// A passed bean is shown at once. With only an id, the views stay empty until event 30200
		// arrives. With neither, nothing is filled and userBean stays null. finish() removes the
		// listener.
		MYLogic.getInstance().addEventListener(this);
		Intent intent = getIntent();
		if(intent!=null){
			Bundle extras = intent.getExtras();
			if(extras!=null){
				// The bean is read from the extras bundle first. The plain "userId" string extra
				// is used only when that gives nothing.
				userBean = (UserBean) extras.getSerializable("userBean");
			}
			if(userBean==null){
				String userId = intent.getStringExtra("userId");

				if(userId!=null&&userId.length()>0){
					// A bean holding just the id lets onClick read getUserId before the server
					// reply replaces the bean.
					userBean = new UserBean();
					userBean.setUserId(userId);
					MYLogic.getInstance().getUserInfo(userId,null);
				}
			}else{
				initUserData();
			}
		}

		super.onCreate(savedInstanceState);
	}

	/**
	 * Copies each displayed field of userBean into the views and picks the friend-dependent row.
	 * It needs userBean and the views to be set, so it runs only after setContentView and once a
	 * full bean exists.
	 */
	public void initUserData(){
		// 显示用户头像
		ImageLoader.getInstance().displayImage(userBean.getPicURL(), headerView,Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
		nameView.setText(userBean.getName());
		idView.setText("ID:"+userBean.getUserId());
		// Any gender code other than the female constant gets the male icon and text.
		if(userBean.getGender()==Constant.CODE_CONFIG_GENDER_FAMLE){
			genderimgView.setImageResource(R.drawable.cmn_ico_female);
			genderView.setText(getText(R.string.common_female));
		}else{
			genderimgView.setImageResource(R.drawable.cmn_ico_male);
			genderView.setText(getText(R.string.common_male));
		}

		titleView.setText(userBean.getName());

		// One Calendar is reused. It is first loaded with the birthday to read the month, day and
		// year, then reset to the current time to read this year.
		Calendar birthday = Calendar.getInstance();
		birthday.setTimeInMillis(userBean.getBirthday());
		// Calendar.MONTH is zero-based, as getHoroscope takes it.
		horoscopeView.setText(SystemUtil.getHoroscope(birthday.get(Calendar.MONTH), birthday.get(Calendar.DAY_OF_MONTH)));

		int birthYear = birthday.get(Calendar.YEAR);

		birthday.setTimeInMillis(System.currentTimeMillis());
		int nowYear = birthday.get(Calendar.YEAR);
		// Age is the plain difference of calendar years and ignores month and day. A birth year
		// two years before the current one shows 2, even if the birthday has not yet come this
		// year.
		ageView.setText((nowYear-birthYear)+"");
		signatureView.setText(userBean.getSignature());
		careerView.setText(userBean.getCareer());
		locationView.setText(userBean.getCityCode()+"");
		hobbyView.setText(userBean.getHobby());
		// Any marriage code other than the single constant shows as married.
		if(userBean.getMarriage()==Constant.CODE_CONFIG_SINGLE){
			marrageView.setText(getString(R.string.common_unmarried));
		}else{
			marrageView.setText(getString(R.string.common_married));
		}
		// isFriend is checked against MYLogic's current state each time the data is shown, so the
		// row choice follows friendship at that moment.
		if(MYLogic.getInstance().isFriend(userBean.getUserId())){
			layoutSharebeer.setVisibility(View.VISIBLE);
			layoutAddFriend.setVisibility(View.GONE);
		}else{
			layoutSharebeer.setVisibility(View.GONE);
			layoutAddFriend.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLogicEvent(int eventCode, String eventMessage, Intent eventData) {

		switch(eventCode){
		// 30200 follows the getUserInfo request and brings the user; footprints are then loaded for
		// the same user id.
		case MYLogic.EVENT_MY_USERINFO_SUCCESS:{
			userBean = (UserBean) eventData.getSerializableExtra("userBean");
			initUserData();
			MYLogic.getInstance().loadFootPrint(userBean.getUserId());
			break;
		}
		case MYLogic.EVENT_MY_ADDFRIEND_SUCCESS:{
			Toast.makeText(this, R.string.userinfo_addfriend_success, Toast.LENGTH_SHORT).show();
			break;
		}
		case MYLogic.EVENT_MY_ADDFRIEND_FAIL:{
			Toast.makeText(this, eventMessage, Toast.LENGTH_SHORT).show();
			break;
		}
		}
	}

	@Override
	public void finish() {
		MYLogic.getInstance().removeEventListener(this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		MYLogic.getInstance().removeEventListener(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.title_back:{
			finish();
			break;
		}
		case R.id.userinfo_btn_usersetting:{
			intent.setClass(this, UserSettingActivity.class);
			intent.putExtra("userId", userBean.getUserId());
			// UserSettingActivity reads the bean first and falls back to the id, so passing both
			// covers either path.
			intent.putExtra("userBean", userBean);
			startActivity(intent);
			break;
		}
		case R.id.userinfo_chat:{
			intent.setClass(this, ChatActivity.class);
			intent.putExtra("userId", userBean.getUserId());
			intent.putExtra("userBean", userBean);
			startActivity(intent);
			// Opening chat also closes this profile, so going back from chat skips it.
			finish();
			break;
		}
		case R.id.userinfo_addfriend:{
			// Only the request is sent here. The outcome arrives as the add-friend success or fail
			// event, and the visible row is not switched here.
			MYLogic.getInstance().addFriend(userBean.getUserId());
			break;
		}
		default:
			break;
		}

	}
}
