/*
 * Gives every activity that extends it one shared message handler and a loading dialog. The many
 * protected methods forward to a single DSHandler built with the activity, and every message that
 * handler processes is passed back to handleMessage, which subclasses override. DSHandler holds
 * the activity only weakly, so queued messages do not keep a finished activity reachable.
 * Cancelling the loading dialog sends MESSAGE_SYS_LOADING_CANCEL through the same handler, so a
 * subclass sees that cancel in handleMessage like any other message.
 */
package com.brilafen.ontobeer.zbase.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Printer;

import com.brilafen.ontobeer.dialog.LoadingDialog;
import com.brilafen.ontobeer.listener.OnLogicEventListener;

import java.lang.ref.WeakReference;

/**
 * 所有Activity基类,完成一些公用功能及简化操作
 * 
 */
public class DSBaseActivity extends Activity implements
		DialogInterface.OnCancelListener,OnLogicEventListener {

	/**
	 * Request codes are small non-negative numbers, which startActivityForResult needs in order to
	 * deliver a result back.
	 */
	public static final int REQUEST_CODE_REGISTER = 0;
	public static final int REQUEST_CODE_EIDT_LOACTION = 1;
	/**
	 * Result codes start at 1<<17, which is 131072, so RESULT_CODE_PHONE is 131072 + 12 = 131084.
	 * This keeps them well away from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
	 */
	public static final int RESULT_CODE_REGISTER_SUCCESS = 1<<17;
	public static final int RESULT_CODE_REGISTER_CLOSE = (1<<17) + 1;
	public static final int RESULT_CODE_LOACTION_CLOSE = (1<<17) + 2;
	public static final int RESULT_CODE_LOACTION_UPDATE = (1<<17) + 3;
	public static final int REQUEST_CODE_EIDT_IMAGE = 2;
	public static final int REQUEST_CODE_SELECT_IMAGE = 3;
	public static final int REQUEST_CODE_SETTING = 4;
	public static final int REQUEST_CODE_NUMBER = 5;
	public static final int REQUEST_CODE_DATE = 6;
	public static final int REQUEST_CODE_PHONE = 7;
	public static final int REQUEST_CODE_EDIT_CAREER = 8;
	public static final int REQUEST_CODE_EDIT_HOBBY = 9;
	public static final int REQUEST_CODE_EDIT_SIGN = 10;
	public static final int RESULT_CODE_EIDT_IMAGE = (1<<17) +4;
	public static final int RESULT_CODE_SELECT_IMAGE = (1<<17) +5;
	public static final int RESULT_CODE_SETTING_LOGOUT = (1<<17) +6;
	public static final int RESULT_CODE_SETTING_NORMAL = (1<<17) +7;
	public static final int RESULT_CODE_CAPTURE_SUCCESS = (1<<17) +8;
	public static final int RESULT_CODE_CAPTURE_EXIT = (1<<17) +9;
	public static final int RESULT_CODE_NUMBER = (1<<17) +10;
	public static final int RESULT_CODE_DATE = (1<<17) +11;
	public static final int RESULT_CODE_PHONE = (1<<17) +12;

	/**
	 * Created during construction with the no-argument Handler constructor, so it is bound to the
	 * Looper of the thread that builds the activity, and its messages run on that thread.
	 */
	private DSHandler handler = new DSHandler(this);
	private LoadingDialog loadingDialog;
	/**
	 * Sent by onCancel, so handleMessage receives what == 0 when the user cancels the loading
	 * dialog.
	 */
	public static final int MESSAGE_SYS_LOADING_CANCEL = 0;
	public static final int MESSAGE_SYS_CUSTOM_BASE = 1000;

	/**
	 * uptimeMillis is measured on the SystemClock.uptimeMillis clock, not wall-clock time.
	 */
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
	 * Unlike the send methods, this handles the message at once on the calling thread instead of
	 * queueing it.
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

	/**
	 * Counts only messages still waiting in the queue, not ones already handled.
	 */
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
	 * Passing null removes every pending callback and message of this handler.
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
	
	protected DSHandler getHandler(){
		return handler;
	}
	
	/**
	 * Hook that does nothing here. Subclasses override it to receive every message the handler
	 * processes, including MESSAGE_SYS_LOADING_CANCEL.
	 */
	public void handleMessage(Message msg){
		
	}

	/**
	 * Static, so it holds no hidden reference to the outer activity. The only link is the weak
	 * reference.
	 */
	public static class DSHandler extends Handler {
		WeakReference<DSBaseActivity> activity;

		public DSHandler(DSBaseActivity baseActivity) {
			this.activity = new WeakReference<DSBaseActivity>(baseActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			// If the activity has already been garbage-collected, the message is dropped without
			// any effect.
			DSBaseActivity baseActivity = activity.get();
			if (baseActivity != null) {
				baseActivity.handleMessage(msg);
			}
		}

	}
	/**
	 * The dialog is built on the first call only. Later calls show the same instance again, with
	 * this activity still registered as its cancel listener.
	 */
	public void startLoading(){
		if(loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setOnCancelListener(this);
		}
		loadingDialog.show();
	}

	/**
	 * dismiss does not call the OnCancelListener, so closing the dialog here sends no cancel
	 * message.
	 */
	public void cancelLoading(){
		if(loadingDialog!=null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
	}
	/**
	 * Runs when the user cancels the dialog, for example with Back. Turning the cancel into a
	 * message means the subclass handles it later, on the handler's thread.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		sendEmptyMessage(MESSAGE_SYS_LOADING_CANCEL);
	}

	/**
	 * Empty hook that subclasses override to react to logic events.
	 */
	@Override
	public void onLogicEvent(int eventCode, final String message, Intent intent) {

	}
}
