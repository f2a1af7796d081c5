/*
 * Builds the personal page: it inflates the profile layout, fills avatar, name and account from
 * the user data held by MYLogic, and routes taps on its buttons and labels to the matching
 * screens. The fragment registers itself as a MYLogic event listener and requests the profit list
 * on creation and on every show or hide change. When the profit event arrives it writes today's
 * profit into its text view, and a successful profile commit refills the user fields. Settings and
 * scanning are started for a result with request code 1, which onActivityResult reads either to
 * return to login after logout or to add a friend from the scanned text.
 */
package com.brilafen.ontobeer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.CaptureActivity;
import com.brilafen.ontobeer.activity.LoginActivity;
import com.brilafen.ontobeer.activity.ShareActivity;
import com.brilafen.ontobeer.activity.beershare.ShareMineActivity;
import com.brilafen.ontobeer.activity.personal.BeerCardActivity;
import com.brilafen.ontobeer.activity.personal.EditInfoNewActivity;
import com.brilafen.ontobeer.activity.personal.HistoryActivity;
import com.brilafen.ontobeer.activity.personal.MyDateActivity;
import com.brilafen.ontobeer.activity.personal.MyFavorActivity;
import com.brilafen.ontobeer.activity.personal.MyOrderActivity;
import com.brilafen.ontobeer.activity.personal.SettingActivity;
import com.brilafen.ontobeer.activity.profit.ProfitsActivity;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;
import com.brilafen.ontobeer.zbase.fragment.DSBaseFragment;

public class PersonalFragment extends DSBaseFragment implements View.OnClickListener {
	View view;
	ImageView headerView,headerBgView;
	TextView nameView,idView,cardView,dateView,historyView;
	UserBean userBean;
	TextView profitView;
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		// Runs on both hiding and showing, so the profit list is requested each time the tab
		// changes; the new figure reaches the screen only through the EVENT_MY_PROFIT_LIST_SUCCESS
		// branch of onLogicEvent.
		MYLogic.getInstance().loadProfitList();
		super.onHiddenChanged(hidden);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_personal, container,
								false);
		headerBgView=(ImageView) view.findViewById(R.id.personal_img_header_bg);

		headerView = (ImageView) view.findViewById(R.id.personal_img_header);
		nameView = (TextView) view.findViewById(R.id.personal_txt_name);
		//edit button
		view.findViewById(R.id.psl_btn_edit).setOnClickListener(this);
		idView = (TextView) view.findViewById(R.id.personal_txt_id);
		cardView = (TextView) view.findViewById(R.id.personal_txt_card);
		dateView = (TextView) view.findViewById(R.id.personal_txt_mydate);
		historyView = (TextView) view.findViewById(R.id.personal_txt_history);
		//profit list
		view.findViewById(R.id.persional_profit).setOnClickListener(this);
		//scan
		view.findViewById(R.id.personal_btn_scan).setOnClickListener(this);
		view.findViewById(R.id.personal_txt_card).setOnClickListener(this);
		view.findViewById(R.id.personal_label_card).setOnClickListener(this);
		view.findViewById(R.id.personal_txt_mydate).setOnClickListener(this);
		view.findViewById(R.id.personal_label_mydate).setOnClickListener(this);
		view.findViewById(R.id.personal_txt_history).setOnClickListener(this);
		view.findViewById(R.id.personal_label_history).setOnClickListener(this);
		view.findViewById(R.id.personal_btn_mydate).setOnClickListener(this);
		view.findViewById(R.id.personal_btn_myorder).setOnClickListener(this);
		view.findViewById(R.id.personal_btn_myfavor).setOnClickListener(this);
		view.findViewById(R.id.persional_qrcode).setOnClickListener(this);
		view.findViewById(R.id.personal_btn_share).setOnClickListener(this);

		//profit
		profitView=(TextView) view.findViewById(R.id.personal_todayprofit);
		//data
		initUserData();

		//setting
		view.findViewById(R.id.personal_setting).setOnClickListener(this);
		view.findViewById(R.id.personal_btn_edit).setOnClickListener(this);
		// Registered before the profit request below, so the success event of that load reaches
		// this fragment and can update profitView, which is already looked up by this point.
		MYLogic.getInstance().addEventListener(this);

		MYLogic.getInstance().loadProfitList();
		return view;
	}
	
	/**
	 * Copies avatar, name and account from the MYLogic user record into the header views; with no
	 * user record the views keep whatever they already show.
	 */
	public void initUserData(){
		UserBean userBean=MYLogic.getInstance().getUserData();
		if (userBean!=null) {
			// The avatar is loaded through Universal Image Loader with the round image option from
			// Constant.
			ImageLoader.getInstance().displayImage(userBean.getPicURL(), headerView,Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
			nameView.setText(userBean.getName()+"  ");
			idView.setText(userBean.getAccount());
		}
	}

	@Override
	public void onClick(View v) {
		// This shared Intent serves the cases that only set a class; the braced cases build their
		// own Intent instead.
		Intent i=new Intent();
		switch(v.getId()){
			case R.id.personal_setting:
			{
				i.setClass(getActivity(), SettingActivity.class);
				// Started for a result with request code 1 so that onActivityResult can see the
				// logout result code.
				startActivityForResult(i, 1);

			}break;
			// Both edit ids open the same editor, launched through the host activity rather than
			// for a result.
			case R.id.personal_btn_edit:
			case R.id.psl_btn_edit:
				i.setClass(getActivity(), EditInfoNewActivity.class);
				getActivity().startActivity(i);
				break;
				case R.id.persional_profit:
				{
					Intent intent=new Intent();
					intent.setClass(getActivity(), ProfitsActivity.class);
					startActivity(intent);
				}
				break;
				case R.id.personal_txt_card:
				case R.id.personal_label_card:{
					Intent intent=new Intent();
					intent.setClass(getActivity(), BeerCardActivity.class);
					startActivity(intent);
				}
				break;
				case R.id.personal_txt_mydate:
				case R.id.personal_label_mydate:
				{
					Intent intent=new Intent();
					intent.setClass(getActivity(), ShareMineActivity.class);
					startActivity(intent);
				}
				break;
				case R.id.personal_txt_history:
				case R.id.personal_label_history:
				{
					Intent intent=new Intent();
					intent.setClass(getActivity(), HistoryActivity.class);
					startActivity(intent);
				}
				break;
				case R.id.personal_btn_share:
				{
					Intent intent=new Intent();
					intent.setClass(getActivity(), ShareActivity.class);
					startActivity(intent);
				}
				break;
				case R.id.personal_btn_scan:
					i.setClass(getActivity(), CaptureActivity.class);
					// Shares request code 1 with settings; onActivityResult tells the two apart
					// only by result code.
					startActivityForResult(i, 1);
				break;
			case R.id.personal_btn_myorder:
				i.setClass(getActivity(), MyOrderActivity.class);
				getActivity().startActivity(i);
				break;
			case R.id.personal_btn_mydate:
				i.setClass(getActivity(), MyDateActivity.class);
				getActivity().startActivity(i);
				break;
			case R.id.personal_btn_myfavor:
				i.setClass(getActivity(), MyFavorActivity.class);
				getActivity().startActivity(i);
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 is handled here; any other code goes straight to the superclass.
		if (requestCode == 1) {
			
			if (resultCode == DSBaseActivity.RESULT_CODE_SETTING_LOGOUT) {
				Intent i=new Intent();
				i.setClass(getActivity(), LoginActivity.class);
				startActivity(i);
				// Finishing the host activity after opening login removes it from the back stack,
				// so login is the screen left showing.
				getActivity().finish();
				
			}else if (resultCode == DSBaseActivity.RESULT_CODE_CAPTURE_SUCCESS) {
				if (data!=null) {
					// The scanned text under the "result" extra is passed to MYLogic.addFriend as
					// a user id.
					String userId=data.getStringExtra("result");
					MYLogic.getInstance().addFriend(userId);
				}else {
					// A capture success that returns no data intent shows a scan error toast
					// instead.
					Toast.makeText(getActivity(), R.string.scan_data_err, Toast.LENGTH_SHORT).show();
				}
				
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onLogicEvent(int eventCode, String event, Intent data) {
		// Event codes other than these two are ignored, and the superclass is not called.
		switch(eventCode){
			case MYLogic.EVENT_MY_COMMITDATA_SUCCESS:{
				initUserData();
			}break;
			case MYLogic.EVENT_MY_PROFIT_LIST_SUCCESS:{
				// Shows the today's profit string held by MYLogic after the list load started in
				// onCreateView or onHiddenChanged.
				profitView.setText(MYLogic.getInstance().getTodayProfit());
			}
				break;
		}
	}
}
