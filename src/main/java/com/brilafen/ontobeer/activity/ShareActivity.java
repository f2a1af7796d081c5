/*
 * Shows a share panel in which each of four buttons sends the same text, R.string.share_content,
 * through ShareUtil.shareContent. The four calls differ only in the target type constant. A click
 * on the container view closes the panel, while sharing leaves it open.
 */
package com.brilafen.ontobeer.activity;

import android.os.Bundle;
import android.view.View;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.util.ShareUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ShareActivity extends DSBaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_share);
		
		
		findViewById(R.id.container).setOnClickListener(this);
		findViewById(R.id.share_sina).setOnClickListener(this);
		findViewById(R.id.share_qq).setOnClickListener(this);
		findViewById(R.id.share_wechat).setOnClickListener(this);
		findViewById(R.id.share_moment).setOnClickListener(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.container:
			finish();
			break;
		case R.id.share_wechat:{
			ShareUtil.shareContent(this, "", getString(R.string.share_content), "", ShareUtil.TYPE_CONTENT_TEXT, ShareUtil.TYPE_SHARE_WECHAT, null);
		}break;
		case R.id.share_sina:{
			ShareUtil.shareContent(this, "", getString(R.string.share_content), "", ShareUtil.TYPE_CONTENT_TEXT, ShareUtil.TYPE_SHARE_SINA, null);
		}break;
		case R.id.share_qq:{
			ShareUtil.shareContent(this, "", getString(R.string.share_content), "", ShareUtil.TYPE_CONTENT_TEXT, ShareUtil.TYPE_SHARE_QQ, null);
		}break;
		case R.id.share_moment:{
			ShareUtil.shareContent(this, "", getString(R.string.share_content), "", ShareUtil.TYPE_CONTENT_TEXT, ShareUtil.TYPE_SHARE_MOMENT, null);
		}break;
		}
		
	}

	
}
