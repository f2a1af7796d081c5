/*
 * Collects a piece of text for a caller that started it for a result. The caller may pass a string
 * resource id as the "title" extra. Confirming non-empty text returns RESULT_OK with the text
 * under "inputText"; back or any other exit returns RESULT_CANCELED.
 */
package com.brilafen.ontobeer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class TextInputActivity extends DSBaseActivity implements
		View.OnClickListener {

	TextView titleView;
	EditText inputView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_input);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.title_finish).setOnClickListener(this);
		inputView=(EditText)findViewById(R.id.input_edit);
		
		// 0 means no title was passed, so the layout's own title text stays.
		int res=getIntent().getIntExtra("title", 0);
		if(res!=0){
			titleView=(TextView)findViewById(R.id.title_txt);
			titleView.setText(res);
		}
		
		// Set up front so that leaving without confirming reports a cancel.
		setResult(RESULT_CANCELED);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		case R.id.title_finish:
			String input=inputView.getText().toString();
			// TextUtils.isEmpty rejects only empty text, so input made only of spaces is accepted.
			if(TextUtils.isEmpty(input)){
				Toast.makeText(this, R.string.input_err, Toast.LENGTH_SHORT).show();
			}else{
				Intent intent=new Intent();
				intent.putExtra("inputText", input);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		}
	}

	
}
