package com.alipay.android.msp;

import android.app.Activity;
import android.os.Handler;

import com.brilafen.ontobeer.bean.PayBean;

/**
 * Stand-in for the Alipay payment helper: no payment service is reached and nothing is paid.
 * pay() posts message 1 to the handler with the result string "resultStatus={4000}" (failed,
 * unpaid); only after a test calls setNextResultPaid(true) does the next pay() answer
 * "resultStatus={9000}" (paid).
 */
public class PayUtils {

	static boolean nextResultPaid;

	/**
	 * For tests: whether the next pay() answers paid. It applies to one call only.
	 */
	public static void setNextResultPaid(boolean paid) {
		nextResultPaid = paid;
	}

	public static void pay(Activity activity, Handler handler, PayBean payBean) {
		String result = nextResultPaid ? "resultStatus={9000}" : "resultStatus={4000}";
		nextResultPaid = false;
		handler.obtainMessage(1, result).sendToTarget();
	}
}
