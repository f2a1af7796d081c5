package com.alipay.android.msp;

import android.app.Activity;
import android.os.Handler;

import com.brilafen.ontobeer.bean.PayBean;

import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for the Alipay payment helper: no payment service is reached and nothing is paid.
 * pay() posts message 1 to the handler with the result string "resultStatus={4000}" (failed,
 * unpaid); only after a test calls setNextResultPaid(true) does the next pay() answer
 * "resultStatus={9000}" (paid), after sending the payment notice to the order's notifyUrl as the
 * payment service does.
 */
public class PayUtils {

	static boolean nextResultPaid;

	/**
	 * For tests: whether the next pay() answers paid. It applies to one call only.
	 */
	public static void setNextResultPaid(boolean paid) {
		nextResultPaid = paid;
	}

	public static void pay(Activity activity, final Handler handler, final PayBean payBean) {
		if (!nextResultPaid) {
			// The Alipay SDK's result string also carries memo and result parts; this stub's
			// replies hold only resultStatus.
			handler.obtainMessage(1, "resultStatus={4000}").sendToTarget();
			return;
		}
		nextResultPaid = false;
		new Thread() {
			@Override
			public void run() {
				try {
					new URL(payBean.getNotifyUrl()).openStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.obtainMessage(1, "resultStatus={9000}").sendToTarget();
			}
		}.start();
	}
}
