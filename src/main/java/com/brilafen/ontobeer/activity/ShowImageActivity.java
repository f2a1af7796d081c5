/*
 * Shows an image that ImageUtil.createQRImage builds from the current user's id, and closes on the
 * first touch. finish hides the image view and recycles the bitmap before closing the activity.
 */
package com.brilafen.ontobeer.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.ImageUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ShowImageActivity extends DSBaseActivity {

	Bitmap bitmap;
	ImageView imgView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_showimage);
		imgView=(ImageView)findViewById(R.id.image_id);
		// Needs MYLogic to hold user data already; the bitmap belongs to this activity and is
		// released in finish.
		bitmap=ImageUtil.createQRImage(MYLogic.getInstance().getUserData().getUserId());
		imgView.setImageBitmap(bitmap);

		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		
		return super.onTouchEvent(event);
	}
	
	@Override
	public void finish() {
		// The view is hidden first so that it no longer shows the bitmap once it is recycled.
		imgView.setVisibility(View.GONE);
		bitmap.recycle();
		super.finish();
	}
	
	
}
