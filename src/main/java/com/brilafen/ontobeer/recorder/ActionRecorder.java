/*
 * Collects user action records and reports each one as an HTTP GET from a background worker
 * thread. addAction puts a bean on the shared static queue, and the worker takes beans one by one
 * and sends their ids to the register URL. start clears the exit flag and launches a fresh worker
 * when the current one is not alive. stop only sets the flag, and the worker checks it after
 * finishing an item, so a worker blocked waiting on an empty queue handles one more item before it
 * exits.
 */
package com.brilafen.ontobeer.recorder;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brilafen.ontobeer.URLConstant;
import com.brilafen.ontobeer.bean.ActionBean;
import com.brilafen.ontobeer.util.HttpUtil;

import java.util.concurrent.LinkedBlockingQueue;

// 将用户行为放入队列，由后台线程逐条上报
public class ActionRecorder {

	// 队列
	public static LinkedBlockingQueue<ActionBean> queue = new LinkedBlockingQueue<ActionBean>();
	protected static ActionRecorder actionRecorder = new ActionRecorder();
	protected static boolean isExit = true;
	/**
	 * Created unstarted; start() replaces it with a new thread when this one is not alive, because
	 * a Java Thread cannot be started a second time.
	 */
	protected static ActionThread thread = actionRecorder.new ActionThread();

	protected ActionRecorder() {
	}

	public static void start() {
		isExit = false;
		if (!thread.isAlive()) {
			thread = actionRecorder.new ActionThread();
			thread.start();
		}
	}

	public static void stop() {
		isExit = true;
	}

	/**
	 * put on this unbounded queue does not block for space, so the catch is reached only if the
	 * calling thread is interrupted.
	 */
	public void addAction(String id, String businessId) {
		ActionBean bean = new ActionBean();
		bean.setId(id);
		bean.setBusinessId(businessId);
		try {
			queue.put(bean);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	class ActionThread extends Thread {
		@SuppressWarnings("static-access")
		public void run() {
			while (!isExit) {
				try {
					// Blocks until an item is available, so the exit flag is not rechecked while
					// the queue stays empty.
					ActionBean bean = queue.take();
					if (bean != null) {
						// no answer is read, and this thread has no Looper for a DSResponseHandler
						AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler();
						RequestParams params = new RequestParams();
						params.add("actionId", bean.getId());
						params.add("businessId", bean.getBusinessId());
						params.add("actionType", bean.getActionType());
						HttpUtil.get(URLConstant.URL_REGISTER, params,
								handler);
					} else {
						this.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
			}
		}
	}
}
