/*
 * Runs a polling loop on the main thread: onCreate posts pollTask once, each run calls MsgLogic
 * and then reposts itself after POLL_INTERVAL, and onDestroy removes it.
 */
package com.brilafen.ontobeer.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.brilafen.ontobeer.logic.MsgLogic;

/**
 * Polls the server for new messages while the app runs. Each new message reaches MsgLogic's
 * listeners as event 20001; MsgLogic.getMessage sends nothing until a user with id and token is
 * logged in.
 */
public class MsgService extends Service {

	/**
	 * Time between two polls, in ms.
	 */
	public static final long POLL_INTERVAL = 5000;

	/**
	 * The handler is bound to the main looper, so every poll runs on the UI thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());

	Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			MsgLogic.getInstance().getMessage();
			// The task is rescheduled after the call, so the 5000 ms wait starts when getMessage
			// returns.
			handler.postDelayed(this, POLL_INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		handler.post(pollTask);
	}

	/**
	 * A repeated start keeps the one running poll; START_STICKY has the system restart it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(pollTask);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it can only be started.
		return null;
	}
}
