/*
 * Lists beer cards in the shared activity_list layout, with the title set to the used-cards
 * string. The adapter is given the cardList instance itself, so the list shows exactly what that
 * field holds.
 */
package com.brilafen.ontobeer.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.adapter.BeerCardAdapter;
import com.brilafen.ontobeer.bean.BeerCardBean;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.util.ArrayList;

public class BeerCardusedActivity extends DSBaseActivity implements OnClickListener {
    ArrayList<BeerCardBean> cardList=new ArrayList<BeerCardBean>();
    ListView listView;
    BeerCardAdapter cardAdapter=new BeerCardAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_list);
		cardAdapter.setInflater(getLayoutInflater());
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView)findViewById(R.id.title_txt)).setText(R.string.beercard_used_title);
		listView=(ListView) findViewById(R.id.common_list);
		listView.setAdapter(cardAdapter);
		cardAdapter.setDataList(cardList);
		cardAdapter.notifyDataSetChanged();
        super.onCreate(savedInstanceState);
    }


	/**
	 * Only the back button has this listener, so any click here finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
