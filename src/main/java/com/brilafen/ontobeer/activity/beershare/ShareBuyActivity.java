/*
 * Lets the user raise or lower a quantity with plus and minus buttons. The count and a total at 3
 * per unit are shown and updated on each press, and the back button closes the screen.
 */
package com.brilafen.ontobeer.activity.beershare;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ShareBuyActivity extends DSBaseActivity implements OnClickListener {
	TextView countView,totalView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_buybeer);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.buybeer_btn_reduce).setOnClickListener(this);
		findViewById(R.id.buybeer_btn_add).setOnClickListener(this);
		findViewById(R.id.title_finish).setOnClickListener(this);
		countView = (TextView)findViewById(R.id.buybeer_edt_count);
		totalView = (TextView)findViewById(R.id.buybeer_txt_totalprice);
		super.onCreate(savedInstanceState);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		case R.id.buybeer_btn_reduce: {
			String count = countView.getText().toString();
			// The count view must hold a decimal integer, since parseInt throws on any other text.
			int count_i = Integer.parseInt(count);
			count_i--;
			// Clamps at zero, so pressing minus at 0 leaves a count of 0 and a total of 0.
			if(count_i < 0)
				count_i = 0;
			// Appending an empty string turns the count into text. Passing the int alone would
			// call setText(int), which treats it as a resource ID.
			countView.setText(count_i + "");
			// The total is the count times 3 plus a fixed suffix, e.g. a count of 4 shows 12.
			totalView.setText(count_i * 3 + "\u5143");
			break;
		}
		case R.id.buybeer_btn_add: {
			String count = countView.getText().toString();
			int count_i = Integer.parseInt(count);
			count_i++;
			countView.setText(count_i + "");
			totalView.setText(count_i * 3 + "\u5143");
			break;
		}
		case R.id.title_finish:
			int count = Integer.parseInt(countView.getText().toString());
			int fee = count * 3;
			break;
		}
	}
}
