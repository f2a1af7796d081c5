/*
 * Confirms a drink order for a bar and takes it through payment. onCreate reads the bar ID and the
 * chosen items from the intent, lists the items and sums their total. The confirm button checks
 * the seat and referral fields, then passes the order as JSON to BusinessLogic.commitOrder. On
 * listener event 40005 it starts PayUtils.pay with the supplied PayBean and this activity's
 * handler, and the payment reply comes back to handleMessage as what 1. The screen stays
 * registered with BusinessLogic from onCreate until finish.
 */
package com.brilafen.ontobeer.activity.bar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.PayUtils;
import com.google.gson.Gson;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.personal.MyOrderActivity;
import com.brilafen.ontobeer.adapter.ItemOrderAdapter;
import com.brilafen.ontobeer.bean.ItemOrderBean;
import com.brilafen.ontobeer.bean.OrderCommitBean;
import com.brilafen.ontobeer.bean.PayBean;
import com.brilafen.ontobeer.logic.BusinessLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;

public class OrderConfirmActivity extends DSBaseActivity implements OnClickListener{
	String barId;
	TextView feeView;
	EditText recommendView,seatView;
	ListView itemListView;
	ItemOrderAdapter itemAdapter = new ItemOrderAdapter();
	/**
	 * Order total in hundredths of the display unit. It is summed once in onCreate and sent
	 * unchanged with the commit.
	 */
	int fee = 0;
	/**
	 * Lets a second confirm press go through with an empty referral field after the first press
	 * only showed a hint.
	 */
	boolean recommendConfirm = false;
	ArrayList<ItemOrderBean> orderList = new ArrayList<ItemOrderBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_orderconfirm);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.confirm_btn_confirm).setOnClickListener(this);
		
		seatView = (EditText)findViewById(R.id.confirm_edt_seat);
		feeView = (TextView)findViewById(R.id.confirm_txt_totalfee);
		recommendView = (EditText)findViewById(R.id.confirm_edt_recommend);
		Intent intent = getIntent();
		barId = intent.getStringExtra("barId");
		// Replaces the empty initial list with the caller's items, so the adapter and the fee loop
		// below work on the passed order.
		orderList = (ArrayList<ItemOrderBean>)intent.getSerializableExtra("orderList");

		itemListView = (ListView)findViewById(R.id.confirm_itemlist);
		itemAdapter.setInflater(getLayoutInflater());
		itemAdapter.setDataList(orderList);
		itemListView.setAdapter(itemAdapter);
		super.onCreate(savedInstanceState);

		BusinessLogic.getInstance().addEventListener(this);
		for(ItemOrderBean itemBean : orderList){
			// Each line adds unit fee times quantity, e.g. fee 800 with count 2 adds 1600.
			fee += itemBean.getFee()*itemBean.getCount();
		}
		// Float division shows the total in whole units, e.g. 2350 shows as 23.5 and 1600 as 16.0.
		feeView.setText("\uffe5"+fee/(float)100);
		// This is the default result until a paid order replaces it.
		setResult(Activity.RESULT_CANCELED);
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		// payment result string delivered by PayUtils
		case 1:
			String ret = (String)msg.obj;
			// Only a reply containing this status opens the order list and closes with RESULT_OK.
			// setResult has to come before finish for the caller to receive it.
			if(ret.contains("resultStatus={9000}")){
				Toast.makeText(this, "\u8ba2\u8d2d\u6210\u529f", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(this, MyOrderActivity.class);
				startActivity(intent);
				setResult(Activity.RESULT_OK);
				finish();
			}
			else if(ret.contains("resultStatus={6001}")){
				Toast.makeText(this, "\u53d6\u6d88\u652f\u4ed8", Toast.LENGTH_SHORT).show();
			}
			else{
				Toast.makeText(this, "\u8ba2\u8d2d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	public void onLogicEvent(int eventCode, String data1, Intent data2) {
		switch(eventCode){
		// order committed, start payment
		case 40005:
			PayBean payBean = (PayBean)data2.getSerializableExtra("payBean");
			PayUtils.pay(this, getHandler(), payBean);
			break;
		// order commit failed
		case 40006:
			Toast.makeText(this, "\u63d0\u4ea4\u8ba2\u5355\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
			break;
		}
		// The base class still sees every event, including the two handled here.
		super.onLogicEvent(eventCode, data1, data2);
	}
	
	@Override
	public void finish() {
		// Pairs with the addEventListener call in onCreate. Both the back button and a paid order
		// close through here, so either one detaches the screen from the BusinessLogic singleton.
		BusinessLogic.getInstance().removeEventListener(this);
		super.finish();
	}



	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		case R.id.confirm_btn_confirm:
			String seatNum = seatView.getText().toString();
			String recommendAccount = recommendView.getText().toString();
			// An empty seat field always blocks the commit, whatever the referral state.
			if(seatNum.length() == 0){
				Toast.makeText(this, "\u8bf7\u8f93\u5165\u53f0\u53f7", Toast.LENGTH_SHORT).show();
			}
			else if(!recommendConfirm && recommendAccount.length() == 0){
				Toast.makeText(this, "\u8f93\u5165\u63a8\u8350\u4eba\u624b\u673a\u53f7\u7801\uff0c\u63a8\u8350\u4eba\u53ef\u83b7\u5f97\u66f4\u591a\u4f18\u60e0", Toast.LENGTH_SHORT).show();
				recommendConfirm = true;
			}
			else{
				OrderCommitBean orderBean = new OrderCommitBean();
				orderBean.setDataList(orderList);
				Gson gson = new Gson();
				// The item list is wrapped in OrderCommitBean and serialized with Gson.
				// commitOrder gets the items as one JSON string, with the total, seat and referral
				// as separate values.
				String orderDetail = gson.toJson(orderBean);
				BusinessLogic.getInstance().commitOrder(barId, orderDetail, fee, seatNum, recommendAccount);
			}
			break;
		}
	}
}
