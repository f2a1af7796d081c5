/*
 * Presents feedback as a chat thread. The screen opens with a thank-you message shown as coming
 * from sender "10000". Each non-empty text the user sends is passed to UserLogic.feedback and
 * appended locally as the user's message to "10000". The adapter is given msgList itself, so
 * addMessage only appends and notifies. The upload's success or failure arrives later through
 * onLogicEvent and is shown as a toast.
 */
package com.brilafen.ontobeer.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.MsgAdapter;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.logic.UserLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class FeedbackActivity extends DSBaseActivity implements View.OnClickListener{
	
	MsgAdapter msgAdapter = new MsgAdapter();
	ArrayList<MsgBean> msgList = new ArrayList<MsgBean>();
	EditText inputView ;
	ListView listView;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.feedback_btn_send).setOnClickListener(this);
		((TextView)findViewById(R.id.title_txt)).setText(R.string.setting_feedback);
		inputView = (EditText) findViewById(R.id.feedback_edt_content);
		
		
		msgAdapter.setInflater(getLayoutInflater());
		listView = (ListView) findViewById(R.id.feedback_list);
		listView.setAdapter(msgAdapter);
		msgAdapter.setDataList(msgList);
		
		MsgBean msgBean = new MsgBean();
		msgBean.setContent(getString(R.string.feedback_thanks));
		msgBean.setSenderId("10000");
		// Relies on MYLogic already holding the signed-in user's data.
		msgBean.setReceiverId(MYLogic.getInstance().getUserData().getUserId());
		msgBean.setType(0);
		addMessage(msgBean);
			
		// Registers for UserLogic events so the result of feedback() can reach onLogicEvent.
		UserLogic.getInstance().addEventListener(this);
		
	}
	
	
	
	public void addMessage(MsgBean bean){
		
		msgList.add(bean);
		msgAdapter.notifyDataSetChanged();
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.feedback_btn_send:
			String content = inputView.getText().toString();
			if(content!=null&&content.length()>0){
				MsgBean bean = new MsgBean();
				bean.setContent(content);
				// Clears the field right after reading it, so a second tap sends nothing until new
				// text is typed.
				inputView.setText("");
				UserLogic.getInstance().feedback(content);
				InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);     
				imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
				
				
				SimpleDateFormat sFormat = new SimpleDateFormat("MM/dd HH:mm");
				// Stamps the local copy with the device time as month/day and 24-hour hour:minute.
				// The message is appended whether or not the upload later succeeds.
				bean.setSendDate(sFormat.format(System.currentTimeMillis()));
				bean.setSenderId(MYLogic.getInstance().getUserData().getUserId());
				bean.setReceiverId("10000");
				bean.setType(0);
				addMessage(bean);
				
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onLogicEvent(int eventCode, String message, Intent data) {
		switch (eventCode) {
		case UserLogic.EVENT_USER_FEEDBACK_SUCCESS:
		case UserLogic.EVENT_USER_FEEDBACK_FAIL:
			// Both outcomes just show the message text UserLogic passed in.
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
