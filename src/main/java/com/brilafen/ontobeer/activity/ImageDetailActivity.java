/*
 * Shows the activity_imageshow layout and adds nothing else to the base activity.
 */
package com.brilafen.ontobeer.activity;

import android.os.Bundle;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ImageDetailActivity extends DSBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_imageshow);
		super.onCreate(savedInstanceState);
	}
	
}
