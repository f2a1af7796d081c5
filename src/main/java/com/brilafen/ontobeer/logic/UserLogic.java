/*
 * Sends user account requests (password reset, feedback, verification-code fetch) and turns each
 * reply into an event through notifyEvent, inherited from DSBaseLogic. Each request method builds
 * RequestParams, creates a DSXHttpHandler that parses the reply into ResponsePojo, attaches an
 * inner listener and hands both to XHttpUtil. The result arrives later on the handler's thread.
 * Each listener reads the header's rc: 0 takes the success branch, any other value takes the fail
 * branch with the server's rm text. The listeners are non-static inner classes, so their
 * notifyEvent calls go through the one shared instance.
 */
package com.brilafen.ontobeer.logic;

import android.content.Intent;
import android.os.Bundle;

import com.lidroid.xutils.http.RequestParams;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.network.DSXHttpHandler;
import com.brilafen.ontobeer.network.OnHttpResponseListener;
import com.brilafen.ontobeer.pojo.RegisterPojo;
import com.brilafen.ontobeer.pojo.ResponsePojo;
import com.brilafen.ontobeer.util.XHttpUtil;

public class UserLogic extends DSBaseLogic {

	/**
	 * Created eagerly when the class loads; getInstance returns this same object every time, and
	 * the private constructor stops other instances being made.
	 */
	private static UserLogic userLogic = new UserLogic();
	
	private UserLogic(){}

	public static UserLogic getInstance() {
		return userLogic;
	}
	/**
	 * Phone and validCode go as query parameters, the password in the body of a POST. The outcome
	 * arrives later as event 70000 or 70001.
	 */
	public void resetPassword(String phone,String valid,String password){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("phone",phone);
		params.addQueryStringParameter("validCode", valid);
		params.addBodyParameter("password", password);
		// Call the request methods from a thread with a Looper, such as the main thread, because
		// the DSXHttpHandler constructor creates an android Handler bound to the calling thread's
		// Looper.
		DSXHttpHandler resetHandler = new DSXHttpHandler(ResponsePojo.class);
		resetHandler.setOnHttpResponseListener(new OnResetPasswordListener());
		XHttpUtil.post(URLConstant.URL_RESETPASSWORD, params, resetHandler);
		
	}
	public void feedback(String content){
		RequestParams params = new RequestParams();
		// getUserData() is dereferenced without a check, so user data must already be set before
		// feedback is called; the id and token then go as query parameters alongside content.
		String userId = MYLogic.getInstance().getUserData().getUserId();
		
		String token = MYLogic.getInstance().getUserData().getToken();
		params.addQueryStringParameter("userId",userId);
		params.addQueryStringParameter("token", token);
		params.addQueryStringParameter("content", content);
		DSXHttpHandler feedbackHandler = new DSXHttpHandler(ResponsePojo.class);
		feedbackHandler.setOnHttpResponseListener(new OnFeedbackListener());
		XHttpUtil.get(URLConstant.URL_FEEDBACK, params, feedbackHandler);
		
	}
	
	public void getValidCode(String phone){
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("phone",phone);
		DSXHttpHandler validCodeHandler = new DSXHttpHandler(ResponsePojo.class);
		validCodeHandler.setOnHttpResponseListener(new OnValidCodeListener());
		XHttpUtil.get(URLConstant.URL_GET_VALIDCODE, params, validCodeHandler);
		
	}
	class OnFeedbackListener extends OnHttpResponseListener {
		@Override
		public void onSuccess(Object response) {
			// A failed or empty JSON parse arrives here as null, the cast still passes, and no
			// event is sent. These listeners override only onSuccess, so transport errors reach
			// the inherited empty onError and raise no event either.
			ResponsePojo res = (ResponsePojo) response;
			if(res!=null){
				if(res.getHeader().getRc()==0){
					notifyEvent(EVENT_USER_FEEDBACK_SUCCESS, res.getHeader().getRm(), null);
				}else{
					notifyEvent(EVENT_USER_FEEDBACK_FAIL, res.getHeader().getRm(), null);
				}
			}
		}
	}
	class OnValidCodeListener extends OnHttpResponseListener{
		@Override
		public void onSuccess(Object response) {
			ResponsePojo res = (ResponsePojo) response;
			if(res!=null){
				if(res.getHeader().getRc()==0){
					//验证码
					notifyEvent(EVENT_MY_VALIDCODE_SUCCESS, res.getHeader().getRm(), null);
				}else{
					//获取验证码失败
					notifyEvent(EVENT_MY_VALIDCODE_FAIL, res.getHeader().getRm(), null);
				}
			}
		}
	}
	class OnResetPasswordListener extends OnHttpResponseListener {
		@Override
		public void onSuccess(Object response) {
			ResponsePojo res = (ResponsePojo) response;
			if(res!=null){
				if(res.getHeader().getRc()==0){
					//设置密码成功，请重新登录
					notifyEvent(EVENT_USER_RESETPASSWORD_SUCCESS, "设置密码成功，请重新登录", null);
				}else{
					//失败
					notifyEvent(EVENT_USER_RESETPASSWORD_FAIL, res.getHeader().getRm(), null);
				}
			}else{
				//失败
				notifyEvent(EVENT_USER_RESETPASSWORD_FAIL, "服务器繁忙请稍后重试", null);
			}
		}
	}

	class OnUserInfoListener extends OnHttpResponseListener {

		@Override
		public void onSuccess(Object response) {
			RegisterPojo res = (RegisterPojo) response;
			if(res!=null){
				if (res.getHeader().getRc() == 0) {
					Bundle bundle = new Bundle();
					// UserBean goes into the Intent extras under the key userBean; receivers read
					// it from the intent passed with the success event.
					bundle.putSerializable("userBean", res.getBody());
					Intent intent = new Intent();
					intent.putExtras(bundle);
					notifyEvent(EVENT_MY_USERINFO_SUCCESS, null, intent);
				}else{
					notifyEvent(EVENT_MY_USERINFO_FAIL, res.getHeader().getRm(), null);
				}
			}
		}
		
	}
}
