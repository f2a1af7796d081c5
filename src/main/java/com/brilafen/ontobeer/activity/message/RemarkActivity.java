/*
 * Lets the user set a remark name for the user whose id comes in the userId extra. A non-empty
 * entry is passed to MYLogic.addRemark, and an empty one only raises a toast.
 */
package com.brilafen.ontobeer.activity.message;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.Toast;

import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

public class RemarkActivity extends DSBaseActivity implements OnClickListener {
    String userId;
    EditText remarkView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_remark);
        findViewById(R.id.title_back).setOnClickListener(this);
        remarkView=(EditText) findViewById(R.id.remark_edt_content);
        userId=getIntent().getStringExtra("userId");
    	findViewById(R.id.remark_btn_finish).setOnClickListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:
            finish();
            break;
        case R.id.remark_btn_finish:
            String remark=remarkView.getText().toString();
            // The activity stays open after addRemark and registers no event listener, so it shows
            // no outcome of the call.
            if (TextUtil.isEmpty(remark)) {
                Toast.makeText(this, "备注名不能为空", Toast.LENGTH_SHORT).show();
            }else{
                MYLogic.getInstance().addRemark(userId, remark);
            }
            
            break;
        default:
            break;
        }
    }

}
