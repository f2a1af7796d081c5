/*
 * Shows a one-to-one conversation with the user whose id arrives as the userId extra, and sends
 * text, own-card, location and image messages to that user through MsgLogic. The message list
 * comes from MsgLogic and is shared with the adapter, so every send appends the returned MsgBean
 * to it and calls notifyDataSetChanged. The partner's UserBean comes first from the intent extras
 * and then from the MYLogic user-info event, and both paths end in initUserData. Image sending
 * runs through onActivityResult and the upload-success event, and location sending through a
 * LocationClient listener.
 */
package com.brilafen.ontobeer.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brilafen.ontobeer.Constant;
import com.brilafen.ontobeer.R;
import com.brilafen.ontobeer.activity.ImageActivity;
import com.brilafen.ontobeer.activity.personal.UserInfoActivity;
import com.brilafen.ontobeer.adapter.MsgAdapter;
import com.brilafen.ontobeer.bean.LocationBean;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.logic.MYLogic;
import com.brilafen.ontobeer.logic.MsgLogic;
import com.brilafen.ontobeer.zbase.activity.DSBaseActivity;

import java.io.File;
import java.util.ArrayList;

public class ChatActivity extends DSBaseActivity implements OnClickListener, OnItemClickListener {
    
    ListView msgListView;
    /**
     * Gets its inflater in onCreate. Its data list and its place on the list view are set only
     * when a userId extra is present.
     */
    MsgAdapter msgAdapter=new MsgAdapter();
    
    /**
     * Same instance the adapter shows, so appending to it and calling notifyDataSetChanged makes
     * sent messages appear without a reload.
     */
    ArrayList<MsgBean> msgList;
    /**
     * Starts as an empty bean, then is replaced by the userBean extra and later by the user-info
     * event, so every send goes to whichever bean is current at that moment.
     */
    UserBean userBean=new UserBean();

    TextView titleView;
    ImageView headerView,menuView;
    EditText editView;
    View menuLayout;
    View addFriendView;
    /**
     * Image paths still waiting to be uploaded; the head entry is removed each time its upload is
     * started.
     */
    ArrayList<String> sendList;
    public LocationListenner myListener = new LocationListenner();
    /**
     * Created on the first location tap and kept so that a second tap and onDestroy can stop it.
     */
    private LocationClient locationClient = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
        menuView=(ImageView) findViewById(R.id.title_more);
        menuView.setOnClickListener(this);
        titleView=(TextView) findViewById(R.id.title_txt);
        headerView=(ImageView) findViewById(R.id.chatroom_img_header);
        headerView.setOnClickListener(this);
        editView=(EditText) findViewById(R.id.message_edt_content);
        menuLayout=findViewById(R.id.chatroom_menu);
        menuLayout.setOnClickListener(this);
        addFriendView=findViewById(R.id.chatroom_layout_addfriend);
        findViewById(R.id.chat_btn_camera).setOnClickListener(this);
        findViewById(R.id.chat_btn_add).setOnClickListener(this);
        findViewById(R.id.chat_btn_beer).setOnClickListener(this);
        findViewById(R.id.chat_btn_card).setOnClickListener(this);
        findViewById(R.id.chat_btn_image).setOnClickListener(this);
        findViewById(R.id.chat_btn_location).setOnClickListener(this);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.message_btn_send).setOnClickListener(this);
        msgListView=(ListView) findViewById(R.id.cmn_list);
        msgAdapter.setInflater(getLayoutInflater());
        msgListView.setOnItemClickListener(this);
        Intent intent=getIntent();
        String userId=intent.getStringExtra("userId");
        if (userId != null) {
            msgList=MsgLogic.getInstance().getMessageByUser(userId);
            msgAdapter.setDataList(msgList);
        msgListView.setAdapter(msgAdapter);
        }
        // Both listeners are registered before getUserInfo so that its success or failure event
        // reaches onLogicEvent.
        MsgLogic.getInstance().addEventListener(this);
        MYLogic.getInstance().addEventListener(this);
        MYLogic.getInstance().getUserInfo(userId, null);
        if (intent!=null) {
            Bundle bundle=intent.getExtras();
            if (bundle!=null) {
                // Shows the bean passed by the caller right away; the getUserInfo answer later
                // overwrites it with the fetched data.
                userBean=(UserBean) bundle.getSerializable("userBean");
                if (userBean!=null) {
                    initUserData();
                }
            }
        }
        super.onCreate(savedInstanceState);
    }
    /**
     * Fills the title and the round header image from userBean. The add-friend bar is shown only
     * while MYLogic does not list this user as a friend.
     */
    public void initUserData(){
        if (userBean!=null) {
            titleView.setText(userBean.getName());
            ImageLoader.getInstance().displayImage(userBean.getPicURL(), headerView,Constant.getImageOptions(Constant.IMG_OPTION_ROUND));
            if (!MYLogic.getInstance().isFriend(userBean.getUserId())) {
                addFriendView.setVisibility(View.VISIBLE);
            }else{
                addFriendView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View v) {
        Intent intent=new Intent();
        switch (v.getId()) {
        case R.id.title_back:
            // The keyboard is hidden first and the finish is delayed 300 ms through message 0,
            // which handleMessage turns into unregistering both listeners and calling finish.
            InputMethodManager imm = ( InputMethodManager ) getSystemService( Context.INPUT_METHOD_SERVICE );
            imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            sendEmptyMessageDelayed(0, 300);
            break;
        case R.id.chatroom_img_header:
            intent.setClass(this, UserInfoActivity.class);
            intent.putExtra("userBean", userBean);
            startActivity(intent);
            break;
        case R.id.title_more:
            // Toggles the pop-up menu; only the hide branch resets the title icon.
            if (menuLayout.getVisibility()==View.VISIBLE) {
                menuLayout.setVisibility(View.GONE);
                menuView.setImageResource(R.drawable.cmn_ico_more_v);
            }else if (menuLayout.getVisibility()==View.GONE) {
                menuLayout.setVisibility(View.VISIBLE);
            }
            break;
        case R.id.message_btn_send:
            if (userBean!=null) {
                String content=editView.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    // Content type 0 is used for plain text. The returned bean is appended so the
                    // message shows at once, and the input box is cleared only on this path.
                    MsgBean msgBean=MsgLogic.getInstance().sendMessage(userBean.getUserId(), content,0,0);
                    msgList.add(msgBean);
                    msgAdapter.notifyDataSetChanged();
                     editView.setText("");
                }else{
                    Toast.makeText(this, R.string.chatroom_sendtxt_err, Toast.LENGTH_SHORT).show();
                }
            }
            break;
        // Tapping the menu layout itself, outside its buttons, closes it.
        case R.id.chatroom_menu:
            v.setVisibility(View.GONE);
            break;
        case R.id.chat_btn_image:
             intent.setClass(this, ImageActivity.class);
             // The chosen paths come back in onActivityResult.
             startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
             menuLayout.setVisibility(View.GONE);
            break;
        case R.id.chat_btn_camera:
            Toast.makeText(this, R.string.chat_camera, Toast.LENGTH_SHORT).show();
            menuLayout.setVisibility(View.GONE);
            break;
        case R.id.chat_btn_add:
            Toast.makeText(this, R.string.chat_add, Toast.LENGTH_SHORT).show();
            menuLayout.setVisibility(View.GONE);
            break;
        case R.id.chat_btn_beer:
            Toast.makeText(this, R.string.chat_beer, Toast.LENGTH_SHORT).show();
            menuLayout.setVisibility(View.GONE);
            break;
        case R.id.chat_btn_location:
            // Stops the client from an earlier tap so that only one keeps reporting to myListener.
            if (locationClient!=null) {
                locationClient.stop();
            }
            locationClient = new LocationClient( this );
            LocationClientOption option = new LocationClientOption();
            // Default options are used; each fix reaches LocationListenner.onReceiveLocation.
            locationClient.setLocOption(option);
            locationClient.registerLocationListener( myListener );
            locationClient.start();
            menuLayout.setVisibility(View.GONE);
            break;
        case R.id.chat_btn_card:
            if (userBean!=null) {
                Gson gson=new Gson();
                // Sends the current user's own data as JSON with content type 5; onItemClick
                // decodes this type back into a UserBean.
                String card=gson.toJson(MYLogic.getInstance().getUserData());
                MsgBean msgBean=MsgLogic.getInstance().sendMessage(userBean.getUserId(), card,0,5);
                msgList.add(msgBean);
                msgAdapter.notifyDataSetChanged();
            }
            menuLayout.setVisibility(View.GONE);
            break;

        default:
            break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first path is uploaded here; the rest wait in sendList and go out one at a time
        // from the upload-success event. Example: three paths start the first upload and leave two
        // queued. Each success sends one image message and starts the next upload, and the third
        // success finds the list empty and stops.
        if (requestCode==REQUEST_CODE_SELECT_IMAGE&&resultCode==RESULT_CODE_SELECT_IMAGE) {
            if (data!=null) {
                sendList=(ArrayList<String>) data.getSerializableExtra("data");
                if (sendList!=null&&sendList.size()>0) {
                    MsgLogic.getInstance().uploadImage(new File(sendList.get(0)));
                    sendList.remove(0);
                }
            }
        }
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            MsgLogic.getInstance().removeEventListener(this);
            MYLogic.getInstance().removeEventListener(this);
            finish();
            break;

        default:
            break;
        }
    }
    @Override
    protected void onDestroy() {
        // Also unregistered here because an activity closed other than by the back button never
        // receives message 0.
        MsgLogic.getInstance().removeEventListener(this);
        MYLogic.getInstance().removeEventListener(this);
        if (locationClient!=null) {
            locationClient.stop();
        }
        super.onDestroy();
    }
    @Override
    public void onLogicEvent(int eventCode, String message, Intent data) {
        switch (eventCode) {
        case MsgLogic.EVENT_MSG_UPLOAD_IMAGE_SUCCESS:
            // The event message is sent as content type 1. Only then is the next queued path
            // uploaded, so uploads never overlap.
            MsgBean msgBean=MsgLogic.getInstance().sendMessage(userBean.getUserId(), message,0,1);
            msgList.add(msgBean);
            msgAdapter.notifyDataSetChanged();
            if (sendList!=null&&sendList.size()>0) {
                MsgLogic.getInstance().uploadImage(new File(sendList.get(0)));
                sendList.remove(0);
            }
            break;
        case MYLogic.EVENT_MY_USERINFO_SUCCESS:
            // Replaces the partner bean with the fetched one and redraws the header and the
            // add-friend bar.
            userBean=(UserBean) data.getExtras().getSerializable("userBean");
            initUserData();
            break;
        case MYLogic.EVENT_MY_USERINFO_FAIL:
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            break;

        default:
            break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Gson gson=new Gson();
        Intent intent=new Intent();
        // The position indexes msgList directly because the adapter shows that same list.
        MsgBean msgBean=msgList.get(position);
        switch (msgBean.getContentType()) {
        case 5:
            // A card message opens the sender's profile only when someone else sent it; tapping
            // one's own card does nothing.
            if (!msgBean.getSenderId().equals(MYLogic.getInstance().getUserData().getUserId())) {
                UserBean usrBean=gson.fromJson(msgBean.getContent(), UserBean.class);
                intent.setClass(this, UserInfoActivity.class);
                intent.putExtra("userBean", usrBean);
                startActivity(intent);
            }
            break;

        default:
            break;
        }
        
    }
    /**
     * Turns each location fix into a JSON LocationBean and sends it to the current partner as
     * content type 4. Like the other sends, it appends the message to the shown list.
     */
    public class LocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            if (location != null) {
                latitude=location.getLatitude();
                longitude=location.getLongitude();
                LocationBean locationBean=new LocationBean();
                locationBean.setLatitude(latitude);
                locationBean.setLongitude(longitude);
                Gson gson=new Gson();
                String locationStr=gson.toJson(locationBean);
                MsgBean msgBean=MsgLogic.getInstance().sendMessage(userBean.getUserId(), locationStr,0,4);
                msgList.add(msgBean);
                msgAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Coordinates of the most recent fix, written by LocationListenner.
     */
    double latitude, longitude; 
}
