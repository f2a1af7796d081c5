/*
 * Changes the current user's password. The three fields are checked first, then the new password
 * travels on the user bean through MYLogic.commitUserData, and a toast follows the success event.
 */
package com.brilafen.ontobeer.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class ChangePsdActivity extends DSBaseActivity implements OnClickListener {
    EditText orgView,newView,cfmView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.activity_changepsd);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_finish).setOnClickListener(this);
        orgView=(EditText) findViewById(R.id.psd_edt_org);
        newView=(EditText) findViewById(R.id.psd_edt_new);
        cfmView=(EditText) findViewById(R.id.psd_edt_cfm);
        MYLogic.getInstance().addEventListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        case R.id.title_finish:
        	String org=orgView.getText().toString();
        	String psd=newView.getText().toString();
        	String cfm=cfmView.getText().toString();
        	// Checks run in this order, and each failure returns after its toast: empty old
        	// password, old password not equal to the one in the local user data, empty new
        	// password, then new and confirmation differing.
        	if (org.length()==0) {
				Toast.makeText(this, R.string.password_wrong_orgnull, Toast.LENGTH_SHORT).show();
				return;
			} else if (!MYLogic.getInstance().getUserData().getPassword().equals(org)) {
        		Toast.makeText(this, R.string.password_wrong_org, Toast.LENGTH_SHORT).show();
				return;
			} else if (psd.length()==0) {
				Toast.makeText(this, R.string.password_wrong_newnull, Toast.LENGTH_SHORT).show();
				return;
			} else if (!psd.equals(cfm)) {
				Toast.makeText(this, R.string.password_wrong_cfm, Toast.LENGTH_SHORT).show();
				return;
			}
        	UserBean userBean=MYLogic.getInstance().getUserData();
        	// Sets newPassword on the bean returned by getUserData and passes that bean to
        	// commitUserData; the existing password field is left as it was.
        	userBean.setNewPassword(psd);
        	MYLogic.getInstance().commitUserData(userBean);
        	// only this request carries the new password; the answer brings it back as the password
        	userBean.setNewPassword(null);
            break;
        default:
            break;
        }
    }


    @Override
    public void onLogicEvent(int eventCode, String message, Intent data) {
        switch (eventCode) {
		// Only success is handled. The screen stays open, and a failed commit shows nothing here.
		case MYLogic.EVENT_MY_COMMITDATA_SUCCESS:
			Toast.makeText(this, R.string.password_change_success, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so that MYLogic stops calling back into a
        // destroyed activity.
        MYLogic.getInstance().removeEventListener(this);
        super.onDestroy();
    }
}
