/*
 * Stores chat messages both in memory and in an xUtils SQLite database. msgList holds every
 * message, and msgListMap holds one message per conversation partner for the conversation
 * overview. Sending posts to the server and adds a local copy straight away; the server's answer
 * arrives later as an event. Fetched messages go through addMessage, which saves them and
 * broadcasts EVENT_MSG_NEW_MESSAGE. Every change rewrites the whole table through saveMessage. The
 * current user's id comes from MYLogic, so user data has to be loaded before messages are loaded,
 * sent or fetched.
 */
package com.brilafen.ontobeer.logic;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.brilafen.ontobeer.AppApplication;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.bean.MsgBean;
import com.brilafen.ontobeer.bean.PageBean;
import com.brilafen.ontobeer.bean.UploadImgBean;
import com.brilafen.ontobeer.bean.UserBean;
import com.brilafen.ontobeer.network.DSResponseHandler;
import com.brilafen.ontobeer.network.DSXHttpHandler;
import com.brilafen.ontobeer.network.OnHttpResponseListener;
import com.brilafen.ontobeer.pojo.MsgPojo;
import com.brilafen.ontobeer.pojo.ResponsePojo;
import com.brilafen.ontobeer.pojo.UploadImgPojo;
import com.brilafen.ontobeer.util.HttpUtil;
import com.brilafen.ontobeer.util.TextUtil;
import com.brilafen.ontobeer.util.XHttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgLogic extends DSBaseLogic {

	/**
	 * The eager singleton runs the constructor when the class is initialised, and the constructor
	 * opens the database.
	 */
	protected static MsgLogic msgLogic = new MsgLogic();
	
	/**
	 * The next upload id handed out by uploadImage; it is not reset during the object's lifetime.
	 */
	int imageIndex = 0;
	
	protected ArrayList<MsgBean> msgList = new ArrayList<MsgBean>();
	/**
	 * Maps a conversation partner's id to the last message put in for that partner.
	 */
	protected HashMap<String, MsgBean> msgListMap = new HashMap<String, MsgBean>();
	/**
	 * getMessageList clears and refills this same list on every call, so callers all share one
	 * instance.
	 */
	protected ArrayList<MsgBean> msgListList = new ArrayList<MsgBean>();
	
	DbUtils dbUtil;
	public static MsgLogic getInstance() {
		return msgLogic;
	}

	public ArrayList<MsgBean> getUserMsg(final String userId){
		return null;
	}

	public MsgLogic(){
		dbUtil = DbUtils.create(AppApplication.getInstance(),"msgDatabase");
	}
	
	public synchronized void loadMessage(){
		try {
			// This local list hides the field; this.msgList below refers to the in-memory field.
			List<MsgBean> msgList = dbUtil.findAll(MsgBean.class);
			msgListMap.clear();
			this.msgList.clear();
			if(null != msgList){
				for(MsgBean bean:msgList){
					String id;
					// The key is the other party. Example: if the current user is "u1", a row from
					// u1 to u2 is keyed "u2", and a row from u2 to u1 is also keyed "u2". Rows are
					// put in the order findAll returns them, so the last row for each partner
					// wins.
					if(bean.getSenderId().equals(MYLogic.getInstance().getUserData().getUserId())){
						id = bean.getReceiverId();
					}else{
						id = bean.getSenderId();
					}
					msgListMap.put(id, bean);
					this.msgList.add(bean);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void saveMessage(){
		try {
			// The table is emptied and then refilled from msgList, so the stored rows always
			// mirror the in-memory list.
			dbUtil.deleteAll(MsgBean.class);
			dbUtil.saveAll(msgList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 上传图片
	 * 
	 * @param image
	 *            待上传的图片
	 */
	public int uploadImage(File image) {

		RequestParams params = new RequestParams();
		// The file is sent as a multipart body part named "file", while the credentials go in the
		// query string.
		params.addBodyParameter("file", image);
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());

		DSXHttpHandler handler = new DSXHttpHandler(UploadImgPojo.class);
		OnUploadImageListener listener = new OnUploadImageListener();
		// The listener reports the same imageIndex that the method returns, before the increment.
		// For example, the first call sends uploadId 0 and returns 0.
		listener.id = imageIndex;
		handler.setOnHttpResponseListener(listener);
		XHttpUtil.post(URLConstant.URL_UPDATE_IMAGE, params, handler);
		// Post-increment returns the id given to the listener, and the next call gets the next
		// number.
		return imageIndex++;
	}

	public MsgBean sendMessage(String userId, String content, int type, int contentType) {
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("userId", MYLogic.getInstance().getUserData().getUserId());
		params.addQueryStringParameter("receiverId", userId);
		params.addQueryStringParameter("token", MYLogic.getInstance().getUserData().getToken());
		params.addQueryStringParameter("content", content);
		params.addQueryStringParameter("msgType", type + "");
		params.addQueryStringParameter("contentType", contentType + "");

		DSXHttpHandler handler = new DSXHttpHandler(ResponsePojo.class);
		handler.setOnHttpResponseListener(new OnSendMessageListener());
		XHttpUtil.post(URLConstant.URL_MSG_SEND_MESSAGE, params, handler);
		
		MsgBean bean = new MsgBean();
		bean.setSenderId(MYLogic.getInstance().getUserData().getUserId());
		// The id and the send date come from two separate currentTimeMillis calls, so their values
		// can differ slightly.
		bean.setId(System.currentTimeMillis()+"");
		bean.setReceiverId(userId);
		bean.setContent(content);
		bean.setType(type);
		bean.setContentType(contentType);
		bean.setSendDate(System.currentTimeMillis()+"");
		// Outgoing messages are keyed by receiver, so the conversation overview shows this message
		// for that partner.
		msgListMap.put(userId, bean);
		msgList.add(bean);
		// The local copy is stored and returned whether or not the server accepts the message.
		saveMessage();
		return bean;
	}
	
	public ArrayList<MsgBean> getMessageByUser(String userId){
		ArrayList<MsgBean> userList = new ArrayList<MsgBean>();
		
		if(null!= msgList && userId != null){
			for(MsgBean bean: msgList){
				// A null userId skips the loop and returns an empty list.
				if(bean.getSenderId().equals(userId) || bean.getReceiverId().equals(userId)){
					userList.add(bean);
				}
			}
		}
		// The order comes from MsgBean's own compareTo.
		Collections.sort(userList);
		return userList;
	}
	
	public void getMessage() {

		UserBean userBean = MYLogic.getInstance().getUserData();

		// The fetch is skipped silently when there is no user, user id or token.
		if (null != userBean && !TextUtil.isEmpty(userBean.getUserId()) && !TextUtil.isEmpty(userBean.getToken())) {

			// This uses the loopj client and HttpUtil instead of the xUtils client the other
			// requests use.
			com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
			params.add("userId", userBean.getUserId());
			params.add("token", userBean.getToken());

			DSResponseHandler handler = new DSResponseHandler<MsgPojo>(MsgPojo.class);
			handler.setOnHttpResponseListener(new OnGetMessageListener());
			HttpUtil.get(URLConstant.URL_MSG_GET_MESSAGE, params, handler);
		}
	}

	public ArrayList<MsgBean> getMessageList(){
		msgListList.clear();
		// One entry per conversation partner, so the result is the list of conversations rather
		// than of messages.
		for(Map.Entry<String, MsgBean> entry:msgListMap.entrySet()){
			msgListList.add(entry.getValue());
		}
		Collections.sort(msgListList);
		return msgListList;
	}
	
	public void addMessage(MsgBean msgBean){
		msgList.add(msgBean);
		// Incoming messages are keyed by sender.
		msgListMap.put(msgBean.getSenderId(), msgBean);
		// Each call saves the whole table, so a fetched page of n messages rewrites it n times.
		saveMessage();
		Bundle bundle = new Bundle();
		// Listeners read the new MsgBean from the Intent extra "data".
		bundle.putSerializable("data", msgBean);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		notifyEvent(EVENT_MSG_NEW_MESSAGE, "", intent);
	}
	
	public void deleteMessageByUser(String userId){
		// The conversation entry and every message sent by or to this user are removed, then the
		// table is saved.
		msgListMap.remove(userId);
		Iterator<MsgBean> iterator = msgList.iterator();
		while(iterator.hasNext()){
			MsgBean bean = iterator.next();
			if(bean.getSenderId().equals(userId) || bean.getReceiverId().equals(userId)){
				iterator.remove();
			}
		}
		saveMessage();
	}
	
	class OnUploadImageListener extends OnHttpResponseListener {
		public int id;
		@Override
		public void onSuccess(Object response) {
			UploadImgPojo pojo = (UploadImgPojo) response;
			Intent intent = new Intent();
			// The uploadId extra is always set, so listeners can match the event to the value
			// uploadImage returned.
			intent.putExtra("uploadId", id);
			// When the header reports success but the body is null, neither the success nor the
			// failure event is sent.
			if (pojo != null && pojo.getHeader().getRc() == 0) {
				UploadImgBean bean = pojo.getBody();
				if (null != bean) {
					intent.putExtra("imageId", bean.getPicId());
					intent.putExtra("imageUrl", bean.getPicURL());
					// The picture URL is sent both as the event message and as the "imageUrl"
					// extra.
					notifyEvent(EVENT_MSG_UPLOAD_IMAGE_SUCCESS, bean.getPicURL(), intent);
				}
			}
			else {
				notifyEvent(EVENT_MSG_UPLOAD_IMAGE_FAIL, "", intent);
			}
		}
	}

	class OnSendMessageListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {

			ResponsePojo pojo = (ResponsePojo) response;

			if (pojo != null && pojo.getHeader().getRc() == 0) {
				// Neither event says which message it belongs to, so concurrent sends cannot be
				// told apart.
				notifyEvent(EVENT_MSG_SEND_MESSAGE_SUCCESS, "", null);
			}
			else {
				notifyEvent(EVENT_MSG_SEND_MESSAGE_FAIL, "", null);
			}
		}
	}

	class OnGetMessageListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {

			MsgPojo pojo = (MsgPojo) response;

			// Only responses with rc 0 are used; failed or empty fetches raise no event.
			if (pojo != null && pojo.getHeader().getRc() == 0) {
				PageBean<MsgBean> page = pojo.getBody();

				if (null != page && null != page.getDataList()) {

					for (MsgBean msgBean : page.getDataList()) {
						
						addMessage(msgBean);
					}
				}
			}
		}
	}
}
