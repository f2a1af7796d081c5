/*
 * Edit form for the current user's profile, held as a UserBean returned by MYLogic. Name,
 * signature, career and hobby are typed in place, and gender comes from a SelectDialog. The
 * birthday comes from a date picker, which also sets the horoscope and age labels. Location and
 * profile picture come back from child activities through onActivityResult. Each edit is written
 * into the UserBean; save copies the text fields into it and passes it to commitUserData, and the
 * success event shows a toast.
 */
package com.brilafen.ontobeer.activity.personal;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.CityConstant;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.dialog.DSDatePickerDialog;
import com.brilafen.ontobeer.dialog.LocationDialog;
import com.brilafen.ontobeer.dialog.SelectDialog;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.SystemUtil;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.Calendar;

public class EditInfoActivity extends DSBaseActivity implements
		View.OnClickListener, DatePickerDialog.OnDateSetListener {
	/**
	 * Starting values for the date picker, replaced in onCreate from the stored birthday; months
	 * are zero-based as in Calendar, so 0 is January.
	 */
	int selectYear = 1983;
	/**
	 * Year taken from the clock in onCreate; it sets the age label and the picker's upper limit.
	 */
	int currentYear;
	int selectMonth = 0;
	int selectDay = 24;
	UserBean userBean;
	SelectDialog genderDialog;
	ImageView imgHeaderView;
	EditText editName;
	EditText editSignature;
	TextView txtSignatureCount;
	TextView txtGender;
	TextView txtHoroscope;
	TextView txtAge;
	TextView txtProvince;
	TextView txtCity;
	LocationDialog locationDialog;

	TextView txtHobby;
	TextView txtCareer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editinfo);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.title_save).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_birthday).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_gender).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_horoscope).setOnClickListener(this);
		findViewById(R.id.editinfo_btn_location).setOnClickListener(this);
		findViewById(R.id.editinfo_image).setOnClickListener(this);
		genderDialog = new SelectDialog(this);
		genderDialog.setOption(Constant.CODE_CONFIG_GENDER_MALE,
				getString(R.string.common_male));
		genderDialog.setOption(Constant.CODE_CONFIG_GENDER_FAMLE,
				getString(R.string.common_female));
		// The dialog's OK and cancel buttons arrive in onClick as dialog_txt_ok and
		// dialog_txt_cancel.
		genderDialog.setOKListener(this);
		genderDialog.setCancelListener(this);
		locationDialog = new LocationDialog(this);

		// Every edit below is written into this bean through its setters before commitUserData
		// sends it.
		userBean = MYLogic.getInstance().getUserData();
		// Views and the event listener are bound only when user data is present.
		if (userBean != null) {
			editName = (EditText) findViewById(R.id.editinfo_edit_name);
			editSignature = (EditText) findViewById(R.id.editinfo_edit_signature);
			txtSignatureCount = (TextView) findViewById(R.id.editinfo_txt_signaturecount);
			txtGender = (TextView) findViewById(R.id.editinfo_txt_gender);
			txtGender.setText(Constant.getName(Constant.TYPE_CONFIG_GENDER,
					userBean.getGender()));
			txtHoroscope = (TextView) findViewById(R.id.editinfo_txt_horoscope);
			txtAge = (TextView) findViewById(R.id.editinfo_txt_birthday);
			txtProvince = (TextView) findViewById(R.id.editinfo_txt_province);
			txtCity = (TextView) findViewById(R.id.editinfo_txt_city);
			editName.setText(userBean.getName());
			editSignature.setText(userBean.getSignature());
			txtCareer = (TextView) findViewById(R.id.editinfo_edit_career);
			txtCareer.setText(userBean.getCareer());
			txtHobby = (TextView) findViewById(R.id.editinfo_edit_hobby);
			txtHobby.setText(userBean.getHobby());

			imgHeaderView = (ImageView) findViewById(R.id.editinfo_image_header);
			ImageLoader.getInstance().displayImage(userBean.getPicURL(),
					imgHeaderView);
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
			// Reuses the date callback to fill the horoscope and age labels; it also writes the
			// birthday back into the bean.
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
			// The listener is removed here and again in onDestroy.
			MYLogic.getInstance().removeEventListener(this);
			finish();
			break;
		case R.id.dialog_txt_cancel:
			genderDialog.dismiss();
			break;
		case R.id.dialog_txt_ok:
			// Stores the option code chosen in the gender dialog, then shows its display name.
			userBean.setGender(genderDialog.getSelectOption());
			txtGender.setText(Constant.getName(Constant.TYPE_CONFIG_GENDER,
					userBean.getGender()));
			genderDialog.dismiss();
			break;
		case R.id.title_save:
			// An empty name only shows a toast; the commit still runs, and the bean keeps its
			// previous name.
			checkInputData();
			MYLogic.getInstance().commitUserData(userBean);
			break;
		case R.id.editinfo_image:
			Intent intent = new Intent();
			intent.setClass(this, EditHeaderActivity.class);
			// EditHeaderActivity answers with RESULT_CODE_EIDT_IMAGE, handled in onActivityResult.
			startActivityForResult(intent, REQUEST_CODE_EIDT_IMAGE);
			break;
		case R.id.editinfo_btn_gender:
			genderDialog.show();
			break;
		case R.id.editinfo_btn_location:
			Intent locationIntent = new Intent();
			locationIntent.setClass(this, LocationActivity.class);
			// The result arrives as RESULT_CODE_LOACTION_UPDATE with city, province and cityCode
			// extras.
			startActivityForResult(locationIntent, REQUEST_CODE_EIDT_LOACTION);
			break;
		case R.id.editinfo_btn_birthday:
		// Birthday and horoscope share one picker, because the horoscope follows from the chosen
		// date.
		case R.id.editinfo_btn_horoscope:
			showDialog();
			break;
		}
	}

	/**
	 * Copies the typed name into the bean, only when non-empty, and always copies career, hobby
	 * and signature.
	 */
	public void checkInputData() {
		String temp = editName.getText().toString();
		if (TextUtil.isEmpty(temp)) {
			Toast.makeText(this, R.string.editinfo_name_err,
					Toast.LENGTH_SHORT).show();
		} else {
			userBean.setName(temp);
		}

		temp = txtCareer.getText().toString();
		userBean.setCareer(temp);
		temp = txtHobby.getText().toString();
		userBean.setHobby(temp);
		userBean.setSignature(editSignature.getText().toString());
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		selectYear = year;
		selectMonth = month;
		selectDay = day;
		Calendar calendar = Calendar.getInstance();
		// set changes only the date fields, so the stored birthday keeps the current time of day.
		calendar.set(year, month, day);
		if (userBean != null) {
			userBean.setBirthday(calendar.getTimeInMillis());
		}

		txtHoroscope.setText(SystemUtil.getHoroscope(month, day));
		// Age is a difference of years only: a birthday in any month of the year 30 years back
		// shows 30.
		txtAge.setText(currentYear - year + "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatch is by the result code the child activity set, not by request code.
		switch(resultCode){
		case RESULT_CODE_LOACTION_UPDATE:
			int city = data.getIntExtra("city", 0);
			int province = data.getIntExtra("province", 0);
			// The combined code is stored unchanged; the labels come from the separate province
			// and city values.
			int cityCode = data.getIntExtra("cityCode", 0);
			txtCity.setText(CityConstant.getCityName(province, city));
			txtProvince.setText(CityConstant.getProvinceName(province));
			userBean.setCityCode(cityCode);
			break;
		case RESULT_CODE_EIDT_IMAGE:
			String url = data.getStringExtra("imageURL");
			String picId = data.getStringExtra("imageId");
			userBean.setPicURL(url);
			// Both the URL and the id go into the bean; the header view is refreshed from the URL.
			userBean.setPicId(picId);
			ImageLoader.getInstance()
					.displayImage(userBean.getPicURL(), imgHeaderView);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		MYLogic.getInstance().removeEventListener(this);
		super.onDestroy();
	}
}
