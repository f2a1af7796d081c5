/*
 * Gives FragmentActivity subclasses the same handler forwarding as DSBaseActivity, without a
 * loading dialog. One DSHandler is created with the activity, and every protected helper forwards
 * to it. Each message it processes comes back to the overridable handleMessage. The handler
 * reaches the activity through a weak reference, so a destroyed activity does not receive late
 * messages. The request and result codes are a subset of those in DSBaseActivity with the same
 * values, so either base class can read the other's results.
 */
package com.brilafen.ontobeer.zbase.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Printer;

import com.brilafen.ontobeer.listener.OnLogicEventListener;

import java.lang.ref.WeakReference;

/**
 * 所有Activity基类,完成一些公用功能及简化操作
 * 
 */
public class DSBaseFragmentActivity extends FragmentActivity implements OnLogicEventListener {

	/**
	 * FragmentActivity accepts only request codes that fit in the lower 16 bits, and these values
	 * from 0 to 4 do.
	 */
	public static final int REQUEST_CODE_SETTING = 4;
	public static final int REQUEST_CODE_SELECT_IMAGE = 3;
	public static final int REQUEST_CODE_EIDT_IMAGE = 2;
	public static final int REQUEST_CODE_REGISTER =0;
	public static final int REQUEST_CODE_EIDT_LOACTION =1;

	/**
	 * Offset from 1<<17 = 131072, so RESULT_CODE_SETTING_LOGOUT is 131078. They never collide with
	 * RESULT_OK (-1) or RESULT_CANCELED (0).
	 */
	public static final int RESULT_CODE_SETTING_LOGOUT = (1<<17) +6;
	public static final int RESULT_CODE_SETTING_NORMAL = (1<<17) +7;
	public static final int RESULT_CODE_SELECT_IMAGE = (1<<17) +5;
	public static final int RESULT_CODE_EIDT_IMAGE = (1<<17) +4;
	public static final int RESULT_CODE_REGISTER_SUCCESS = 1<<17;
	public static final int RESULT_CODE_REGISTER_CLOSE = (1<<17) +1;
	public static final int RESULT_CODE_LOACTION_CLOSE = (1<<17) +2;
	public static final int RESULT_CODE_LOACTION_UPDATE = (1<<17) +3;
	public static final int RESULT_CODE_CAPTURE_SUCCESS = (1<<17) +8;
	public static final int RESULT_CODE_CAPTURE_EXIT = (1<<17) +9;


	/**
	 * Built with the activity on the constructing thread, so its Looper is that thread's Looper.
	 */
	private DSHandler handler = new DSHandler(this);
	protected void sendEmptyMessageAtTime(int what, long uptimeMillis) {
		handler.sendEmptyMessageAtTime(what, uptimeMillis);

	}

	protected void sendEmptyMessageDelayed(int what, long delayMillis) {
		handler.sendEmptyMessageDelayed(what, delayMillis);
	}

	protected void sendMessage(Message msg) {
		handler.sendMessage(msg);
	}

	protected void sendMessageAtFrontOfQueue(Message msg) {
		handler.sendMessageAtFrontOfQueue(msg);
	}

	protected void sendMessageAtTime(Message msg, long uptimeMillis) {
		handler.sendMessageAtTime(msg, uptimeMillis);
	}

	protected void sendMessageDelayed(Message msg, long delayMillis) {
		handler.sendMessageDelayed(msg, delayMillis);
	}

	/**
	 * Handles the message right away on the caller's thread instead of posting it.
	 */
	protected void dispatchMessage(Message msg) {
		handler.dispatchMessage(msg);
	}

	protected void dump(Printer pw, String prefix) {
		handler.dump(pw, prefix);
	}

	protected Looper getLooper() {
		return handler.getLooper();
	}

	protected boolean hasMessage(int what) {
		return handler.hasMessages(what);
	}

	protected boolean hasMessages(int what, Object object) {
		return handler.hasMessages(what, object);
	}

	protected Message obtainMessage() {
		return handler.obtainMessage();
	}

	protected Message obtainMessage(int what) {
		return handler.obtainMessage(what);
	}

	protected Message obtainMessage(int what, Object obj) {
		return handler.obtainMessage(what, obj);
	}

	protected Message obtainMessage(int what, int arg1, int arg2) {
		return handler.obtainMessage(what, arg1, arg2);
	}

	protected Message obtainMessage(int what, int arg1, int arg2, Object obj) {
		return handler.obtainMessage(what, arg1, arg2, obj);
	}

	protected boolean post(Runnable r) {
		return handler.post(r);
	}

	protected boolean postAtFrontOfQueue(Runnable r, long uptimeMillis) {
		return handler.postAtFrontOfQueue(r);
	}

	protected boolean postAtTime(Runnable r, long uptimeMillis) {
		return handler.postAtTime(r, uptimeMillis);
	}

	protected boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
		return handler.postAtTime(r, token, uptimeMillis);
	}

	protected boolean postDelayed(Runnable r, long delayMillis) {
		return handler.postDelayed(r, delayMillis);
	}

	protected void removeCallbacks(Runnable r) {
		handler.removeCallbacks(r);
	}

	protected void removeCallbacks(Runnable r, Object token) {
		handler.removeCallbacks(r, token);
	}

	/**
	 * Passing null clears everything this handler has pending.
	 */
	protected void removeCallbacksAndMessages(Object token) {
		handler.removeCallbacksAndMessages(token);
	}

	protected void removeMessages(int what) {
		handler.removeMessages(what);
	}

	protected void removeMessage(int what, Object object) {
		handler.removeMessages(what, object);
	}

	protected void sendEmptyMessage(int what) {
		handler.sendEmptyMessage(what);
	}

	/**
	 * Exposes the handler itself, for code that needs to pass it to other objects.
	 */
	protected DSHandler getHandler(){
		return handler;
	}
	
	 /**
	  * Empty hook that receives every message the handler processes. Subclasses override it to act
	  * on their own message codes.
	  */
	 public void handleMessage(Message msg){

	 }

	/**
	 * Empty hook that subclasses override to react to logic events.
	 */
	@Override
	public void onLogicEvent(final int eventCode,final String event,final Intent intent) {

	}

	/**
	 * Static and package-private. Its only tie to the activity is the weak reference.
	 */
	static  class DSHandler extends Handler{
        WeakReference<DSBaseFragmentActivity> activity;

        public DSHandler(DSBaseFragmentActivity baseActivity){
            this.activity = new WeakReference<DSBaseFragmentActivity>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the activity has been collected, and the message is then ignored.
            DSBaseFragmentActivity baseActivity = activity.get();
            if(baseActivity != null){
                baseActivity.handleMessage(msg);
            }
        }

    }
}
