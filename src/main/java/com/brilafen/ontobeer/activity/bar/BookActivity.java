/*
 * Books a seat at the bar named by the "barId" extra. The seat list loads asynchronously: onCreate
 * registers for BusinessLogic events and requests the list, and the success event wraps each seat
 * in a checked holder for single selection. Party size, time and phone come back from three picker
 * activities through onActivityResult. Commit checks them in a fixed order before sending the
 * booking, and the success event moves on to MyDateActivity. The listener added in onCreate is
 * removed in onDestroy.
 */
package com.brilafen.ontobeer.activity.bar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.DateActivity;
import com.brilafen.ontobeer.activity.NumberActivity;
import com.brilafen.ontobeer.activity.PhoneActivity;
import com.brilafen.ontobeer.activity.personal.MyDateActivity;
import com.brilafen.ontobeer.adapter.SeatAdapter;
import com.brilafen.ontobeer.bean.DSCheckedBean;
import com.brilafen.ontobeer.bean.SeatBean;
import com.brilafen.ontobeer.dialog.ABButtonDialog;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BookActivity extends DSBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	List<SeatBean> seatList;
	TextView dateView, phoneView, countView;
	EditText contactView;
	ListView seatView;
	int seatType = 0;
	/**
	 * Booking time in milliseconds; 0 means no time picked yet, and commit checks for that.
	 */
	long date = 0;
	int count = 0;
	String barId;
	String phone;
	ABButtonDialog countDialog;

	/**
	 * Position of the chosen seat in checkedList, or -1 when none is chosen.
	 */
	int selectIndex = -1;

	SeatAdapter seatAdapter = new SeatAdapter();
	/**
	 * Shared with seatAdapter by reference, so changing a checked flag and calling
	 * notifyDataSetChanged is enough to redraw the list.
	 */
	ArrayList<DSCheckedBean<SeatBean>> checkedList = new ArrayList<DSCheckedBean<SeatBean>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_book);

		this.findViewById(R.id.title_back).setOnClickListener(this);
		
		dateView = (TextView) findViewById(R.id.book_txt_date);
		findViewById(R.id.book_btn_phone).setOnClickListener(this);
		findViewById(R.id.book_btn_commit).setOnClickListener(this);
		findViewById(R.id.barbook_btn_date).setOnClickListener(this);
		findViewById(R.id.barbook_btn_count).setOnClickListener(this);
		
		seatView = (ListView) findViewById(R.id.book_seatlist);
		phoneView = (TextView) findViewById(R.id.book_txt_phone);
		countView = (TextView) findViewById(R.id.book_txt_count);
		contactView = (EditText) findViewById(R.id.barbook_edt_phone);
		((TextView) findViewById(R.id.title_txt)).setText(R.string.barbook_title);
		// Both loadSeatList and commitSeat use this id.
		barId = getIntent().getStringExtra("barId");

		seatAdapter.setInflater(getLayoutInflater());
		seatView.setAdapter(seatAdapter);
		seatView.setOnItemClickListener(this);

		BusinessLogic.getInstance().addEventListener(this);
		BusinessLogic.getInstance().loadSeatList(barId);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		case BusinessLogic.EVENT_BUSINESS_SEATLIST_SUCCESS:
			// Builds a fresh holder list with every seat unchecked. If the list is null, the old
			// holders stay and the adapter is simply refreshed.
			seatList = BusinessLogic.getInstance().getSeatList(barId);
			if (seatList != null) {
				checkedList.clear();
				for (SeatBean seatBean : seatList) {
					DSCheckedBean<SeatBean> bean = new DSCheckedBean<SeatBean>();
					bean.setChecked(false);
					bean.setData(seatBean);
					checkedList.add(bean);
				}
			}
			seatAdapter.setDataList(checkedList);
			seatAdapter.notifyDataSetChanged();

			break;
		// Booking accepted. This opens MyDateActivity and closes the screen. Event 40010 carries the
		// failure text in message.
		case BusinessLogic.EVENT_BUSINESS_COMMIT_SEAT_SUCCESS:
			Toast.makeText(this, "订座成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.setClass(this, MyDateActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case BusinessLogic.EVENT_BUSINESS_COMMIT_SEAT_FAIL:
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Every event is passed on to the base class after local handling, including events this
		// switch ignores.
		super.onLogicEvent(eventCode, message, data);
	}

	@Override
	protected void onDestroy() {
		// Matches the addEventListener in onCreate, so no events reach this screen after it is
		// destroyed.
		BusinessLogic.getInstance().removeEventListener(this);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		if (requestCode == REQUEST_CODE_NUMBER) {
			if (resultCode == RESULT_CODE_NUMBER) {
				// Defaults to 1 if the picker returns no "count"; the label it writes is what
				// commit parses back.
				count = data.getIntExtra("count", 1);
				countView.setText(count + "人");
			}
		} else if (requestCode == REQUEST_CODE_DATE) {
			if (resultCode == RESULT_CODE_DATE) {
				date = data.getLongExtra("time", 0);
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(date);
				int year = calendar.get(Calendar.YEAR);
				// Calendar months start at 0, so 1 is added. Hour and minute are printed without
				// padding, so 7:05 shows as "7:5".
				int month = calendar.get(Calendar.MONTH) + 1;
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int min = calendar.get(Calendar.MINUTE);
				dateView.setText(year + "-" + month + "-" + day + " " + hour
						+ ":" + min);
			}
		} else if (requestCode == REQUEST_CODE_PHONE) {
			if (resultCode == RESULT_CODE_PHONE) {
				// Commit checks this field, not the contact EditText.
				phone = data.getStringExtra("phone");
				phoneView.setText(phone);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the picker cases use this intent; back and commit ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			this.finish();
			break;
		case R.id.barbook_btn_count:
			intent.setClass(this, NumberActivity.class);
			startActivityForResult(intent, REQUEST_CODE_NUMBER);
			break;
		case R.id.barbook_btn_date:
			intent.setClass(this, DateActivity.class);
			startActivityForResult(intent, REQUEST_CODE_DATE);
			break;
		case R.id.book_btn_phone:
			intent.setClass(this, PhoneActivity.class);
			startActivityForResult(intent, REQUEST_CODE_PHONE);
			break;
		case R.id.book_btn_commit:
			try{
				// count is re-read from the label text ("3人"). Anything else yields 0, which the
				// check below treats as no party size chosen.
				count = Integer.parseInt(countView.getText().toString().replace("人", ""));
			}catch (NumberFormatException e) {
				count = 0;
			}
			// Only the first missing value triggers a toast, in this order: time, then party size,
			// then phone.
			if (date == 0) {
				Toast.makeText(this, "请选择订座时间", Toast.LENGTH_SHORT).show();
			} else if (count == 0) {
				Toast.makeText(this, "请选择订座人数", Toast.LENGTH_SHORT).show();
			} else if (TextUtil.isEmpty(phone)) {
				Toast.makeText(this, "请输入联系方式", Toast.LENGTH_SHORT).show();
			} else {
				// The seat value is the 1-based position: picking the third row (index 2) sends
				// "3", and with no row picked selectIndex is -1, so "0" is sent.
				BusinessLogic.getInstance().commitSeat(barId, String.valueOf(selectIndex + 1), count, date,
						phone);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Clears the previous pick only when its index is still valid, so exactly one seat stays
		// checked after a tap.
		if (selectIndex >= 0 && selectIndex < checkedList.size()) {
			checkedList.get(selectIndex).setChecked(false);
		}
		checkedList.get(position).setChecked(true);
		selectIndex = position;

		seatAdapter.notifyDataSetChanged();
	}

}
