/*
 * Profile editor that shows the current user's account, picture, name, gender, birthday, location,
 * career, hobby and signature. Career, hobby and signature are not edited here: each opens
 * TextInputActivity, and the text comes back through onActivityResult keyed by request code.
 * Gender uses a SelectDialog, and the birthday uses a date picker shown as year-month-day. Picture
 * and location come from child activities keyed by result code. Save copies the name into the
 * UserBean and calls commitUserData; the success event shows a toast.
 */
package com.brilafen.ontobeer.activity.personal;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.CityConstant;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.ShowImageActivity;
import com.brilafen.ontobeer.activity.TextInputActivity;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.dialog.DSDatePickerDialog;
import com.brilafen.ontobeer.dialog.LocationDialog;
import com.brilafen.ontobeer.dialog.SelectDialog;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.Calendar;

public class EditInfoNewActivity extends DSBaseActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Picker defaults until onCreate loads the stored birthday; the month is zero-based.
	 */
	int selectYear = 1983;
	int currentYear;
	int selectMonth = 0;
	int selectDay = 24;
	UserBean userBean;
	SelectDialog genderDialog;
	ImageView imgHeaderView;
	TextView nameView;
	TextView signatureView;
	TextView txtSignatureCount;
	TextView txtGender;
	TextView txtBirth;
	TextView txtProvince;
	TextView txtCity;
	LocationDialog locationDialog;

	TextView txtHobby;
	TextView txtCareer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editinfo2);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.title_save).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_birthday).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_gender).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_location).setOnClickListener(this);
		findViewById(R.id.editinfo_image).setOnClickListener(this);
		// Opens ShowImageActivity with no extras; nothing comes back from it.
		findViewById(R.id.editinfo_qrcode).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_career).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_hobby).setOnClickListener(this);
		// Career, hobby and signature each open TextInputActivity; the reply is matched by request
		// code in onActivityResult.
		findViewById(R.id.editinfo_btn_signature).setOnClickListener(this);
		genderDialog = new SelectDialog(this);
		genderDialog.setOption(Constant.CODE_CONFIG_GENDER_MALE,
				getString(R.string.common_male));
		genderDialog.setOption(Constant.CODE_CONFIG_GENDER_FAMLE,
				getString(R.string.common_female));
		genderDialog.setOKListener(this);
		genderDialog.setCancelListener(this);
		locationDialog = new LocationDialog(this);

		// Edits are written into this bean through its setters before commitUserData sends it.
		userBean = MYLogic.getInstance().getUserData();
		if (userBean != null) {
			nameView = (TextView) findViewById(R.id.editinfo_edit_name);
			signatureView = (TextView) findViewById(R.id.editinfo_edit_signature);
			txtGender = (TextView) findViewById(R.id.editinfo_txt_gender);

			txtBirth = (TextView) findViewById(R.id.editinfo_txt_birthday);
			txtProvince = (TextView) findViewById(R.id.editinfo_txt_province);
			txtCity = (TextView) findViewById(R.id.editinfo_txt_city);
			txtCareer = (TextView) findViewById(R.id.editinfo_edit_career);
			txtHobby = (TextView) findViewById(R.id.editinfo_edit_hobby);
			imgHeaderView = (ImageView) findViewById(R.id.editinfo_image_header);
			TextView accountView = (TextView)findViewById(R.id.edit_txt_account);
			accountView.setText(userBean.getAccount());
			// Shows the picture with the round image option; onActivityResult uses the same option
			// after an image change.
			ImageLoader.getInstance().displayImage(userBean.getPicURL(),
					imgHeaderView,Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
			
			nameView.setText(userBean.getName());
			signatureView.setText(userBean.getSignature());
			txtGender.setText(Constant.getName(Constant.TYPE_CONFIG_GENDER,
					userBean.getGender()));

			txtCareer.setText(userBean.getCareer());
			txtHobby.setText(userBean.getHobby());
			// city code is stored as province * 200 + city
			int cityCode = userBean.getCityCode();
			// Splits the stored code: 2406 gives province 12 and city 6.
			int city = cityCode % 200;
			int province = cityCode / 200;
			txtCity.setText(CityConstant.getCityName(province, city));
			txtProvince.setText(CityConstant.getProvinceName(province));

			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(System.currentTimeMillis());
			currentYear = calendar.get(Calendar.YEAR);
			calendar.setTimeInMillis(userBean.getBirthday());
			// Fills the birthday label through the date callback, which also writes the birthday
			// back into the bean.
			onDateSet(null, calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
			MYLogic.getInstance().addEventListener(this);
		}

	}

	public void showDialog() {
		DSDatePickerDialog dialog = new DSDatePickerDialog(this, this,
				selectYear, selectMonth, selectDay);
		// The picker stops at the year before the current one.
		dialog.setMaxYear(currentYear - 1);
		dialog.show();
	}

	@Override
	public void onLogicEvent(int eventType, String msg, Intent data) {
		switch (eventType) {
		case MYLogic.EVENT_MY_COMMITDATA_SUCCESS:
			Toast.makeText(this, R.string.editinfo_save_success,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			MYLogic.getInstance().removeEventListener(this);
			finish();
			break;
		case R.id.dialog_txt_cancel:
			genderDialog.dismiss();
			break;
		case R.id.dialog_txt_ok:
			userBean.setGender(genderDialog.getSelectOption());
			txtGender.setText(Constant.getName(Constant.TYPE_CONFIG_GENDER,
					userBean.getGender()));
			genderDialog.dismiss();
			break;
		case R.id.title_save:
			// Only the name is copied here; every other field is already in the bean.
			checkInputData();
			MYLogic.getInstance().commitUserData(userBean);
			break;
		case R.id.editinfo_image:
			Intent intent = new Intent();
			intent.setClass(this, EditHeaderActivity.class);
			startActivityForResult(intent,
					REQUEST_CODE_EIDT_IMAGE);
			break;
		case R.id.editinfo_btn_gender:
			genderDialog.show();
			break;
		case R.id.editinfo_btn_location:
			Intent locationIntent = new Intent();
			locationIntent.setClass(this, LocationActivity.class);
			startActivityForResult(locationIntent,
					REQUEST_CODE_EIDT_LOACTION);
			break;
		case R.id.editinfo_btn_birthday:
		case R.id.editinfo_btn_horoscope:
			showDialog();
			break;
		case R.id.editinfo_qrcode:
			Intent qrcodeIntent = new Intent(this,ShowImageActivity.class);
			startActivity(qrcodeIntent);
			break;
		case R.id.editinfo_btn_hobby:
			// No current text is passed, so the input screen opens without the existing value.
			Intent hobbyIntent = new Intent(this,TextInputActivity.class);
			startActivityForResult(hobbyIntent, REQUEST_CODE_EDIT_HOBBY);
			break;
		case R.id.editinfo_btn_career:
			Intent careerIntent = new Intent(this,TextInputActivity.class);
			startActivityForResult(careerIntent, REQUEST_CODE_EDIT_CAREER);
			break;
		case R.id.editinfo_btn_signature:
			Intent signatureIntent = new Intent(this,TextInputActivity.class);
			startActivityForResult(signatureIntent, REQUEST_CODE_EDIT_SIGN);
			break;
		}
	}

	/**
	 * Takes the typed name; the other edits already reach userBean in onActivityResult or the dialogs.
	 */
	public void checkInputData() {
		String temp = nameView.getText().toString();
		// An empty name shows a toast, and the bean keeps its previous name.
		if (TextUtils.isEmpty(temp)) {
			Toast.makeText(this, R.string.editinfo_name_err,
					Toast.LENGTH_SHORT).show();
		} else {
			userBean.setName(temp);
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		selectYear = year;
		selectMonth = month;
		selectDay = day;
		Calendar calendar = Calendar.getInstance();
		// Only the date fields change, so the stored birthday keeps the current time of day.
		calendar.set(year, month, day);
		if (userBean != null) {
			userBean.setBirthday(calendar.getTimeInMillis());
		}

		// Calendar months are zero-based, so month 0, day 5 of year Y shows "Y-1-5", without zero
		// padding.
		month ++;
		txtBirth.setText(new StringBuilder().append(selectYear).append("-").append(month).append("-").append(selectDay).toString());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Picture and location results are matched by result code, and typed text by request code
		// below; one reply can pass through both checks.
		switch (resultCode) {
		case RESULT_CODE_LOACTION_UPDATE:
			int city = data.getIntExtra("city", 0);
			int province = data.getIntExtra("province", 0);
			int cityCode = data.getIntExtra("cityCode", 0);
			txtCity.setText(CityConstant.getCityName(province, city));
			txtProvince.setText(CityConstant.getProvinceName(province));
			userBean.setCityCode(cityCode);
			break;
		case RESULT_CODE_EIDT_IMAGE:
			String url = data.getStringExtra("imageURL");
			String picId = data.getStringExtra("imageId");
			userBean.setPicURL(url);
			userBean.setPicId(picId);
			ImageLoader.getInstance()
					.displayImage(userBean.getPicURL(), imgHeaderView,Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
			break;
		}
		// A child closed without a reply intent returns here, before any typed text is read.
		if (data == null) {
			return;
		}
		// An empty reply is ignored, so the field and the bean keep their earlier value.
		if(requestCode == REQUEST_CODE_EDIT_CAREER){
			String inputString = data.getStringExtra("inputText");
			if(!TextUtils.isEmpty(inputString)){
				txtCareer.setText(inputString);
				userBean.setCareer(inputString);
			}
		}
		else if(requestCode == REQUEST_CODE_EDIT_HOBBY){
			String inputString = data.getStringExtra("inputText");
			if(!TextUtils.isEmpty(inputString)){
				txtHobby.setText(inputString);
				userBean.setHobby(inputString);
			}
		}
		else if(requestCode == REQUEST_CODE_EDIT_SIGN){
			String inputString = data.getStringExtra("inputText");
			if(!TextUtils.isEmpty(inputString)){
				signatureView.setText(inputString);
				userBean.setSignature(inputString);
			}
		}
	}

	@Override
	protected void onDestroy() {
		MYLogic.getInstance().removeEventListener(this);
		super.onDestroy();
	}
}
